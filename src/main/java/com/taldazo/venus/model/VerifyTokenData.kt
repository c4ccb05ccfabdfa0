/*
 * Carries a verify token, which Gson maps from the JSON key "verify_token".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class VerifyTokenData(
    @SerializedName("verify_token")
    val verifyToken: String
)
