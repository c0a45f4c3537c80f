package app.install.attachments

import android.content.DialogInterface

class ConfirmClickListener(private val fragment: InstallFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Moves to DISPLAY_INSTALLATION_EXISTS before starting the manual vehicle data download.
        fragment.setStage(InstallFragment.DISPLAY_INSTALLATION_EXISTS)
        fragment.viewModel.downloadVehicleDataManually()
    }
}
