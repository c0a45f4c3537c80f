/*
 * Stand-in for an internal class of Google's play-services-measurement library, which no reachable
 * registry serves: only the members app/util/StringHelpers.java uses. See stubs/README.md.
 */
package com.google.android.gms.measurement.internal;

/**
 * The measurement service; StringHelpers only reaches its log through zzau().
 */
public class zzfu {
    private final zzem log = new zzem();

    public zzem zzau() {
        return log;
    }
}
