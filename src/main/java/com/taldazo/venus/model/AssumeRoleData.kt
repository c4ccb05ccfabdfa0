/*
 * Holds access key, secret, session token, region and bucket; the JSON key "key" fills the path
 * property.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AssumeRoleData(
    @SerializedName("access_key_id")
    val accessKey: String,
    @SerializedName("secret_access_key")
    val secret: String,
    @SerializedName("session_token")
    val sessionToken: String,
    @SerializedName("key")
    val path: String,
    val region: String,
    val bucket: String
)
