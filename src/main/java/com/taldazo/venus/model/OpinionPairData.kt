/*
 * Pairs a nullable support VidData with a nullable oppose VidData; either side may be absent.
 */
package com.taldazo.venus.model

data class OpinionPairData(
    val support: VidData?,
    val oppose: VidData?
)
