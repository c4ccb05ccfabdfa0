/*
 * Maps the JSON key show_group_description to showDesc, decoding it through BooleanTypeAdapter
 * instead of Gson's default boolean handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ShowGroupDescriptionData(
    @SerializedName("show_group_description")
    @JsonAdapter(BooleanTypeAdapter::class)
    val showDesc: Boolean
)
