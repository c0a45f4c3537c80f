/*
 * Stand-in for an internal class of Google's play-services-measurement library, which no reachable
 * registry serves: only the members app/util/StringHelpers.java uses. See stubs/README.md.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {

    /**
     * Checks that the operation got exactly count arguments.
     */
    public static void zza(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s",
                    operation, count, arguments.size()));
        }
    }
}
