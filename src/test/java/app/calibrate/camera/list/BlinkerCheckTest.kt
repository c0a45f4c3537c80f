/*
 * Opens the camera dashboard on a prepared camera session and works the two blinker rows through
 * the device inputs. The @Before step waits until both rows' action buttons are visible, because a
 * check can only be started from its button. Each test then raises inputs with RMNetSDK.setInput,
 * clicks a row and polls that row's views with waitFor.
 */
package app.calibrate.camera.list

import android.view.View
import app.ui.update.MainScreenBinding
import com.brisazo.calibrationtool.R
import com.brisazo.titan.calibrate.camera.activity.CameraActivity
import com.symetia.rmmiddleware.RMNetSDK
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.CameraSession
import testsupport.CameraSession.waitFor

/**
 * The dashboard sets up inputs 7 and 8 of the recorder as the blinkers; each check passes only
 * when its own input goes high alone.
 */
@RunWith(RobolectricTestRunner::class)
class BlinkerCheckTest {
    private lateinit var activity: CameraActivity
    private lateinit var binding: MainScreenBinding

    @Before
    fun openDashboardWithBlinkersSetUp() {
        CameraSession.open()
        activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // single() fails if the activity hosts more than one fragment, and binding!! needs the
        // fragment's view to exist already.
        binding = (activity.supportFragmentManager.fragments.single() as CameraListFragment).binding!!
        waitFor { binding.fifthRow.actionButton.visibility == View.VISIBLE && binding.sixthRow.actionButton.visibility == View.VISIBLE }
    }

    @Test
    fun leftBlinkerPassesWhenItsInputGoesHigh() {
        RMNetSDK.setInput(6, true)
        binding.fifthRow.actionButton.performClick()
        waitFor { binding.fifthRow.finishIcon.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.connection_confirmed), binding.fifthRow.contentText.text.toString())
    }

    @Test
    fun bothBlinkersOnShowTheAlertAndTheWrongOneIsRefused() {
        RMNetSDK.setInput(6, true)
        binding.sixthRow.actionButton.performClick()
        waitFor { binding.sixthRow.actionButton.visibility == View.VISIBLE }
        // With only this input high, the sixth row's check fails. It shows a toast and makes its
        // button visible again for another try.
        assertEquals(activity.getString(R.string.blinker_not_detected), ShadowToast.getTextOfLatestToast())

        // Both inputs are now high, so the check opens a dialog instead of passing, and the finish
        // icon stays hidden.
        RMNetSDK.setInput(7, true)
        binding.sixthRow.actionButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, binding.sixthRow.finishIcon.visibility)
    }
}
