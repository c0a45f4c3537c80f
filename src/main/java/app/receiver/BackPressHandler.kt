/*
 * Lets a fragment take the back press; returning true stops the activity's default back handling.
 */
package app.receiver

interface BackPressHandler {
    fun handleBackPress(): Boolean
}
