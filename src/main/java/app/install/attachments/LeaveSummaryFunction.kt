package app.install.attachments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.install.InstallActivity
import androidx.appcompat.app.AppCompatActivity

class LeaveSummaryFunction(
    private val fragment: InstallSummaryFragment,
    private val targetFragment: Fragment
): () -> Unit {
    override fun invoke() {
        // Does nothing if the fragment is detached. Otherwise it clears the whole back stack
        // first, so back cannot return to earlier install screens, and then shows targetFragment.
        fragment.activity?.runOnUiThread {
            (fragment.activity as? AppCompatActivity)
                ?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            (fragment.activity as? InstallActivity)?.showFragment(targetFragment)
        }
    }
}
