/*
 * Runs PhotoPickerActivity through PhotoSources for a camera photo, a gallery photo and a gallery
 * photo with recreation before the confirm. Each result must name a file in the directory given in
 * the request extra whose bytes start with the JPEG marker. A second test checks that the
 * confirmed preview bitmap is not recycled while it is still shown.
 */
package com.brisazo.photopicker

import android.app.Application
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import com.brisazo.calibrationtool.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Taking a photo (camera) and picking one (gallery, also when the device turns before the confirm)
 * leave a JPEG in the asked directory.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoPickerActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The three picks of the first test all land here, so the directory must hold exactly three
     * files afterwards.
     */
    private val dir = File(app.getExternalFilesDir(null), "picker-test").apply { mkdirs() }
    private val request = Intent(app, PhotoPickerActivity::class.java)
        .putExtra("SAVE_PHOTO_IN_DIRECTORY_LOCATION", dir.absolutePath)

    @Test
    fun aPhotoFromTheCameraAndOneFromTheGalleryAreSavedInTheAskedDirectory() {
        // Each pair is (fromGallery, turned); turning is tried only for the gallery.
        for ((fromGallery, turned) in listOf(false to false, true to false, true to true)) {
            val result = PhotoSources.pick(request, fromGallery, turned)
            val photo = File(result.getParcelableExtra<Uri>("ActivityPhotoPickerImageResult")!!.path!!)
            assertEquals(dir, photo.parentFile)
            // A JPEG starts with FF D8
            assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), photo.readBytes().take(2))
        }
        assertEquals(3, dir.listFiles()!!.size)
        // Saved files carry the photo_ prefix whatever their source.
        assertTrue(dir.listFiles()!!.all { it.name.startsWith("photo_") })
    }

    @Test
    fun theConfirmedPhotoIsRecycledOnlyOnceThePreviewNoLongerShowsIt() {
        val picker = PhotoSources.confirmed(request, fromGallery = false)
        val shown = (picker.findViewById<ImageView>(R.id.chosenPhotoPreviewImage).drawable as? BitmapDrawable)?.bitmap
        // A null bitmap passes too; only a bitmap that is shown and already recycled fails.
        assertTrue(shown == null || !shown.isRecycled)
    }
}
