/*
 * Describes a gift catalog entry read from JSON, with snake_case keys mapped to giftInfo and
 * extensionInfo. toLiveGiftEvent turns the entry into a LiveGiftEvent that sends one of this gift
 * from the signed-in session user.
 */
package com.taldazo.venus.model

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.event.GiftInfo
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveGiftData (
    val id : String,
    val coins: Long,
    val name: String,
    val image: String,
    @SerializedName("gift_info")
    val giftInfo : GiftInfo?,
    @SerializedName("extension_info")
    val extensionInfo: ExtensionAnimParam?
) : Serializable {
    /**
     * These are body properties, so copy, equals, hashCode and toString ignore these flags; they
     * start false but may be set to null.
     */
    var isWheel : Boolean? = false
    var isMission : Boolean? = false
    var isCommon : Boolean? = false

    fun toLiveGiftEvent(uuid: String, liveId : String) : LiveGiftEvent {
        // The sender profile is read from SessionPreferences at call time; a missing name,
        // nickname or portrait becomes an empty string, and the last three values are zero.
        val liveUserinfoEvent = LiveUserInfo(
            SessionPreferences.id,
            SessionPreferences.userName.orEmpty() ,
            SessionPreferences.nickName.orEmpty(),
            SessionPreferences.portrait.orEmpty(),
            SessionPreferences.isVerified,
            SessionPreferences.bio,
            SessionPreferences.portraitIc,
            0,
            0,
            0
        )

        return LiveGiftEvent(
            uuid = uuid,
            liveId = liveId,
            giftId = id,
            giftCount = 1,
            totalCount = 0,
            eventType = 1,
            userInfo = liveUserinfoEvent,
            giftInfo = giftInfo
        )
    }
}
