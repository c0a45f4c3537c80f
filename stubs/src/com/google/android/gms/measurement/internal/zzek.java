/*
 * Stand-in for an internal class of Google's play-services-measurement library, which no reachable
 * registry serves: only the members app/util/StringHelpers.java uses. See stubs/README.md.
 */
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Writes messages to the Android log at one level.
 */
public class zzek {
    private final int priority;

    zzek(int priority) {
        this.priority = priority;
    }

    public void zza(String message) {
        Log.println(priority, "FA", message);
    }
}
