/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice.devtype;

public enum STNetDevExportFileType {
    ALARM,
    CONFIG,
    USER,
    BLACKBOX,
    IMAGE,
    ROUTERLOG,
    MEATDATA,
    PRINTBACKUPFILE,
    GDSCONFIG_FILE,
    GPSSOURCE_FILE,
    EFENCE_FILE,
    HWTABLE_FILE,
    EVIDENCE_FILE,
    PASSENGER_FLOW_MDVR_FILE,
    PASSENGER_FLOW_FILE,
    P2_PARAM,
    C28_CAMERA_CONFIG_FILE,
    EVIDENCE_DATA_FILE,
    FACE_DATABASE,
    C34_CAMERA_CONFIG_FILE,
    MOTION_SENSOR_CONFIG_FILE,
    DUBAI_CAR_PLATE_PICTURE,
    TEMPERATURE_PANEL_CONFIG,
    DSM_CONFIG;

    public int getValue() {
        return ordinal();
    }

    public enum STNetDevExportAlarmType {
        ;

        public int getValue() {
            return ordinal();
        }
    }
}
