/*
 * Holds the picTime and picUuid strings, set together by one constructor or left null by the empty
 * one.
 */
package com.symetia.netdevice;

public class SnapFileInfo {
    public String picTime;
    public String picUuid;

    public  SnapFileInfo(){

    }

    public SnapFileInfo(String picTime, String picUuid) {
        this.picTime = picTime;
        this.picUuid = picUuid;
    }
}
