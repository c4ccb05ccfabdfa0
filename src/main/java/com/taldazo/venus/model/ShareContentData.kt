/*
 * Gson-mapped text and link of a share, where cover is the only field declared nullable.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ShareContentData(
    val title: String,
    val desc: String,
    val url: String,
    @SerializedName("share_text")
    val shareText: String,
    @SerializedName("cover")
    val cover: String?
)
