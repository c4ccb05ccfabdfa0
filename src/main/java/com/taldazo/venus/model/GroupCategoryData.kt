/*
 * Gson model of a group category with a name, an integer value, an icon and a sensitive-content
 * flag; it can be written with Java serialization.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GroupCategoryData(
    val name: String,
    val value: Int,
    @JsonAdapter(BooleanTypeAdapter::class) @SerializedName("is_show_sensitive") val isShowSensitive: Boolean,
    @SerializedName("category_icon") val categoryIcon: String
):Serializable
