/*
 * Shows a screen with two panels. The left one opens the install flow in InstallActivity, and the
 * right one posts ShowReplaceDeviceRunnable for the replace flow. The view binding is created in
 * onCreateView and dropped in onDestroyView. Both click handlers start a new background thread,
 * which posts back to the UI thread before changing screens.
 */
package app.install.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.install.InstallActivity
import app.receiver.setTitleAndSubtitle
import app.receiver.showHamburgerButtonInToolbar
import app.ui.binding.SelectActionBinding
import com.brisazo.calibrationtool.R
import kotlin.concurrent.thread

class SelectActionFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses throw outside that window.
     */
    private var binding: SelectActionBinding? = null
    private var list = MutableLiveData<Any>()

    val knownIds = listOf(
        "8572016874", "7572016874", "0123456789", "4674051328", "002B0008CA", "0099000173",
        "353535094284286", "01234567891234C", "012345678912344", "012345678912345",
        "12345678901234567"
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_install_select_action, container, false)
        binding = SelectActionBinding.bind(view)

        setTitleAndSubtitle(getString(R.string.select_action), null)
        showHamburgerButtonInToolbar()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.home || item.itemId == android.R.id.home -> {
                // Both home ids open the navigation drawer on the start edge; nothing happens when
                // the fragment is detached.
                activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout)?.openDrawer(GravityCompat.START)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.leftPanel.setOnClickListener {

            // The thread only posts back to the UI thread, where fragment transactions must run;
            // if the fragment has lost its activity by then, nothing is posted.
            thread(start = true) {
                activity?.runOnUiThread {
                    // Shadows the activity property; if the context is not an InstallActivity, the
                    // screen change is skipped.
                    val activity = context as? InstallActivity
                    activity?.showFragment(InstallFragment.newInstance())
                }
            }
        }

        binding!!.rightPanel.setOnClickListener {
            thread(start = true) {
                // The replace screen is deferred the same way and is skipped when the fragment
                // has no activity.
                activity?.runOnUiThread(ShowReplaceDeviceRunnable(this@SelectActionFragment))
            }
        }
    }
}
