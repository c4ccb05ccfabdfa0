/*
 * Has the same shape as the performer record but holds only the user_id string, parsed from JSON
 * through Gson.
 */
package com.taldazo.venus.model.event

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PerformerIdData(@SerializedName("user_id") val userId: String,
                         @SerializedName("invalid_ts")
                         val invalidTS: Long) : Serializable {
    companion object {
        /**
         * Gson sets fields by reflection, so an absent user_id key stays null despite the non-null
         * type.
         */
        fun fromJson(json: String): PerformerIdData = Gson().fromJson(json, PerformerIdData::class.java)
    }
}
