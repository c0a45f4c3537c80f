/*
 * Models the APN configuration message as nested MODULE, PARAMETER.MDVR.M3G objects. MODULE,
 * OPERATION and SESSION have defaults, so a caller supplies only PARAMETER. M3g() with no
 * arguments fills every sub-block with zeros or empty strings.
 */
package com.brisazo.data.transport

class ApnConfigResponse(
    val MODULE: String = "CONFIGMODEL",
    val OPERATION: String = "GET",
    val PARAMETER: Parameter,
    val SESSION: String = "FROMIE"
) {
    class Parameter(
        val MDVR: Mdvr
    ) {
        class Mdvr(
            val M3G: M3g
        ) {
            class M3g(
                val M3M: M3m = M3m(),
                val M4G: M4gOrMp = M4gOrMp(),
                val MP: M4gOrMp = M4gOrMp()
            ) {
                class M3m(
                    val AT: Int = 0,
                    val TN1: String = "0",
                    val TN2: String = "0",
                    val TN3: String = "0"
                )
                /**
                 * One shape serves both M4G and MP. NM and PM are typed Any, so they hold an Int 0
                 * by default but can take other value types.
                 */
                class M4gOrMp(
                    val AN: String = "",
                    val APN: String = "",
                    val NM: Any = 0,
                    val PM: Any = 0,
                    val PW: String = "",
                    val UN: String = ""
                )
            }
        }
    }
}
