/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.discovery;

public class WirelessNetwork {
    public String Address;
    public String AlternateDNS;
    public int APMode;
    public int nEnable;
    public String Netmask;
    public String Gateway;
    public String mac;
    public String PrimayDNS;
    public IPMode ipMode;
}
