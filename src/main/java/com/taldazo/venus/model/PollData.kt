/*
 * Models a poll with its question, expiry, the current user's choice, per-option ratios, vote
 * total and creator. It converts to and from JSON through the shared Gson instance, and both
 * converters swallow errors and return null instead of throwing.
 */
package com.taldazo.venus.model

import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.annotations.SerializedName

data class PollData(
        @field:SerializedName("poll_id") val pollId: String,
        val question: String,
        @field:SerializedName("expiration_ts") val expirationTS: Long,
        @field:SerializedName("current_user_option") var currentUserOption: String?,
        @field:SerializedName("option_vote_ratio") val optionVoteRatio: List<OptionVoteRatioData>,
        @field:SerializedName("total_vote_count") val totalVoteCount: Int,
        @field:SerializedName("creator_data") val creator: Owner
) {
    companion object {
        /**
         * Returns null for null or empty input and for any exception Gson throws while parsing.
         */
        fun fromJson(json: String?) : PollData? {
            var data: PollData? = null

            try {
                if (!json.isNullOrEmpty()) {
                    data = GsonSingleton.gson.fromJson(json, PollData::class.java)
                }
            } catch (e: Exception) {
                /* DO NOTHING */
            }

            return data
        }

        fun toJson(pollData: PollData?) : String? {
            var json: String? = null

            pollData?.let {
                try {
                    json = GsonSingleton.gson.toJson(it, PollData::class.java)
                } catch (e: Exception) {
                    /* DO NOTHING */
                }
            }

            return json
        }
    }

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var localExpirationTS: Long? = null
}
