/*
 * Holds conId and an optional type string that may be null.
 */
package com.taldazo.venus.model

data class MessagePushData(
    val conId: String,
    val type: String?
)
