package app.install.attachments

/**
 * Sleeps one second on the calling thread. The UI step is skipped when the fragment has no
 * activity.
 */
class DelayedUiTask(val fragment: InstallDeviceFragment, val items: ArrayList<Any>) :
    () -> Unit {
    override fun invoke() {
        Thread.sleep(1000)

        fragment.activity?.runOnUiThread(ReviewNavigationRunnable(this))
    }

}
