/*
 * Serializable uid-token pair; token is a var, so it can be replaced in place while uid stays
 * fixed.
 */
package com.taldazo.venus.model

import java.io.Serializable

data class TokenInfo(
    val uid: String,
    var token: String,
) : Serializable
