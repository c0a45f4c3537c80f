/*
 * Serializable response with no fields: every instance equals every other instance, all of them
 * hash to 0, and toString returns a fixed text.
 */
package app.response

import java.io.Serializable

class UpEventStatusResponse : Serializable {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is UpEventStatusResponse) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "UpEventStatusResponse(key=null, param=null)"
    }
}
