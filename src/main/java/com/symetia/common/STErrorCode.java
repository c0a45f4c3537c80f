/*
 * Integer result codes used across the SDK, running from 0 for success to 11. A single static
 * slot, with a getter and setter, holds a device error code.
 */
package com.symetia.common;

public class STErrorCode {
    public static final int ERROR_SUCCESS      = 0;
    public static final int ERROR_FAILED       = 1;
    public static final int ERROR_PARAM_ERROR  = 2;
    public static final int ERROR_PARSE_FAILED = 3;
    public static final int ERROR_BUFFER_NOTENOUGH = 4;
    public static final int ERROR_TIMEOUT = 5;
    public static final int ERROR_DEVOFFLINE = 6;
    public static final int ERROR_DEV_CODE = 7;
    public static final int ERROR_CREATESOCKET = 8;
    public static final int ERROR_FILEWR = 9;
    public static final int ERROR_USERORPASSWORD = 10;
    public static final int ERROR_NOT_RIGHT = 11;

    /**
     * Static and not volatile, it starts at 0 and is shared by all callers. Writes from other
     * threads may not be seen at once, and concurrent writers overwrite one another.
     */
    private static int deverrorcode;

    public static int getDeverrorcode() {
        return deverrorcode;
    }

    public static void setDeverrorcode(int deverrorcode) {
        STErrorCode.deverrorcode = deverrorcode;
    }
}
