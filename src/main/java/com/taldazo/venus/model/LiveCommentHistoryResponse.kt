/*
 * Gson maps comment_history_list into a list of VenusDirectMessage past comments.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LiveCommentHistoryResponse(
    @SerializedName("comment_history_list") val liveCommentHistory: List<VenusDirectMessage>
)
