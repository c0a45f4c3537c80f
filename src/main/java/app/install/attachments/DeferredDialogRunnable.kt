package app.install.attachments

import androidx.fragment.app.Fragment
import app.install.InstallActivity
import java.util.ArrayList

class DeferredDialogRunnable(private val bind: Fragment) : Runnable {
    override fun run() {
        (bind.context as? InstallActivity)?.showFragment(
            ReplaceDeviceFragment.newInstance(null, "", false, ArrayList())
        )
    }
}
