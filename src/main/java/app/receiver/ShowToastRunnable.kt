/*
 * Runnable that shows the text as a toast in the given activity.
 */
package app.receiver

import android.app.Activity

class ShowToastRunnable(private val activity: Activity, private val message: String) : Runnable {

    override fun run() = showInsideToast(activity, message)

}
