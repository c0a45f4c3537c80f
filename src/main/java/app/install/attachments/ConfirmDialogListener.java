/*
 * Answers the buttons of the installed-device confirmation dialog that WizardStateObserver builds.
 * Mode 0 uninstalls the device and continues through the fragment's view model. Modes 1 and 2
 * clear installInProgress and cancel the dialog.
 */
package app.install.attachments;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Object fragment;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0:

                ((InstallFragment) this.fragment).getViewModel().uninstallDeviceAndContinue();
                return;
            case 1:

                ((InstallFragment) this.fragment).getViewModel().installInProgress = false;

                // Mode 1 is the cancel button and mode 2 the single OK button, and they act the
                // same. installInProgress is cleared before the dialog closes, so the flow is no
                // longer marked active once it is gone.
                dialogInterface.cancel();
                return;
            case 2:

                ((InstallFragment) this.fragment).getViewModel().installInProgress = false;

                dialogInterface.cancel();
                return;
            default:
                throw null;
        }
    }

    public ConfirmDialogListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
