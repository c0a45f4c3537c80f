/*
 * Handles two clicks in the device filter drawer, chosen by mode. Mode 0 treats the target as
 * AllDevicesFragment and closes its drawer. Mode 1 treats the target as the NavigationView and
 * unchecks both install-state checkboxes. The target's type must match the mode, or the cast
 * fails.
 */
package app.install.attachments;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brisazo.calibrationtool.R;
import com.google.android.material.navigation.NavigationView;

public final class FilterDrawerClickListener implements View.OnClickListener {
    public final Object target;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DrawerLayout drawerLayout = ((AllDevicesFragment) this.target).getDrawerLayout();
                // The drawer layout may be null, in which case nothing is closed. END gravity
                // closes the drawer on the trailing edge.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.END);
                    return;
                }
                return;
            case 1:

                // Clearing both checkboxes resets the installed and not-installed filters. Each id
                // must be found in this NavigationView, or the setChecked call fails.
                CheckBox checkBoxNotInstalled = (CheckBox) ((NavigationView) this.target).findViewById(R.id.checkboxNotInstalled);
                checkBoxNotInstalled.setChecked(false);
                CheckBox checkBoxInstalled = (CheckBox) ((NavigationView) this.target).findViewById(R.id.checkboxInstalled);
                checkBoxInstalled.setChecked(false);
                return;
            default:
                throw null;
        }
    }

    public FilterDrawerClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
