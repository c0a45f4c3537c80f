package app.install.attachments

import app.install.InstallActivity

/**
 * Opens the install summary with the task's job, installed items, flags and photos. Does nothing
 * unless the context is an InstallActivity.
 */
class ReviewNavigationRunnable(
    private val fragment: DelayedUiTask
) : Runnable {
    override fun run() {
        (fragment.fragment.context as? InstallActivity)?.showFragment(
            InstallSummaryFragment.newInstance(
                installationSet = fragment.fragment.viewModel.jobObject,
                photoList = fragment.items,
                idAssigned = fragment.fragment.assigned,
                idFromDeviceList = fragment.fragment.fromDeviceList,
                reviewDevice = fragment.fragment.reviewDevice,
                ignitionSupport = fragment.fragment.viewModel.ignitionSupported
            )
        )
    }

}
