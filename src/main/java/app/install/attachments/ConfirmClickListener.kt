package app.install.attachments

import android.content.DialogInterface

class ConfirmClickListener(private val fragment: InstallFragment): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Moves to stage 3 before starting the manual vehicle data download.
        fragment.setStage(3)
        fragment.viewModel.downloadVehicleDataManually()
    }
}
