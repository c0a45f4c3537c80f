/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice.devtype;

public enum YuntaiCommand {
    YUNTAI_CMD_TURN_LEFT,
    YUNTAI_CMD_TURN_RIGHT,
    YUNTAI_CMD_TURN_UP,
    YUNTAI_CMD_TURN_DOWN,
    YUNTAI_CMD_ZOOM_IN_TELE,
    YUNTAI_CMD_ZOOM_OUT_WIDE,
    YUNTAI_CMD_FOCUS_IN,
    YUNTAI_CMD_FOCUS_OUT,
    YUNTAI_CMD_IRIS_OPEN,
    YUNTAI_CMD_IRIS_CLOSE,
    YUNTAI_CMD_ZOOM_STOP,
    YUNTAI_CMD_FOCUS_STOP,
    YUNTAI_CMD_IRIS_STOP,
    YUNTAI_CMD_TURN_STOP,
    YUNTAI_CMD_TURN_LEFT_UP,
    YUNTAI_Cmd_TURN_RIGHT_UP,
    YUNTAI_CMD_TURN_LEFT_DOWN,
    YUNTAI_CMD_TURN_RIGHT_DOWN;

    public int getValue() {
        return ordinal();
    }
}
