/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice.devtype;

public enum STLinkType {
    LINK_N9M,
    LINK_808,
    LINK_1078,
    LINK_MVSP,
    LINK_MDVR;

    public int getValue() {
        return ordinal();
    }
}
