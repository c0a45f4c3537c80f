/*
 * Wraps a list of IPCCTR entries under PARAMETER.MDVR. The IAT and OPM of each entry default to
 * "?".
 */
package com.brisazo.data.transport

class ModeResponse (
    var PARAMETER: Parameter
) {
    class Parameter(
        var MDVR: Mdvr
    ) {
        class Mdvr(
            var IPCCTR: List<Ipcctr>
        ) {
            class Ipcctr(
                var IAT: String = "?",
                var OPM: String = "?"
            )
        }
    }
}
