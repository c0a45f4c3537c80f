package app.ui.base

/**
 * The screen logic behind a PresenterActivity, told of the activity's lifecycle.
 */
interface Presenter {
    fun onCreate()
    fun onResume()
    fun onPause()
    fun onDestroy()
}
