/*
 * Builds a Wi-Fi configuration object nested as PARAMETER, MDVR and WIFI, with MODULE, SESSION and
 * OPERATION defaulting to fixed text.
 */
package com.brisazo.data.transport

class WifiConfigResponse(
    val MODULE: String = "CONFIGMODEL",
    val SESSION: String = "FROMIE",
    val OPERATION: String = "GET",
    val PARAMETER: Parameter
) {
    class Parameter(
        val MDVR: Mdvr
    ) {
        class Mdvr(
            val WIFI: Wifi
        ) {
            /**
             * ECRYPTTYPE and ENABLE are typed Any with a default of 0, so a number or another type
             * fits; ESSID, PWD and WFN default to empty strings.
             */
            class Wifi(
                val ECRYPTTYPE: Any = 0,
                val ENABLE: Any = 0,
                val ESSID: String = "",
                val PWD: String = "",
                val WFN: String = ""
            )
        }
    }
}
