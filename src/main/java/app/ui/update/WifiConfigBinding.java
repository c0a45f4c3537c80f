/*
 * Holds the camera Wi-Fi screen's views: the scroll root, dropdowns for the connection and
 * encryption type, and text fields for network name and password. There is no bind method, so each
 * field is whatever the caller passed to the constructor, null included, stored without a check.
 */
package app.ui.update;

import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import com.brisazo.core.view.EditTextWithListener;

/**
 * The views of the camera's Wi-Fi screen; CameraWifiFragment looks them up itself.
 */
public final class WifiConfigBinding {
    public final ScrollView root;
    public final AutoCompleteTextView wifiConnectionDropdown;
    public final AutoCompleteTextView wifiEncryptionTypeDropdown;
    public final EditTextWithListener wifiNetworkNameEditText;
    public final EditTextWithListener wifiPasswordEditText;

    public WifiConfigBinding(ScrollView root, AutoCompleteTextView wifiConnectionDropdown, AutoCompleteTextView wifiEncryptionTypeDropdown, EditTextWithListener wifiNetworkNameEditText, EditTextWithListener wifiPasswordEditText) {
        this.root = root;
        this.wifiConnectionDropdown = wifiConnectionDropdown;
        this.wifiEncryptionTypeDropdown = wifiEncryptionTypeDropdown;
        this.wifiNetworkNameEditText = wifiNetworkNameEditText;
        this.wifiPasswordEditText = wifiPasswordEditText;
    }
}
