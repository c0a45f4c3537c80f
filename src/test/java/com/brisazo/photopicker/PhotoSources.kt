package com.brisazo.photopicker

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.brisazo.calibrationtool.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * Plays the camera app and the gallery for PhotoPickerActivity through Robolectric's shadows: the
 * camera writes a JPEG where the picker asked it to, the gallery hands back a content Uri.
 */
object PhotoSources {
    val jpeg: ByteArray by lazy {
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
    }

    /** Runs the picker as started by [request], takes one photo and returns the picker's result. */
    fun pick(request: Intent, fromGallery: Boolean, turned: Boolean = false): Intent =
        shadowOf(confirmed(request, fromGallery, turned)).resultIntent

    /**
     * As [pick], and returns the picker after its confirm; [turned] recreates it (the device turns)
     * between the photo and the confirm.
     */
    fun confirmed(request: Intent, fromGallery: Boolean, turned: Boolean = false): PhotoPickerActivity {
        val app = RuntimeEnvironment.getApplication()
        val packages = shadowOf(app.packageManager)
        packages.addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), app("camera"))
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_PICK).setType("image/*"), app("gallery"))
        // FileProvider keeps the roots it resolved in a static cache; each test has other directories
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val controller = Robolectric.buildActivity(PhotoPickerActivity::class.java, request).setup()
        val picker = controller.get()
        picker.findViewById<View>(if (fromGallery) R.id.chooseGalleryButton else R.id.chooseCameraButton).performClick()
        val started = shadowOf(picker).nextStartedActivityForResult
        controller.pause()
        val data = if (fromGallery) {
            val uri = Uri.parse("content://media/external/images/media/${System.nanoTime()}")
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(jpeg) }
            Intent().setData(uri)
        } else {
            // The FileProvider Uri (root "photos" = the external files dir) names the picker's file
            val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            File(app.getExternalFilesDir(null), output.path!!.removePrefix("/photos/")).writeBytes(jpeg)
            null
        }
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, data)
        controller.resume()
        if (turned) controller.recreate()
        controller.get().findViewById<View>(R.id.confirmationMenuDone).performClick()
        return controller.get()
    }

    private fun app(name: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = "com.example.$name"; this.name = "com.example.$name.Main" }
    }
}
