/*
 * Shows the install summary on the host InstallActivity using the fragment's view model state; a
 * host of any other type is skipped.
 */
package app.install.attachments

import app.install.InstallActivity
import com.brisazo.install.adapter.AdapterPhotoItem

class ReplacementSummaryRunnable(private val runner: DelayedActivityRunner) : Runnable {
    override fun run() {
        (runner.fragment.context as? InstallActivity)?.apply {
            showFragment(
                InstallSummaryFragment.newInstance(
                installationSet = runner.fragment.viewModel.pendingJob,
                photoList = runner.fragment.viewModel.photoUris.run {
                    // A null photo list yields an empty ArrayList; two URIs yield two items.
                    this.value?.map {
                        AdapterPhotoItem(1, it)
                    }.orEmpty().toCollection(ArrayList())
                },
                oldDeviceId = runner.fragment.viewModel.oldDeviceId,
                ignitionSupport = runner.fragment.viewModel.ignitionSupported
            ))
        }
    }

}
