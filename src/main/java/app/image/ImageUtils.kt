package app.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import app.receiver.getImageDirectory
import app.receiver.isBlankString
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Utility methods for images.
 */
internal object ImageUtils {

    val TAG = ImageUtils::class.java.name

    interface SaveCallback

    /**
     * Get path from system uri.
     * @param context context
     * @param contentUri uri to find
     * @return path of the uri, or null if it could not be obtained
     */
    fun getPathFromUri(context: Context, contentUri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        return try {
            // A null cursor makes the whole call return null; use() closes the cursor on every
            // path.
            context.contentResolver.query(contentUri, projection, null, null, null)?.use {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // The result of moveToFirst() is ignored, so an empty cursor makes getString
                // throw, which is caught and gives null.
                it.moveToFirst()
                it.getString(columnIndex)
            }
        } catch (ex: Exception) {
            Log.w(TAG, "problem with obtaining photo from ${contentUri.path}")
            null
        }

    }

    /**
     * Save bitmap as a jpg file.
     * @param context context
     * @param bitmap bitmap to save
     * @param imgNamePrefix prefix of a newly generated file name
     * @param existingImagePath uri or path of an existing image to overwrite, blank for a new file
     * @param exifOrientation exif orientation, ORIENTATION_UNDEFINED leaves it unchanged
     * @param mediaScan true - do media scan
     * @return true if the bitmap was saved
     */
    @Suppress("ReturnCount")
    fun saveBitmap(context: Context,
                   bitmap: Bitmap?,
                   imgNamePrefix: String,
                   existingImagePath: String?,
                   exifOrientation: Int,
                   mediaScan: Boolean,
                   callback: SaveCallback?): Boolean {
        try {
            // Checked before any file is opened, so nothing is created or truncated for it.
            if (bitmap == null || bitmap.isRecycled) {
                Log.e(TAG, "saveBitmap: bitmap already recycled")
                return false
            }
            val stream: OutputStream
            var file: File
            // A non-blank path is first resolved as a content uri. If that yields no path, it is
            // used as a plain file path, and a new file is generated if none exists there.
            if (!isBlankString(existingImagePath)) {
                val uri = Uri.parse(existingImagePath)
                val saveImageFilePath = ImageUtils.getPathFromUri(context, uri)
                if (isBlankString(saveImageFilePath)) {
                    file = File(existingImagePath)
                    if (!file.exists()) {
                        // Generate new file for the path
                        file = File(getImageDirectory(), imgNamePrefix + System.currentTimeMillis() + ".jpg")
                    }
                    // FileOutputStream truncates an existing file, so the old image is
                    // overwritten.
                    stream = FileOutputStream(file)
                } else {
                    file = File(saveImageFilePath)
                    stream = FileOutputStream(file)
                }
            } else {
                val directory = getImageDirectory()
                // The directory is not created here; a missing directory fails the save.
                if (!directory.exists()) {
                    Log.e(TAG, "Can't create directory ${directory.absolutePath}")
                    return false
                }
                file = File(directory, imgNamePrefix + System.currentTimeMillis() + ".jpg")
                stream = FileOutputStream(file)
            }
            // JPEG quality is 85 on the 0 to 100 scale. use() closes the stream also when compress
            // throws.
            val compressed = stream.use {
                val written = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
                it.flush()
                written
            }
            if (!compressed) return false
            val filename = file.absolutePath
            // The orientation is written after the stream is closed because ExifInterface rewrites
            // the finished file. An exif failure is only logged and the save still counts as done.
            if (exifOrientation != ExifInterface.ORIENTATION_UNDEFINED) {
                try {
                    val exif = ExifInterface(filename)
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation.toString())
                    exif.saveAttributes()
                } catch (e: Exception) {
                    Log.e(TAG, "Error saving exif to image", e)
                }

            }
            Log.d(TAG, "saveBitmap: ${file.absolutePath}")

            if (mediaScan) {
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanIntent.data = Uri.fromFile(File(file.absolutePath))
                context.sendBroadcast(scanIntent)
            }
            return true
        } catch (e: Exception) {
            // Any failure while opening, compressing or writing gives false.
            Log.e(TAG, "Error saving the image", e)
        }
        return false
    }
}
