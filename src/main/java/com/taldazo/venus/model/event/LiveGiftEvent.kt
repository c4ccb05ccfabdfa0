/*
 * Gson decodes a gift event from the socket, or one is built for the user's own gift. uuid and
 * giftInfo stay mutable so they can be replaced after creation. The two flags in the body carry
 * client-only state.
 */
package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * A gift sent in a live (socket event gift), or the one the user just sent. isLiveExtensionGift
 * and ownerGift are set locally.
 */
data class LiveGiftEvent(
    var uuid: String,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("gift_id")
    val giftId: String,
    @SerializedName("gift_count")
    val giftCount: Int,
    @SerializedName("total_count")
    val totalCount: Long,
    @SerializedName("event_type")
    val eventType: Int,
    @SerializedName("user_info")
    val userInfo: LiveUserInfo,
    @SerializedName("gift_info")
    var giftInfo: GiftInfo?,
    // the receiver's diamonds after this gift
    val diamonds: Long = 0L,
    // gifts waiting to be shown are ordered by it, highest first
    val weight: Int = 0,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent() {
    /**
     * Because it sits outside the constructor, it starts false, is left out of equals and
     * hashCode, and copy() resets it.
     */
    var isLiveExtensionGift: Boolean = false
    /**
     * Same rules as isLiveExtensionGift: it starts false and copy() does not carry it.
     */
    var ownerGift: Boolean = false
}
