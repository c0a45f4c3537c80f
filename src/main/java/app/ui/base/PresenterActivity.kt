/*
 * Forwards create, resume, pause and destroy to a presenter that each subclass supplies, each
 * after the superclass call except destroy.
 */
package app.ui.base

import android.os.Bundle
import app.receiver.BaseActivity

/**
 * Base activity with presenter.
 */
abstract class PresenterActivity : BaseActivity() {

    abstract val presenter: Presenter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    public override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    public override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    public override fun onDestroy() {
        // Presenter teardown runs before the activity's own destroy.
        presenter.onDestroy()
        super.onDestroy()
    }
}
