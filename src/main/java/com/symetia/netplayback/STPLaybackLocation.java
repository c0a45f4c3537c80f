/*
 * Lists where playback is served from, the device or the server, each carrying the int that
 * openPlaybackExtend sends as LOCATION.
 */
package com.symetia.netplayback;

/**
 * 类说明   设备实时播放（PLAYBACK_DEVICE(0)）：设备实时回放 、 PLAYBACK_SERVER(1)：平台回放
 */
public enum STPLaybackLocation {

    PLAYBACK_DEVICE(0),
    PLAYBACK_SERVER(1);

    public int type = 0;

    STPLaybackLocation(int type) {
        this.type = type;
    }


    public int getValue() {
        return this.type;
    }

}
