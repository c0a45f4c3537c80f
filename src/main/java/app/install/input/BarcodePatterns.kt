/*
 * Regexes for VIN characters (no I, O, Q) and at most twenty alphanumerics.
 */
package app.install.input

import java.util.regex.Pattern

object BarcodePatterns {
    @JvmField val vinPattern: Pattern = Pattern.compile("^[A-HJ-NPR-Z0-9]*$")
    @JvmField val alphanumericPattern = Pattern.compile("^[a-zA-Z0-9]{0,20}$")
}
