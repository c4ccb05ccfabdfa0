/*
 * Gson model of a replied-to comment; SerializedName maps its snake_case JSON keys onto
 * properties.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class VidRepliedComment(
    @SerializedName("user_name") val userName: String,
    @SerializedName("item_id") val itemId: String,
    @SerializedName("comment_id") val commentId: String
)
