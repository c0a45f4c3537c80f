/*
 * Answers the two buttons of a dialog on InstallFragment and then cancels the dialog. Mode 0
 * uninstalls the device and continues. Mode 1 clears installInProgress.
 */
package app.install.attachments;

import android.content.DialogInterface;

public final class ProcessingFailedDialogListener implements DialogInterface.OnClickListener {
    public final Object fragment;
    // Selects which of the merged listeners this instance acts as.
    public final int mode;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 1:
                ((InstallFragment) this.fragment).getViewModel().installInProgress = false;
                dialogInterface.cancel();
                return;
            case 0:
                ((InstallFragment) this.fragment).getViewModel().uninstallDeviceAndContinue();
                dialogInterface.cancel();
                return;
            default:
                throw null;
        }
    }

    public ProcessingFailedDialogListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
