/*
 * Gson-mapped presign response: upload url, resulting resource_url and form fields.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PresignData (
    val url: String,
    @SerializedName(value = "resource_url") val resourceUrl: String,
    val fields: PresignFields
) {
}
