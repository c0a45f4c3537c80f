/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.common;

public enum STRestoreType {
    IPC;

    public int getType() {
        return ordinal();
    }
}
