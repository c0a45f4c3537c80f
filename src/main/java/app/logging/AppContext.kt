package app.logging

import android.content.Context

/**
 * Holds the application context; it has to be set once the application is created,
 * otherwise logging fails with "Core module not initialized properly".
 */
object AppContext {

    /**
     * Must be set before LogSupport is first used, because its initializer throws while this is
     * null.
     */
    var context: Context? = null
}
