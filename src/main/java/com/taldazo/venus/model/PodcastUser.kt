/*
 * Describes one participant in a podcast room as Gson reads it from JSON, with the codes for its
 * role field kept in the companion object.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The mute flag is read through BooleanTypeAdapter, userName and isMute can change after parsing,
 * and handRaised stays false unless set, because the JSON has no key for it.
 */
data class PodcastUser(
    val id: String,
    @SerializedName("user_name")
    var userName: String,
    val nickname: String,
    val portrait: String,
    val bio: String?,
    val uid: Int,
    val role: Int,
    val identity: Int,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("mute")
    var isMute: Boolean,
    var handRaised: Boolean = false,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    @SerializedName("join_score")
    val joinScore: Long
) : Serializable {
    /**
     * Role codes run from moderator (1) and speaker (2), through followed folks (3), to ordinary
     * audience (4).
     */
    companion object {
        /** role主持人  */
        const val PODCAST_ROLE_MODERATOR = 1
        /** role演讲者  */
        const val PODCAST_ROLE_SPEAKER = 2
        /** role关注的大伙*/
        const val PODCAST_ROLE_FOLLOWED_FOLKS = 3
        /**   role普通观众*/
        const val PODCAST_ROLE_AUDIENCE = 4

    }
}
