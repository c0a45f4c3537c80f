/*
 * Adapts a Kotlin lambda into a Runnable, calling it on each run.
 */
package app.calibrate.camera.list

class InvokeRunnable(val handler: () -> Unit) : Runnable {
    override fun run() = handler.invoke()
}
