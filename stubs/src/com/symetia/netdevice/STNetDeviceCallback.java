/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice;

import com.symetia.netdevice.devtype.STNetDevMsgType;

/**
 * Messages the recorder sends on its own (status notifications, transfer progress).
 */
public interface STNetDeviceCallback {
    void deviceMsgCallback(STNetDevMsgType msgType, byte[] data, int len, int userData);
}
