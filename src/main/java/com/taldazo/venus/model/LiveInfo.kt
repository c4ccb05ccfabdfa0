/*
 * Holds live room details parsed from JSON; live_enabled is read through BooleanTypeAdapter rather
 * than Gson's default boolean handling.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveInfo (
    val id : String,
    val name: String,
    val title: String,
    val desc: String,
    val state: Int,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("live_enabled")
    val liveEnabled : Boolean
) : Serializable
