/*
 * Stand-in for an internal class of Google's play-services-measurement library, which no reachable
 * registry serves: only the members app/util/StringHelpers.java uses. See stubs/README.md.
 */
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * The measurement log: one writer per level.
 */
public class zzem {
    private final zzek error = new zzek(Log.ERROR);
    private final zzek warning = new zzek(Log.WARN);
    private final zzek verbose = new zzek(Log.VERBOSE);

    public zzek zzb() {
        return error;
    }

    public zzek zze() {
        return warning;
    }

    public zzek zzk() {
        return verbose;
    }
}
