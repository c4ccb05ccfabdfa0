/*
 * Holds one video item as parsed by Gson, where each SerializedName gives the JSON key and
 * BooleanTypeAdapter reads the annotated flags. The var fields can be changed in place after
 * parsing. copy() builds a new item that shares the same lists and nested objects with the source.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * The keys for displayedLocation and poiName differ by one letter: displayed_location and
 * display_location.
 */
data class VidData(
        val desc: String,
        val state: Int,
        val id: String,
        val location: UserLocation,
        @SerializedName("displayed_location")
        val displayedLocation: String?,
        @SerializedName("poi_id")
        val poiId: String?,
        @SerializedName("display_location")
        val poiName: String?,
        val images: MutableList<Image>,
        val videos: MutableList<Video>,
        val music: Music,
        @SerializedName("created_at")
        val createdAt: Long?,
        @SerializedName("short_url")
        val shortUrl: String,
        @SerializedName("stat")
        val ext: VidStats,
        @SerializedName("like_state")
        var likeState: Int,
        @JsonAdapter(BooleanTypeAdapter::class)
        @SerializedName("is_followed")
        var isFollowed: Boolean,
        val owner: VidOwner,
        @JsonAdapter(BooleanTypeAdapter::class)
        @SerializedName("is_public")
        var isPublic: Boolean?= true,
        @SerializedName("rf_tag")
        val rfTag: String?,
        @SerializedName("rf_source")
        val rfSource: String?=null,
        @SerializedName("parent_item_id")
        val parentItemId: String?,
        @SerializedName("parent_username")
        val parentUsername: String?,
        @SerializedName("comment_list_state")
        var commentState: Int,
        val uuid: String?,
        var collectInfo: CollectInfo?,
        var statsBody: CollectStatsBody?,
        @SerializedName("remind_info")
        var remindInfo: RemindInfo?,
        @SerializedName("reply_comment_info")
        val repliedCommentInfo: VidRepliedComment?,
        @JsonAdapter(BooleanTypeAdapter::class)
        @SerializedName("is_stick_top")
        var isStickTop: Boolean,
        @SerializedName("video_tips_info")
        val videoTipsInfo: VidTipsInfo?,
        var slide: Int = 0,
        var drag: Int = 0
) {
        // These body properties are not part of the generated equals, hashCode or toString, and
        // copy() does not carry them, so a copy has cover null and draftSize -1.
        var cover: String? = null
        var draftSize: Int = -1

        // Copies everything except remindInfo; slide and drag are reset to 0
        fun copy(): VidData {
                // Arguments are passed by reference, so images and videos are the same MutableList
                // objects in both items, and adding to one changes the other.
                return VidData(desc, state, id, location, displayedLocation, poiId, poiName, images, videos, music,
                        createdAt, shortUrl, ext, likeState, isFollowed, owner, isPublic, rfTag,rfSource, parentItemId,
                        parentUsername, commentState, uuid, collectInfo, statsBody, null, repliedCommentInfo,
                        isStickTop, videoTipsInfo)
        }

        companion object {
                /**
                 * These are the values of state. Only NORMAL passes isValidState.
                 */
                const val VIDEO_STATE_NORMAL = 0
                const val VIDEO_STATE_REMOVED = 1
                const val VIDEO_STATE_UNAPPROVED = 2
                const val VIDEO_STATE_PENDING = 3

                /**
                 * These are the values of likeState.
                 */
                const val VIDEO_LIKE_STATE_NONE = 0
                const val VIDEO_LIKE_STATE_LIKED = 1
                const val VIDEO_LIKE_STATE_DISLIKED = 2

                /**
                 * These are the values of commentState.
                 */
                const val VIDEO_COMMENT_STATE_NORMAL = 0
                const val VIDEO_COMMENT_STATE_ONLY_FRIENDS = 1
                const val VIDEO_COMMENT_STATE_NO_ONE = 2
        }

        // Returns true when at least one image has type video_ffm, and false for an empty list.
        fun hasFfm(): Boolean = images.lastOrNull { it.type == "video_ffm" } != null

        // These two checks are exact opposites, so state 3 (pending) counts as invalid.
        fun isValidState() = state == VIDEO_STATE_NORMAL
        fun isInvalidState() = state != VIDEO_STATE_NORMAL
}
