package app.photos

open class Event<out T>(private val content: T) {

    /**
     * Publicly settable, so setting it to true also hides the content.
     */
    var hasBeenHandled = false

    //Returns the content and prevents its use again.
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
