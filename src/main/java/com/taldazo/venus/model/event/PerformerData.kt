/*
 * Carries a performer's user info and the invalid_ts value, built from JSON through Gson.
 */
package com.taldazo.venus.model.event

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PerformerData(@SerializedName("user_info") val userInfo: LiveUserInfo,
                         @SerializedName("invalid_ts")
                         val invalidTS: Long) : Serializable {
    companion object {
        /**
         * Gson throws on malformed JSON, and an absent invalid_ts key leaves the value at 0.
         */
        fun fromJson(json: String): PerformerData = Gson().fromJson(json, PerformerData::class.java)
    }
}
