/*
 * A Runnable that puts the given string resource into the advice banner and makes the banner
 * visible; the banner's button hides it again. It touches views, so it must run on the UI thread.
 */
package app.wifi.connection.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.connection.activity.WifiListActivity

class AdviceBannerUpdater(
    private val activity: WifiListActivity,
    private val messageResId: Int
) : Runnable {
    override fun run() {
        activity.findViewById<TextView>(R.id.adviceBannerText).setText(messageResId)
        activity.findViewById<LinearLayout>(R.id.adviceBanner).visibility = View.VISIBLE
        // setOnClickListener replaces any earlier handler, so running this more than once does not
        // stack listeners.
        activity.findViewById<Button>(R.id.adviceBannerButton).setOnClickListener {
            activity.findViewById<LinearLayout>(R.id.adviceBanner).visibility = View.GONE
        }
    }
}
