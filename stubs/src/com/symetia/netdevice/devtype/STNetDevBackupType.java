/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice.devtype;

public enum STNetDevBackupType {
    ALL,
    AVI,
    BLACKBOX,
    FTP,
    MP4,
    RECORDFILE;

    public int getValue() {
        return ordinal();
    }
}
