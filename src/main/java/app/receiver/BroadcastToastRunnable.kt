/*
 * Runnable that logs the text, then sends it as a toast broadcast when run.
 */
package app.receiver

import android.util.Log

class BroadcastToastRunnable(private val message: String) : Runnable {

    override fun run() {
        Log.i("ToastHelper", "showToast broadcast (string): $message")
        broadcastToast(message)
    }
}
