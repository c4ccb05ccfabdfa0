/*
 * Gson model of a versioned share template holding its template_js source plus a TemplateMisc
 * object.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ShareTemplate(
    val type: String,
    val version: Int,
    @SerializedName("template_js")
    val templateJs: String,
    val misc: TemplateMisc
)
