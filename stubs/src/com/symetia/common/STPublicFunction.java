/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.common;

public class STPublicFunction {

    /**
     * The calling method's name, for logs.
     */
    public static String _FUNC_() {
        return new Throwable().getStackTrace()[1].getMethodName();
    }

    /**
     * The first 8 bytes of buf as a little-endian long (the decoder handle the SDK writes there).
     */
    public static long bytesToLong(byte[] buf) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = (value << 8) | (buf[i] & 0xFF);
        }
        return value;
    }
}
