/*
 * Pairs a comment id, read from JSON key id, with its user.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PostCommentData(
        @field:SerializedName("id") val commentId: Long,
        val user: CommentUser
)
