/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice.devtype;

public enum STNetDevUpgradeFileType {
    UPGRADE_CP4,
    UPGRADE_IPC,
    UPGRADE_4G,
    UPGRADE_GDS,
    UPGRADE_OBD,
    UPGRADE_RWATCH,
    UPGRADE_PRINTER,
    UPGRADE_DSM_PARAM,
    UPGRADE_SERVER_PARAM,
    UPGRADE_IPC_PARAM,
    UPGRADE_CANBOX,
    UPGRADE_SLALARM,
    UPGRADE_GPS,
    UPGRADE_CONTROL_BOX,
    UPGRADE_TEMPERATURE_PANEL,
    UPGRADE_P2,
    UPGRADE_P2TOF;

    public int getValue() {
        return ordinal();
    }

    public enum STNetDeviceP2Type {
        ;

        public int getValue() {
            return ordinal();
        }
    }
}
