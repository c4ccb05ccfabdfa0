/*
 * Gson model that wraps the share_contents payload and adds a mutable, nullable share method.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ShareContent(
    @SerializedName("share_contents")
    val shareContent: ShareContentData,
    var shareMethod: String?
)
