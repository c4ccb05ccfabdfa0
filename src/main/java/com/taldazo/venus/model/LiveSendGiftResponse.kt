package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import com.taldazo.venus.model.event.GiftInfo

/**
 * Result of sending a gift: the coins left, the sender's level in the conversation after the gift
 * (null when unchanged or not counted) with its progress, and the gift's display info.
 */
data class LiveSendGiftResponse(
    val balance: Long,
    val level: Int?,
    @SerializedName("valid_amount")
    val validAmount: Long,
    @SerializedName("level_amount")
    val levelAmount: Long,
    @SerializedName("next_level_amount")
    val nextLevelAmount: Long,
    @SerializedName("gift_info")
    val giftInfo: GiftInfo?,
) {
    /**
     * The level progress after this gift; prevLevel is the level shown before it.
     */
    fun toMyLevelData(prevLevel: Int) =
        MyLevelData(level ?: prevLevel, validAmount, levelAmount, nextLevelAmount, prevLevel)
}
