/*
 * Runnable that reports a Wi-Fi connection problem on a WifiListActivity target, with the variant
 * fixed at construction and chosen in run.
 */
package app.wifi.connection.ui;

import com.brisazo.calibrationtool.R;
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity;

import app.receiver.ToastHelperKt;

/**
 * Runnable whose variant picks one of four actions on a WifiListActivity target. Variants 0 and 3
 * show the same connection-failed dialog.
 */
public final class ConnectionFailureRunnable implements Runnable {
    public final int variant;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        int variant = this.variant;
        if (variant == 0) {
            ((WifiListActivity) this.target).handleConnectionFailed();
        } else if (variant == 1) {
            // Variant 1 shows a timeout toast, posts an advice banner update through runOnUiThread
            // and then hides progress with the ERRORCODE5 tag.
            ToastHelperKt.showActivityToastRes((WifiListActivity) this.target, R.string.timeout_on_login);
            WifiListActivity wifiListActivity = (WifiListActivity) this.target;
            // runOnUiThread runs the updater at once when already on the UI thread and otherwise
            // queues it, so the banner may change after the lines below run.
            wifiListActivity.runOnUiThread(new AdviceBannerUpdater(wifiListActivity, R.string.timeout_on_login_advice));
            ((WifiListActivity) this.target).showProgress(false, "ERRORCODE5");
        } else if (variant == 2) {
            // Variant 2 shows the camera-in-use toast and hides progress with the ERRORCODE24 tag.
            ToastHelperKt.showActivityToastRes((WifiListActivity) this.target, R.string.camera_is_being_used);
            ((WifiListActivity) this.target).showProgress(false, "ERRORCODE24");
        } else if (variant == 3) {
            ((WifiListActivity) this.target).handleConnectionFailed();
        } else {
            // Any variant outside 0 to 3 throws a NullPointerException through throw null.
            throw null;
        }
    }

    public ConnectionFailureRunnable(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
