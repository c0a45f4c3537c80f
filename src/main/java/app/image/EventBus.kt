/*
 * Delivers app-local broadcasts by action name: send posts an Intent and receivers are registered
 * per action. Every call needs AppContextHolder.appContext to be set first, or it throws.
 */
package app.image

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.receiver.AppContextHolder

/**
 * App-wide local broadcasts, on the same LocalBroadcastManager that broadcastToast uses.
 */
object EventBus {

    /**
     * Looked up on each access rather than cached, so the context only has to exist when a call is
     * made.
     */
    private val manager: LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(AppContextHolder.appContext ?: error("Core module not initialized properly"))

    /**
     * An extra is added only when extraKey is given.
     */
    fun send(action: String, extraKey: String? = null, value: Boolean = false) {
        val intent = Intent(action)
        if (extraKey != null) intent.putExtra(extraKey, value)
        manager.sendBroadcast(intent)
    }

    fun registerReceiver(receiver: BroadcastReceiver, action: String) {
        manager.registerReceiver(receiver, IntentFilter(action))
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        // Removes the receiver from every action it was registered for.
        manager.unregisterReceiver(receiver)
    }
}
