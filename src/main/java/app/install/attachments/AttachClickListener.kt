package app.install.attachments

import android.view.View
import app.install.InstallActivity

class AttachClickListener(
    private val fragment: InstallDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            val make = viewModel.vehicleMakesStatusLive
            // An empty vehicleMakesStatusLive opens InstallDeviceFragment; any other length opens
            // ReplaceDeviceFragment.
            val equipmentCount = make.length
            val hasEquipment = equipmentCount > 0
            if (!hasEquipment) {
                (context as? InstallActivity)?.run {
                    val f = InstallDeviceFragment.FACTORY.newInstance(
                        viewModel.downloadJob,
                        viewModel.photoStatus,
                        true,
                        viewModel.photoUris,
                        viewModel.attachments.value
                    )
                    showFragment(f)
                }
                // Returns so the replace screen is not shown as well.
                return@with
            }

            (context as? InstallActivity)?.run {
                showFragment(
                    ReplaceDeviceFragment.newInstance(
                        viewModel.downloadJob,
                        viewModel.vehicleMakesStatusLive,
                        true,
                        viewModel.attachments.value
                    )
                )
            }
        }
    }
}
