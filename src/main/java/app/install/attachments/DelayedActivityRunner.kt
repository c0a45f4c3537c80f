/*
 * Sleeps one second, then posts the replacement summary onto the UI thread.
 */
package app.install.attachments

class DelayedActivityRunner(val fragment: ReplaceDeviceFragment)  : () -> Unit {
    override fun invoke() {
        Thread.sleep(1000)
        fragment.activity?.runOnUiThread(ReplacementSummaryRunnable(this))
    }
}
