/*
 * Stand-in for the camera maker's SDK, which cannot be had: only the members and constants
 * this tree uses. See stubs/README.md.
 */
package com.symetia.netplayback;

/**
 * Receiver of remote-playback messages; the tree only registers and unregisters it.
 */
public interface STNetPlaybackCallback {
}
