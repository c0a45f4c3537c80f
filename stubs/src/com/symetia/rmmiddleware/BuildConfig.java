/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.rmmiddleware;

/**
 * The SDK module's build flags; DEBUG turns its logging on.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
