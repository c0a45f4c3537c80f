/*
 * Handles taps on InstallDetailsFragment's attach control and sends the hosting InstallActivity to
 * one of two fragments, depending on whether the view model holds an old device ID. Both routes
 * pass the job object, a true flag and the current photos. The install route also passes
 * idFromDeviceList and reviewDevice, and it replaces a null photo list with an empty one.
 */
package app.install.attachments

import android.view.View
import app.install.InstallActivity

class AttachClickListener(
    private val fragment: InstallDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            // An empty oldDeviceId opens InstallFragment; any other length opens
            // ReplaceDeviceFragment.
            val hasOldDevice = viewModel.oldDeviceId.length > 0
            if (!hasOldDevice) {
                (context as? InstallActivity)?.run {
                    val f = InstallFragment.newInstance(
                        viewModel.jobObject,
                        viewModel.idFromDeviceList,
                        true,
                        viewModel.reviewDevice,
                        viewModel.photos.value ?: arrayListOf()
                    )
                    showFragment(f)
                }
                return@with
            }

            (context as? InstallActivity)?.run {
                showFragment(
                    ReplaceDeviceFragment.newInstance(
                        viewModel.jobObject,
                        viewModel.oldDeviceId,
                        true,
                        viewModel.photos.value
                    )
                )
            }
        }
    }
}
