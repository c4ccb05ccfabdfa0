/*
 * Pairs an integer type with an untyped payload held as Any.
 */
package com.taldazo.venus.model

data class MessageTopEventData(
    val type: Int,
    val anything: Any
)
