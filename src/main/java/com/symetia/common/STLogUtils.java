/*
 * Wraps android.util.Log so that messages at all five levels are written only when the build's
 * DEBUG flag is true.
 */
package com.symetia.common;

import android.util.Log;

import com.symetia.rmmiddleware.BuildConfig;

public class STLogUtils {
    /**
     * The flag is read once, when the class loads. There is no setter, so logging cannot be
     * switched on or off at run time.
     */
    private static boolean isOpenLog = BuildConfig.DEBUG;

    public static void v(String tag, String msg) {
        if(isOpenLog) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if(isOpenLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(isOpenLog) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if(isOpenLog) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(isOpenLog) {
            Log.e(tag, msg);
        }
    }
}
