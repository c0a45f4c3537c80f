/*
 * Holds a string resource and an activity so that a toast can be shown when the runnable runs.
 * Mode 0 logs and broadcasts the resolved text. Mode 1 shows it inside the activity through
 * showInsideToast.
 */
package app.receiver;

import android.app.Activity;
import android.util.Log;

public final class ResourceToastRunnable implements Runnable {
    public final int messageRes;
    public final Object activity;
    // Selects which of the merged runnables this instance acts as.
    public final int mode;

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                Log.i("ToastHelper", "showToast broadcast (res/string)");
                // The resource is resolved only when run() executes, through the activity, so the
                // activity must still be usable at that point.
                ToastHelperKt.broadcastToast(((Activity) this.activity).getString(this.messageRes));
                return;
            case 1:

                Activity activity = (Activity) this.activity;
                ToastHelperKt.showInsideToast(activity, activity.getString(this.messageRes));
                return;
            default:
                throw null;
        }
    }

    public ResourceToastRunnable(int mode, int messageRes, Object activity) {
        this.mode = mode;
        this.messageRes = messageRes;
        this.activity = activity;
    }
}
