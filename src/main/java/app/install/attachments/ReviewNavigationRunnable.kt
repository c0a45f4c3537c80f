package app.install.attachments

import app.install.InstallActivity

/**
 * Opens the install summary with the task's job, installed items, flags and photos. Does nothing
 * unless the context is an InstallActivity.
 */
class ReviewNavigationRunnable(
    private val fragment: SwitchFragmentInstallTask
) : Runnable {
    override fun run() {
        (fragment.fragment.context as? InstallActivity)?.showFragment(
            InstallSummaryFragment.newInstance(
                jobObject = fragment.fragment.viewModel.jobObject,
                installedItems = fragment.items,
                installationRequested = fragment.fragment.assigned,
                isInstallNewDevice = fragment.fragment.fromDeviceList,
                isReviewAfterInstall = fragment.fragment.reviewDevice,
                photoList = fragment.fragment.viewModel.photos
            )
        )
    }

}
