/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class STCommanUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" to the seconds since 1970 as text.
     */
    public static String dateToStamp(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return String.valueOf(format.parse(date).getTime() / 1000);
    }
}
