/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netstream;

import com.symetia.netdevice.devtype.STNetDevMsgType;

/**
 * Messages about an open live stream.
 */
public interface STNetStreamCallback {
    void netstreamCallback(STNetDevMsgType type, byte[] msg, int sessionID, int iErrorCode);
}
