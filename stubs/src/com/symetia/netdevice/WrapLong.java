/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice;

/**
 * An in/out long for the SDK's JSON command: the SDK reads value and writes its answer back into it.
 */
public class WrapLong {
    public long value;

    public WrapLong(long value) {
        this.value = value;
    }

    public long longValue() {
        return value;
    }

    public int intValue() {
        return (int) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
