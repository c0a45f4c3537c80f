package com.brisazo.photopicker

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Taking a photo (camera) and picking one (gallery) both leave a JPEG in the asked directory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoPickerActivityTest {

    @Test
    fun aPhotoFromTheCameraAndOneFromTheGalleryAreSavedInTheAskedDirectory() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.getExternalFilesDir(null), "picker-test").apply { mkdirs() }
        val request = Intent(app, PhotoPickerActivity::class.java)
            .putExtra("SAVE_PHOTO_IN_DIRECTORY_LOCATION", dir.absolutePath)

        for (fromGallery in listOf(false, true)) {
            val result = PhotoSources.pick(request, fromGallery)
            val photo = File(result.getParcelableExtra<Uri>("ActivityPhotoPickerImageResult")!!.path!!)
            assertEquals(dir, photo.parentFile)
            // A JPEG starts with FF D8
            assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), photo.readBytes().take(2))
        }
        assertEquals(2, dir.listFiles()!!.size)
        assertTrue(dir.listFiles()!!.all { it.name.startsWith("photo_") })
    }
}
