/*
 * Pairs a numeric user ID with a token string for a call.
 */
package com.taldazo.venus.model

data class CallTokenInfo(
    val uid: Int,
    val token: String
)
