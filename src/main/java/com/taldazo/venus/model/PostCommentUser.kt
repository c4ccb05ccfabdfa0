/*
 * Describes a comment author's identity and status flags as Gson reads them from JSON. The three
 * flags are parsed through BooleanTypeAdapter instead of Gson's default boolean handling.
 * isSupporter can be reassigned, while every other field is read-only.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class PostCommentUser(
        val id: String,
        val portrait: String,
        @field:SerializedName("user_name")    val username: String,
        @field:SerializedName("nickname")     val nickname: String,
        @field:SerializedName("is_owner")     @field:JsonAdapter(BooleanTypeAdapter::class) val isOwner: Boolean,
        @field:SerializedName("is_verified")  @field:JsonAdapter(BooleanTypeAdapter::class) val verified: Boolean,
        @field:SerializedName("is_supporter") @field:JsonAdapter(BooleanTypeAdapter::class) var isSupporter: Boolean
)
