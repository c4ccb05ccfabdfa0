/*
 * Stats event with id and ts fields, both held as strings.
 */
package com.taldazo.venus.model

data class StatsEvent(
    val id: String,
    val ts: String,
)
