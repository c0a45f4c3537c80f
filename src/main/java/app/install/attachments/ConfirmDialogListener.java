package app.install.attachments;

import android.content.DialogInterface;

/**
 * Handlers for the dialog built by WizardStateObserver. Mode 0 is the uninstall-and-continue
 * button, mode 1 its cancel button, and mode 2 the OK button of the installed-device message.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Object fragment;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:

                InstallFragment installDeviceFragment = (InstallFragment) this.fragment;
                // Unlike modes 1 and 2, this does not call cancel(). It relies on the dialog
                // closing itself after a button press.
                installDeviceFragment.getViewModel().uninstallDeviceAndContinue();
                return;
            case 1:

                InstallFragment installDeviceFragment2 = (InstallFragment) this.fragment;
                installDeviceFragment2.getViewModel().installInProgress = false;

                dialogInterface.cancel();
                return;
            case 2:

                InstallFragment installDeviceFragment3 = (InstallFragment) this.fragment;
                installDeviceFragment3.getViewModel().installInProgress = false;

                dialogInterface.cancel();
                return;
            default:
                throw null;
        }
    }

    public ConfirmDialogListener(int i, Object obj) {
        this.mode = i;
        this.fragment = obj;
    }
}
