/*
 * Gson-mapped form fields for a presigned upload; token is read from the x-amz-security-token key,
 * acl may be null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PresignFields (
    val key: String,
    val AWSAccessKeyId: String,
    val policy: String,
    val signature: String,
    val acl: String?,
    @SerializedName(value = "x-amz-security-token") val token: String
) {
}
