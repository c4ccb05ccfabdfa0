/*
 * Holds the user shown with a comment, built by Gson from JSON whose snake_case keys are mapped
 * through SerializedName; the three flags are read through BooleanTypeAdapter.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Only isSupporter is mutable, so it can be changed after parsing, and portraitIc may be null.
 */
data class CommentUser(
    val id: String,
    val portrait: String,
    @SerializedName("user_name") val username: String,
    @SerializedName("nickname")
    val nickname: String,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_owner")
    val isOwner: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_verified") val verified: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("is_supporter") var isSupporter: Boolean,
    @SerializedName("portrait_icon")
    val portraitIc: String?, // 内置头像标签
)
