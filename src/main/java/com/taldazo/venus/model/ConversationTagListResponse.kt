/*
 * Gson wrapper that turns the tag_list JSON array into a list of ConversationTagData records.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConversationTagListResponse(
    @SerializedName("tag_list")
    val tagList:List<ConversationTagData>
):Serializable
