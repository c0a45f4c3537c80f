/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdownloadfile;

public enum STHardDiskVersionType {
    VERSION1_0,
    HARD2_0;

    public int getValue() {
        return ordinal();
    }
}
