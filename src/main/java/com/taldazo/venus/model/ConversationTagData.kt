/*
 * Holds one tag parsed by Gson from the tag_id, name and conversation_ids keys, and can be passed
 * through Java serialization.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConversationTagData(
    @SerializedName("tag_id")
    val tagId: String,
    val name: String,
    @SerializedName("conversation_ids")
    var conIds:List<String>
):Serializable
