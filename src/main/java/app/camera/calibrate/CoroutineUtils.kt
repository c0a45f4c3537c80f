package app.camera.calibrate

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object CoroutineUtils {

    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * A failing child does not cancel the scope's other work.
     */
    fun createJob(): Job = SupervisorJob()

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /**
     * Runs a blocking device call on the IO dispatcher when inBackground, else on the main thread;
     * the call posts its own results to the UI.
     */
    fun runDeviceCall(inBackground: Boolean, call: () -> Unit): Job =
        createScope(if (inBackground) Dispatchers.IO else Dispatchers.Main).launch { call() }
}

fun launchInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = CoroutineUtils.launch(scope, block)

suspend fun delayFor(millis: Long) = CoroutineUtils.delay(millis)
