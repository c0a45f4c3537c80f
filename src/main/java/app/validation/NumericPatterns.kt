/*
 * Holds a shared compiled regex for all-digit input.
 */
package app.validation

import java.util.regex.Pattern

object NumericPatterns {
    /**
     * Anchored, so the whole string must be digits; the star also accepts an empty string, and \d
     * matches only 0-9 here.
     */
    val digitsPattern: Pattern = Pattern.compile("^\\d*$")

}
