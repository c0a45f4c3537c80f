/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netdevice;

/**
 * One channel and its signal, as sent in a general device control (CHNSIG).
 */
public class ChnSigInfo {
    public int chn;
    public int sig;
}
