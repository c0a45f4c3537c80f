/*
 * Shows a ReplaceDeviceFragment with empty starting arguments, but only when the fragment's
 * context is an InstallActivity; otherwise nothing happens.
 */
package app.install.attachments

import androidx.fragment.app.Fragment
import app.install.InstallActivity
import java.util.ArrayList

class ShowReplaceDeviceRunnable(private val fragment: Fragment) : Runnable {
    override fun run() {
        (fragment.context as? InstallActivity)?.showFragment(
            ReplaceDeviceFragment.newInstance(null, "", false, ArrayList())
        )
    }
}
