/*
 * Carries two string values, aiap and cardr, as an immutable data class.
 */
package com.taldazo.venus.model

data class APIPSData (
    val aiap: String,
    val cardr: String
)
