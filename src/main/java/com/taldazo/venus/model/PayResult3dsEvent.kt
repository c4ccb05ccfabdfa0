/*
 * Event carrying an integer type, a mutable rfSource, and an optional value and holder.
 */
package com.taldazo.venus.model

data class PayResult3dsEvent(
    val type: Int,
    var rfSource: String,
    val value: String?,
    val holder: String? = null
)
