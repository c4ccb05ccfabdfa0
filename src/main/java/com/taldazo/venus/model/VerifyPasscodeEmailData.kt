/*
 * Carries the email verify token, which Gson reads from the JSON key "email_verify_token".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class VerifyPasscodeEmailData (
    @SerializedName(value = "email_verify_token")
    val emailVerifyToken: String
)
