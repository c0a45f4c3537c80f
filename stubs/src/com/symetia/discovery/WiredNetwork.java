/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.discovery;

public class WiredNetwork {
    public String Address;
    public String AlternateDNS;
    public String Gateway;
    public IPMode ipMode;
    public String mac;
    public String Netmask;
    public String PrimaryDNS;
}
