/*
 * Routes toast requests to the right place, and also holds small view, fragment, file and
 * input-check helpers. A toast request with an activity is shown in that activity's window on the
 * main thread, or posted to the UI thread from other threads. It becomes a local broadcast instead
 * when the activity is missing, finishing, changing configuration, or a BaseActivity that is not
 * resumed. Broadcasts and several helpers need AppContextHolder.appContext to be set first, and
 * throw IllegalStateException otherwise. showInsideToast attaches BroadcastToastCallback, so a
 * toast that loses its window token falls back to a broadcast 200 ms later.
 */
package app.receiver

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.TypedArray
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.brisazo.calibrationtool.R
import com.google.android.material.textfield.TextInputLayout

import me.drakeet.support.toast.ToastCompat

import app.data.dao.FileDao
import app.ui.ClearErrorSetter
import app.ui.SingleLineInputFilter
import app.validation.NumericPatterns
import app.validation.PairErrorClearer
import app.validation.SingleFieldErrorClearer

import java.io.File
import java.util.Calendar

/**
 * The first matching case picks the path, so order matters. A zero resId is dropped, and a null
 * activity broadcasts through the app context. Only a live activity on the main thread shows the
 * toast at once; calls from other threads are posted to the UI thread.
 */
fun showActivityToastRes(activity: Activity?, resId: Int) {
    if (resId == 0) return
    when {
        activity == null -> Log.i("ToastHelper", "showToast broadcast (res)").also { broadcastToastRes(resId) }

        // The activity window is going away, so the text is broadcast after 200 ms instead, from
        // the main thread whatever thread calls.
        activity.isFinishing || activity.isChangingConfigurations ->
            Handler(Looper.getMainLooper()).postDelayed({ broadcastToast(activity.getString(resId)) }, 200)

        // A BaseActivity that is not resumed has the text broadcast at once, not shown as a toast
        // on its own window.
        activity is BaseActivity && !activity.isResumed -> {
            Log.i("ToastHelper", "showToast broadcast (res/string)")
            broadcastToast(activity.getString(resId))
        }

        Looper.myLooper() == Looper.getMainLooper() ->
            showInsideToast(activity, activity.getString(resId))

        else -> {
            Log.i("ToastHelper", "showToast runOnUi (res)")
            activity.runOnUiThread { showInsideToast(activity, activity.getString(resId)) }
        }
    }
}

/**
 * Same routing as showActivityToastRes, but for plain text, and null or empty text is dropped.
 * Here the not-resumed BaseActivity case is tested before the finishing check, so such an activity
 * broadcasts immediately rather than after 200 ms.
 */
fun showActivityToastMessage(activity: Activity?, message: String?) {
    if (message.isNullOrEmpty()) return

    when {
        activity == null ||
                (activity is BaseActivity && !activity.isResumed) -> {
            Log.i("ToastHelper", "showToast broadcast (string): $message")
            broadcastToast(message)
        }

        activity.isFinishing || activity.isChangingConfigurations ->
            Handler(Looper.getMainLooper()).postDelayed(BroadcastToastRunnable(message), 200)

        Looper.myLooper() == Looper.getMainLooper() ->
            showInsideToast(activity, message)

        else -> {
            Log.i("ToastHelper", "showToast runOnUi (string)")
            activity.runOnUiThread(ShowToastRunnable(activity, message))
        }
    }
}

/**
 * Unwraps the context chain until an Activity is found, then routes through showActivityToastRes.
 * If the chain ends without one, the text is looked up on the innermost base context and
 * broadcast. A zero resId is skipped only on the activity path.
 */
fun showContextToastRes(context: Context?, resId: Int) {
    var ctx = context ?: run {
        Log.i("ToastHelper", "showToast with null context")
        return
    }

    // Activity is itself a ContextWrapper, so it is caught inside the loop; the loop stops at the
    // first context that is not a wrapper.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            showActivityToastRes(activity = ctx, resId = resId)
            return
        }

        ctx = ctx.baseContext
    }
    Log.i("ToastHelper", "showToast broadcast (context)(res)")
    broadcastToast(ctx.getString(resId))
}

/**
 * Throws IllegalStateException if AppContextHolder.appContext has not been set.
 */
fun broadcastToastRes(resId: Int) =
    broadcastToast((AppContextHolder.appContext ?: error("Core module not initialized properly")).getString(resId))

/**
 * Sends the text as an in-process local broadcast, with action BROADCAST_SHOW_TOAST and the text
 * under BROADCAST_MESSAGE_STRING. Throws IllegalStateException if the app context is not set.
 */
fun broadcastToast(message: String) {
    val intent = Intent().apply {
        action = "BROADCAST_SHOW_TOAST"
        putExtra("BROADCAST_MESSAGE_STRING", message)
    }

    LocalBroadcastManager.getInstance(AppContextHolder.appContext ?: error("Core module not initialized properly"))
        .sendBroadcast(intent)
}

/**
 * applyDimension multiplies by the display density and toInt truncates. For example, 10 dp at
 * density 2.625 gives 26.25, so 26 px.
 */
fun View.changeDpToPx(dp: Int): Int {
    val displayMetrics = context.resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
}

/**
 * Each call adds one more watcher, so calling it twice runs the clearer twice per change.
 */
fun EditText.clearErrorIfValue() {
    this.addTextChangedListener(CallbackTextWatcher(SingleFieldErrorClearer(this)))
}

fun EditText.clearErrorIfValueForRelatedFields(relatedField: EditText) {
    this.addTextChangedListener(CallbackTextWatcher(PairErrorClearer(this, relatedField)))
}

/**
 * Returns true if the path already exists; otherwise returns whether mkdirs created it, along with
 * any missing parents.
 */
@Suppress("RedundantIf")
fun ensureDirectory(directory: File): Boolean {
    if (directory.exists()) return true

    @Suppress("UselessCallOnNotNull", "KotlinConstantConditions")
    if (directory.mkdirs() == true) return true

    return false
}

fun Fragment.disableHomeButtonInToolbar() {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(false)
        setDisplayShowHomeEnabled(false)
    }
    // Both the cast and the drawer lookup are null-safe, so these steps do nothing for activities
    // without an action bar or without that drawer.
    activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout)
        ?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    setHasOptionsMenu(false)
}

/**
 * Visits only direct children, not their descendants.
 */
fun ViewGroup.forAllViews(callback:(View) -> Unit) {
    for (i in 0 until childCount) {
        callback(getChildAt(i))
    }
}

/**
 * Visits only the attributes actually set, through getIndex. The TypedArray is recycled after the
 * loop, so action must not keep a reference to it.
 */
inline fun AttributeSet.forAttributes(context: Context, style: IntArray, action:((Int, TypedArray) -> Unit)) {
    context.obtainStyledAttributes(this, style).apply {
        for (i in 0 until indexCount) {
            action(getIndex(i), this)
        }
        recycle()
    }
}

/**
 * Below Android Q this is an fts_img folder under public DCIM. From Q on it is the app's own
 * external DCIM folder, and !! throws if that storage is unavailable. The folder is created if
 * missing.
 */
fun getImageDirectory(): File {

    val file = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        @Suppress("DEPRECATION") val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Separators are stripped before the test. For example, /storage/DCIM/DCIM becomes
        // storageDCIMDCIM, so its parent /storage/DCIM is used, giving /storage/DCIM/fts_img.
        File(if (file.path.replace("/", "").replace("\\", "").contains("DCIMDCIM")) file.parentFile else file, "fts_img")
    } else {
        (AppContextHolder.appContext ?: error("Core module not initialized properly")).getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
    }
    ensureDirectory(file)
    return file
}

/**
 * Looks one and two levels up, which covers an EditText placed inside an inner container of the
 * TextInputLayout; anything deeper returns null.
 */
fun EditText.getInputLayout(): TextInputLayout? {
    return when {
        this.parent is TextInputLayout -> this.parent as TextInputLayout
        this.parent.parent is TextInputLayout -> this.parent.parent as TextInputLayout
        else -> null
    }
}

// default: 12 days back
suspend inline fun FileDao.fetchRecentWithDefault(since: Long = System.currentTimeMillis() - 1036800000L) =
    run { getUnsentCalibrationPhotos(since) }


/**
 * Returns 0 for empty text or any text containing a dot. Otherwise it parses as a Double and
 * truncates, so "12" gives 12; non-numeric text throws NumberFormatException.
 */
fun EditText.getUnsignedInt() =
    if (text.isNullOrEmpty() || text.contains(".")) 0
    else this.text.toString().toDouble().toInt()

/**
 * Returns null when the text is valid or empty, otherwise the incorrect message; null text throws
 * at !!. Checks run in order, so the four-character limit rejects long digit strings before toInt
 * runs. The year must lie between 1886 and the current calendar year, both inclusive.
 */
fun validateYear(context: Context, text: String?): String? {
    return when {
        text!!.isEmpty() -> null
        !NumericPatterns.digitsPattern.matcher(text).matches() -> context.getString(R.string.incorrect)
        text.length > 4 -> context.getString(R.string.incorrect)
        text.toInt() < 1886 -> context.getString(R.string.incorrect)
        text.toInt() > Calendar.getInstance().get(Calendar.YEAR) -> context.getString(R.string.incorrect)
        else -> null
    }
}

// Skips chars <= ' ' at both ends (as trim() does) and checks whether anything is left
fun isBlankEditable(editable: Editable?): Boolean {
    // Trace for "  a ": st moves to 2, the a sets startDetected, and end drops from 3 to 2,
    // leaving "a", so the result is false. For all-space text, st passes end and the empty slice
    // gives true.
    val charSequence: CharSequence = editable ?: return true

    val length = charSequence.length
    var st = 0
    var end = length - 1
    var startDetected = false

    while (st <= end) {
        val isWhitespace = charSequence[if (!startDetected) st else end] <= ' '
        if (!startDetected) {
            if (!isWhitespace) startDetected = true else st++
        } else {
            if (!isWhitespace) break else end--
        }
    }

    return (charSequence.subSequence(st, end + 1)).isEmpty()
}


/**
 * A null EditText counts as empty.
 */
fun isEditTextEmpty(editText: EditText?): Boolean =
    editText == null || isBlankEditable(editText.getText())

/**
 * Same scan as isBlankEditable, but for a String: null, empty, and text made only of spaces or
 * control characters count as blank.
 */
fun isBlankString(string: String?): Boolean {
    val charSequence: CharSequence = string ?: return true

    var st = 0
    var end = charSequence.length - 1
    var startDetected = false

    while (st <= end) {
        val isWhitespace = charSequence[if (!startDetected) st else end] <= ' '
        if (!startDetected) {
            if (!isWhitespace) startDetected = true else st++
        } else {
            if (!isWhitespace) break else end--
        }
    }

    return (charSequence.subSequence(st, end + 1)).toString().isEmpty()
}

fun isNotBlank(string: String?) = !isBlankString(string)

/**
 * Empty text counts as valid, because validateYear returns null for it.
 */
fun isValidYear(context: Context, text: String) =
           validateYear(context, text).isNullOrBlank()

/**
 * Replaces any existing input filters with the single-line filter alone.
 */
fun AutoCompleteTextView.setDropdownAdapter(context: Context, list: List<String>) {
    val arrayAdapter = ArrayAdapter(context, R.layout.material_spinner_item, list)
    this.setAdapter(arrayAdapter)
    this.addTextChangedListener(CallbackTextWatcher(ClearErrorSetter(this)))
    this.filters = arrayOf(SingleLineInputFilter)
}

/**
 * A null subtitle clears the action bar subtitle.
 */
fun Fragment.setTitleAndSubtitle(titleFragment: String, subtitle: String?) {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        title = titleFragment
        this.subtitle = subtitle
    }
}

/**
 * Back-arrow variant: the drawer is locked closed and the options menu is enabled.
 */
fun Fragment.showBackButtonInToolbar() {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
    }
    activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout)
        ?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    setHasOptionsMenu(true)
}

/**
 * Clear-icon variant with the same drawer lock and menu setting as the back-arrow one.
 */
fun Fragment.showClearButtonInToolbar() {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp)
    }
    activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout)
        ?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    setHasOptionsMenu(true)
}

/**
 * This is the only variant that unlocks the drawer, so it can be swiped open.
 */
fun Fragment.showHamburgerButtonInToolbar() {
    (activity as? AppCompatActivity)?.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setHomeAsUpIndicator(R.drawable.ic_menu_24dp)
    }
    activity?.findViewById<DrawerLayout>(R.id.installDrawerLayout)
        ?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    setHasOptionsMenu(true)
}

/**
 * For a not-resumed BaseActivity, the toast is built on the application context instead of the
 * activity window. In both paths, a lost window token hands the text to BroadcastToastCallback,
 * which broadcasts it 200 ms later.
 */
fun showInsideToast(activity: Activity, message: String) {
    val toastCallback = BroadcastToastCallback(message)

    if (activity is BaseActivity && !activity.isResumed) {
        Log.i("ToastHelper", "showInside toast for dead activity: $message")
        ToastCompat.makeText(AppContextHolder.appContext ?: error("Core module not initialized properly"), message, Toast.LENGTH_SHORT).apply {
            // Text toasts have no view of their own on newer systems, and then no token to lose.
            if (view != null) setBadTokenListener(toastCallback)
            show()
        }
        return
    }
    Log.i("ToastHelper", "showInside toast: $message")
    ToastCompat.makeText(activity, message, Toast.LENGTH_SHORT).apply {
        if (view != null) setBadTokenListener(toastCallback)
        show()
    }
}

/**
 * Shows a long toast with the fragment's context directly, bypassing the routing above.
 */
fun Fragment.showLongToast(message: String) =
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
