/*
 * Maps a group's snake_case JSON record to its id, name and two flags, both decoded by
 * BooleanTypeAdapter; Serializable, so it can pass through Java serialization.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroupInfo(
    val id: String,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("is_member")
    @JsonAdapter(BooleanTypeAdapter::class)
    val isMember: Boolean,
    @SerializedName("notify_new_followers")
    @JsonAdapter(BooleanTypeAdapter::class)
    val notifyNewFollowers: Boolean,
) : Serializable
