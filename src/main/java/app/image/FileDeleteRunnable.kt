package app.image

import android.content.Context
import android.net.Uri
import android.util.Log

/**
 * Helper class for try delete of file.
 * @param uri uri to file
 * @param context context
 */
internal class FileDeleteRunnable : Runnable {

    private val uri: Uri

    private val context: Context

    /**
     * Helper class for try delete of file.
     * @param uri uri to file
     * @param context context
     */
    constructor(uri: Uri, context: Context) {
        this.uri = uri
        this.context = context
    }

    /**
     * Errors from the delete are logged and swallowed, so run() never throws. The logged result is
     * the number of rows removed, and 0 means nothing matched.
     */
    override fun run() {
        Log.i(ImageUtils.TAG, "file ContentResolverDeleting retry :" + uri.path)
        val cr = context.contentResolver
        try {
            val result = cr.delete(uri, null, null)

            Log.i(ImageUtils.TAG, "file ContentResolverDeleting files deleted :$result ${uri.path}")
        } catch (ex: Exception) {
            Log.w(ImageUtils.TAG, "Exception during file deletion :" + uri.path)
        }
    }

}
