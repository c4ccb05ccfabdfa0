/*
 * Describes one comment as Gson reads it from JSON, mapping snake_case keys onto properties
 * through SerializedName and routing the four flag fields through BooleanTypeAdapter. Replies nest
 * recursively through repliedComments, and videoInfo holds a CommentDataClass with its own image
 * list. Counts, like state and several flags are var, so a caller can update a comment in place.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The five flags without SerializedName, such as showMore and isLoading, have no explicit JSON
 * key, and their defaults, like replyCount's 0, apply when Kotlin code calls the constructor.
 */
data class CommentData(
    val id: String,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("like_count")
    var likeCount: Long,
    @SerializedName("dislike_count")
    var dislikeCount: Long,
    @SerializedName("reply_count")
    var replyCount: Long = 0,
    @SerializedName("created_at")
    var createdAt: Long,
    val content: String,
    val user: CommentUser,
    @SerializedName("reply_to")
    val replyTo: CommentUser?,
    @SerializedName("is_reply")
    @JsonAdapter(BooleanTypeAdapter::class)
    var isReply: Boolean,
    @SerializedName("like_state")
    var likeState: Int,
    @SerializedName("liked_by_creator")
    @JsonAdapter(BooleanTypeAdapter::class) var likedByCreator: Boolean,
    @SerializedName("disliked_by_creator")
    @JsonAdapter(BooleanTypeAdapter::class) var dislikedByCreator: Boolean,
    @SerializedName("replied_comments")
    val repliedComments: List<CommentData>?,
    @SerializedName("source_is_reply")
    @JsonAdapter(BooleanTypeAdapter::class)
    val sourceIsReply: Boolean,
    @SerializedName("ancestor_comment_id")
    val ancestorCommentId: String?,
    var showHide: Boolean = false,
    var showMore: Boolean = false,
    var isHidden: Boolean = false,
    var noMoreReplies: Boolean = false,
    var isLoading: Boolean = false,
    @SerializedName(value = "item_images")
    val images: List<Image>?,
    @SerializedName(value = "video_info")
    val videoInfo: CommentDataClass?
) : Serializable
