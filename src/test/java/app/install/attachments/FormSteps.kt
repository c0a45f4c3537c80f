package app.install.attachments

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.install.InstallActivity
import app.logging.AppContext
import app.receiver.AppContextHolder
import app.receiver.UserSession
import com.brisazo.calibrationtool.R
import com.brisazo.data.model.Credentials
import com.brisazo.data.rest.RetrofitSingleton
import com.brisazo.install.view.TextInputWithBarcode
import com.brisazo.photopicker.PhotoSources
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Steps of the install and replacement screens as a user takes them, the host played by Robolectric. */
object FormSteps {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Signs in to the backend (stand-in) as the app's technical account and opens the install area with [screen]. */
    fun open(screen: androidx.fragment.app.Fragment): InstallActivity {
        // What the application sets at start
        AppContextHolder.appContext = app
        AppContext.context = app
        UserSession.token = runBlocking {
            RetrofitSingleton.retrofitWithToken.loginUser(Credentials("installCalibration", "YOUR_API_PASSWORD", "1.1.320"))
        }.body()!!.accessToken
        UserSession.photoOptional = false    // photos are required for this account
        UserSession.archiveEnabled = true   // it may uninstall (archive) a device
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(InstallActivity::class.java).setup().get()
        activity.showFragment(screen)
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper (its clock 100 ms a step) until [done], for at most 20 s of real time. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    fun type(field: TextInputWithBarcode, text: String) =
        field.getCachedView<EditText>(R.id.editText)!!.setText(text)

    fun click(view: View) {
        check(view.isShown && view.isEnabled) { "${view.resources.getResourceEntryName(view.id)} cannot be clicked" }
        view.performClick()
        idle()
    }

    /** The dialog on screen, its message, and a press on [button] of it. */
    fun answerDialog(button: Int = DialogInterface.BUTTON_POSITIVE): String {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""
        dialog.getButton(button).performClick()
        idle()
        return message
    }

    /** Adds a photo with [addButton]: the picker runs, the camera or the gallery gives the photo. */
    fun addPhoto(activity: InstallActivity, addButton: View, fromGallery: Boolean) {
        click(addButton)
        val request = shadowOf(activity).nextStartedActivityForResult
        val result = PhotoSources.pick(request.intent, fromGallery)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    fun shown(activity: InstallActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}
