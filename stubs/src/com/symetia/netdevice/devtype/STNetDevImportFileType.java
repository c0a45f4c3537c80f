/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice.devtype;

public enum STNetDevImportFileType {
    CONFIG,
    GDSCONFIG_FILE,
    EFENCE_FILE,
    HWTABLE_FILE,
    EVIDENCE_FILE,
    P2_PARAM,
    C28_CAMERA_CONFIG_FILE,
    C34_CAMERA_CONFIG_FILE,
    MOTION_SENSOR_CONFIG_FILE,
    TEMPERATURE_PANEL_CONFIG,
    TEMPERATURE_PANEL_AUDIO_FILE,
    AI_MP3_FILE,
    SCHOOL_BUS_ALARM_MP3_FILE,
    DRIVER_RESP_SURE;

    public int getValue() {
        return ordinal();
    }
}
