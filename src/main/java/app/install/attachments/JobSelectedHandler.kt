/*
 * Opens the right screen for a job picked from the device list. An installed job opens the summary
 * in review mode, marked as coming from the device list; any other job opens the install form with
 * the job preset.
 */
package app.install.attachments

import app.install.InstallActivity
import com.brisazo.data.model.JobObject

class JobSelectedHandler(private val fragment: AllDevicesFragment): (JobObject)-> Unit {
    override fun invoke(jobObject: JobObject) {
        if (jobObject.isInstalled()) {
            //Navigate to Summary
            (fragment.activity as? InstallActivity)?.showFragment(
                InstallSummaryFragment.newInstance(
                    installationSet = jobObject,
                    idFromDeviceList = true,
                    reviewDevice = true
                )
            )
        } else {
            //Navigate to Install
            (fragment.activity as? InstallActivity)?.showFragment(
                InstallFragment.newInstance(
                    jobObject = jobObject,
                    fromDeviceList = true
                )
            )
        }
    }
}
