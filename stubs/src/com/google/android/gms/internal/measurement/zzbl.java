/*
 * Stand-in for an internal class of Google's play-services-measurement library, which no reachable
 * registry serves: only the members app/util/StringHelpers.java uses. See stubs/README.md.
 */
package com.google.android.gms.internal.measurement;

/**
 * The names of the evaluator's operations; StringHelpers reads only name().
 */
public enum zzbl {
}
