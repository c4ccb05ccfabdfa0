/*
 * Gson-mapped template with a type, an ordered string sequence, a title, shareText from
 * "share_text", and a url.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class Template(
    val type: String,
    val sequence: List<String>,
    val title: String,
    @SerializedName("share_text")
    val shareText: String,
    val url: String,
)
