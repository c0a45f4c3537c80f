/*
 * Holds a device-information reply as a KEY plus a flat RESPONSE record. All fifteen properties
 * are required, mutable and have no defaults.
 */
package com.brisazo.data.transport

class DevInfoExResponse (
    var KEY: String,
    var RESPONSE: Response
    ) {

    class Response(
        var ACHN: String,
        var CARNAME: String,
        var CHANNEL: Int,
        var CLIENTNAME: String,
        var CMPNAME: String,
        var DEVNAME: String,
        var DSNO: String,
        var FSV: Int,
        var ISUTC: Int,
        var LEVEL: Int,
        var MTYPE: Int,
        var SSID: String,
        var STYPE: Int,
        var StreamName: String,
        var TSE: Int
    )
}
