/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netplayback;

/**
 * One element of the TIMESEGLIST that MVSPOpenPlayback sends; the tree sets no field of it.
 */
public class MVSPTimeSeg {
}
