/*
 * Opens the install summary screen for a delayed UI task, passing the job, the task's photo items
 * and the fragment's assignment, device-list, review and ignition-support values; does nothing
 * unless the fragment's context is an InstallActivity.
 */
package app.install.attachments

import app.install.InstallActivity

class ReviewNavigationRunnable(
    private val task: DelayedUiTask
) : Runnable {
    override fun run() {
        (task.fragment.context as? InstallActivity)?.showFragment(
            InstallSummaryFragment.newInstance(
                installationSet = task.fragment.viewModel.jobObject,
                photoList = task.items,
                idAssigned = task.fragment.assigned,
                idFromDeviceList = task.fragment.fromDeviceList,
                reviewDevice = task.fragment.reviewDevice,
                ignitionSupport = task.fragment.viewModel.ignitionSupported
            )
        )
    }

}
