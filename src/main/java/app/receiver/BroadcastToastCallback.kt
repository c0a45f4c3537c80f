/*
 * Retries a toast whose window token was lost by broadcasting its text 200 ms later.
 */
package app.receiver

import android.os.Handler
import android.widget.Toast
import me.drakeet.support.toast.BadTokenListener

class BroadcastToastCallback(private val message: String) : BadTokenListener {

    override fun onBadTokenCaught(toast: Toast) {
        Handler().postDelayed(Runnable { broadcastToast(message) }, 200)
    }

}
