/*
 * Base activity that, while resumed, watches window layout to track soft-keyboard visibility and
 * listens on the event bus for BROADCAST_SHOW_TOAST messages. onResume registers the layout
 * listener and the message receiver, and onPause removes both, so keyboard changes and messages
 * are handled only between those two calls. Back presses go first to the fragment in the fragment
 * container. The companion's hideKeyboardIfOutside takes touch events and hides or moves the
 * keyboard when a touch lands outside the focused input. It shares keyboardVisible and
 * focusedInput with onGlobalLayout and HideKeyboardTask.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.image.EventBus
import com.brisazo.calibrationtool.R

abstract class BaseActivity : AppCompatActivity(), ViewTreeObserver.OnGlobalLayoutListener {
    private var isResumed: Boolean = false
    private val messageReceiver = MessageReceiver()
    /**
     * Last keyboard state seen by onGlobalLayout; it changes only on a transition, so each change
     * is posted to the event bus once.
     */
    var keyboardVisible: Boolean = false
    /**
     * Input remembered by hideKeyboardIfOutside after a touch outside it while the keyboard was
     * hidden; set back to null when nothing is focused or by HideKeyboardTask.
     */
    var focusedInput: EditText? = null

    fun showMessage(text: String) {
        // Messages are not displayed
    }

    /**
     * Defaults to the currently focused view; with no view there is no window token to hide from,
     * so it returns at once.
     */
    fun hideSoftKeyboard(view: View? = currentFocus) {
        if (view == null) return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The fragment in fragmentContainer gets the press first; the default behaviour runs only if
     * that fragment is not a BackPressHandler or its handleBackPress returns false.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (!(fragment is BackPressHandler && fragment.handleBackPress())) {
            super.onBackPressed()
        }
    }

    private inner class MessageReceiver : BroadcastReceiver() {
        /**
         * The string extra may be missing, in which case null is passed on to
         * showActivityToastMessage.
         */
        override fun onReceive(context: Context, intent: Intent) {
            showActivityToastMessage(
                this@BaseActivity,
                intent.extras?.getString("BROADCAST_MESSAGE_STRING")
            )
        }
    }

    override fun onGlobalLayout() {
        // Runs on every layout pass and compares the bottom of the root view with the bottom of
        // the visible frame.
        val rootView = window.decorView.rootView

        val r = Rect()
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r)

        val dm = rootView.resources.displayMetrics
        // Height hidden at the bottom of the window; with density 2.0 the limit is 200 px, so a
        // 600 px difference counts as keyboard shown and 40 px as hidden.
        val heightDiff = rootView.bottom - r.bottom
        // Check if the height difference is greater than ~100dp
        if (heightDiff > 100 * dm.density) {
            if (!keyboardVisible) {
                keyboardVisible = true
                EventBus.send("SOFT_KEYBOARD_VISIBILITY_CHANGE", "KEYBOARD_VISIBLE", keyboardVisible)
            }
        } else if (keyboardVisible) {
            keyboardVisible = false
            EventBus.send("SOFT_KEYBOARD_VISIBILITY_CHANGE", "KEYBOARD_VISIBLE", keyboardVisible)
        }
    }

    override fun onPause() {
        // Undoes the registrations made in onResume, so layout changes and messages are ignored
        // while paused.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        EventBus.unregisterReceiver(messageReceiver)
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        isResumed = true
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        EventBus.registerReceiver(messageReceiver, "BROADCAST_SHOW_TOAST")
        super.onResume()
    }

    companion object {
        /**
         * Unwraps ContextWrapper layers through baseContext until a BaseActivity is found; returns
         * null for null input or when the chain reaches a context that is not a wrapper.
         */
        fun findActivity(context: Context?): BaseActivity? {
            var context = context
            if (context != null) {
                while (context is ContextWrapper) {
                    if (context is BaseActivity) {
                        return context
                    }
                    context = context.baseContext
                }
            }
            return null
        }

        fun hideKeyboardIfOutside(view: ViewGroup, event: MotionEvent) {
            // Only ACTION_DOWN is used, so one gesture triggers this logic once.
            if (event.action != MotionEvent.ACTION_DOWN) return
            val activity = findActivity(view.context)
            var child: View? = view.focusedChild
            // Walks down the chain of focused children until it reaches an EditText or a view that
            // is not a group.
            while (child != null && child !is EditText && child is ViewGroup) {
                child = child.focusedChild
            }
            val inputView: EditText? = child as? EditText
            if (inputView != null) {
                val viewRect = Rect()
                inputView.getGlobalVisibleRect(viewRect)
                // Raw screen coordinates are used because getGlobalVisibleRect gives the input's
                // bounds in global coordinates.
                if (!viewRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    // User clicked outside text input
                    if (activity == null) {
                        // View without a registered activity
                        Handler().postDelayed(HideKeyboardTask(inputView, null), 100)
                    } else if (activity.keyboardVisible) {
                        // Keyboard is visible, User clicked outside an input
                        val target = activity.focusedInput
                        // Another input was remembered earlier, so focus and the keyboard go back
                        // to it instead of the keyboard closing.
                        if (target != null && target != inputView) {
                            // Move focus to the remembered input and show the keyboard for it
                            if (target.isFocusable) {
                                target.requestFocus()
                            }
                            val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
                        } else {
                            // Old focus and new focus are the same. Keyboard must be closed.
                            Handler().postDelayed(HideKeyboardTask(inputView, activity), 100)
                            // Focus is cleared at once, while the delayed task hides the keyboard
                            // and forgets the remembered input 100 ms later.
                            inputView.clearFocus()
                        }
                    } else {
                        // The keyboard is hidden, so this input is remembered; a later outside
                        // touch while the keyboard is up can then move focus back to it.
                        activity.focusedInput = inputView
                    }
                }
            } else {
                // No input has focus, so any remembered input is forgotten.
                activity?.focusedInput = null
            }
        }
    }

}
