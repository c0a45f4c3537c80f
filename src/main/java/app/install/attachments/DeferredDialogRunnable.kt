package app.install.attachments

import app.install.InstallActivity
import java.util.ArrayList

class DeferredDialogRunnable(private val bind: ReplaceDeviceFragmentBinding) : Runnable {
    override fun run() {
        (bind.outer.outerFragment.context as? InstallActivity)?.showFragment(
            ReplaceDeviceFragment.newInstance(null, "", false, ArrayList())
        )
    }
}
