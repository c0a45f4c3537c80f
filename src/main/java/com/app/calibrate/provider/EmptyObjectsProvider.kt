package com.app.calibrate.provider

/**
 * The device takes its per-channel lists (IOP, PCA, IPCCTR) by position, and an empty object
 * leaves that entry as it is. For channel 2 the list is [{}, {}, item], so only entry 2 changes.
 */
class EmptyObjectsProvider {
    fun createChannelList(item: Any, channel: Int): List<Any> = List<Any>(channel) { Any() } + item
}
