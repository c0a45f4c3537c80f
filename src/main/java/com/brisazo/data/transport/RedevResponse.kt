/*
 * Holds a list of device entries wrapped under MDVR and then REDEV, where each entry is a flat set
 * of mutable, string-valued properties.
 */
package com.brisazo.data.transport

class RedevResponse(var MDVR: Mdvr) {

    class Mdvr(var REDEV: List<Redev>) {
        /**
         * Every property is a non-null String with no default, so constructing an entry needs all
         * eighteen values, including flags such as ONLINE or LOCK, which are kept as text rather
         * than booleans.
         */
        class Redev(
            var CMDPORT: String,
            var CONTYPE: String,
            var EN: String,
            var ID: String,
            var IPTYPE: String,
            var LOCK: String,
            var ONLINE: String,
            var PROTOTYPE: String,
            var PWD: String,
            var RECHL: String,
            var REIP: String,
            var RENAME: String,
            var REPORT: String,
            var RETYPE: String,
            var SW: String,
            var URL: String,
            var USER: String,
            var UT: String
        )
    }
}
