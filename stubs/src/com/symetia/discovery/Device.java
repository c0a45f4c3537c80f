/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.discovery;

/**
 * A recorder found by the local search.
 */
public class Device {
    public DeviceType deviceType;
    public String sn;
    public int nAliveNet;
    public String ApName;
    public String deviceName;
    public int nMediaPort;
    public int nOnvifPort;
    public int nMobilePort;
    public int nRtspPort;
    public int nWebPort;
    public String Username;
    public String UserRole;
    public int nChannelCount;
    public String carNum;
    public String up;
    public WiredNetwork wiredNetwork = new WiredNetwork();
    public WirelessNetwork wirelessNetwork = new WirelessNetwork();
}
