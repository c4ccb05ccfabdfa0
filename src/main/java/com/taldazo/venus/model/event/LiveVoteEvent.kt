/*
 * Holds a live vote event that Gson fills, mapping snake_case JSON keys through SerializedName.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

data class LiveVoteEvent(
    @SerializedName("target_user_ids")
    val targetUserIds: List<String>?,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("like_num")
    val likeNum: Int,
    val uuid: String,
    @SerializedName("user_info")
    val userInfo: LiveUserInfo?
) : BaseLiveEvent() {
    /**
     * Declared in the body, so excluded from equals, hashCode and copy.
     */
    override var issued_num: Long? = null
    override var issued_tt: Long? = null
    override var report_uuid: String? = null
}
