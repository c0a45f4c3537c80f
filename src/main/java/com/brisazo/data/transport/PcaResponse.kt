/*
 * Holds MDVR.PCA, a list of entries that each have five required integer fields.
 */
package com.brisazo.data.transport

class PcaResponse(
    var MDVR: Mdvr
) {
    class Mdvr(
        var PCA: List<Pca>
    ) {
        class Pca(
            var BM: Int,
            var F: Int,
            var ISM: Int,
            var RT: Int,
            var W: Int
        )
    }
}
