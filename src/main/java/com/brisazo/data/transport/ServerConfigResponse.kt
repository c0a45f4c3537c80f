/*
 * Builds a configuration object whose MODULE, OPERATION and SESSION default to fixed text and
 * whose PARAMETER wraps a list of server entries under MDVR and MCMS. Only PARAMETER must be
 * passed when constructing it.
 */
package com.brisazo.data.transport

class ServerConfigResponse(
    val MODULE: String = "CONFIGMODEL",
    val OPERATION: String = "GET",
    val PARAMETER: Parameter,
    val SESSION: String = "FROMIE"
) {
    class Parameter(
        val MDVR: Mdvr
    ) {
        class Mdvr(
            val MCMS: Mcms
        ) {
            class Mcms(
                val SP: List<Sp>
            ) {
                /**
                 * CP, EN and NWT are typed Any with numeric defaults (0, 1, 0), so they can hold a
                 * number or a value of another type; the port and server string fields default to
                 * empty.
                 */
                class Sp(
                    val CP: Any = 0,
                    val CPORT : String = "",
                    val CS : String = "",
                    val EN: Any  = 1,
                    val MPORT : String = "",
                    val MS : String = "",
                    val NWT: Any = 0
                )
            }
        }
    }
}
