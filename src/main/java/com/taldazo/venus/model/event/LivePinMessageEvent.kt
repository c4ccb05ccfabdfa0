/*
 * Holds a pin-message event of a live stream, filled from JSON by the Gson field names, and turns
 * it into a LivePinMessageInfo, and from that a JSON string.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.LivePinMessageInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class LivePinMessageEvent(
    val state: Int,
    val type: Int,
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("user_info")
    val targetUserInfo: TargetUserInfo?,
    val payload: MessageEntity.Payload?,
    @SerializedName("msg_uuid")
    val msgUUID: String,
    @SerializedName("user_id")
    val userId: String,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
) : BaseLiveEvent() {

    fun toLivePinMessageInfo(): LivePinMessageInfo? {
        // A result is built only when both user info and payload are non-null; state and liveId
        // are not carried over.
        return if (targetUserInfo != null && payload != null)
            LivePinMessageInfo(
                userInfo = targetUserInfo,
                payload = payload,
                type = type,
                msgUUID = msgUUID,
                userId = userId
            )
        else null
    }

    fun toJson(): String? {
        // Null from the conversion passes through, so no JSON is made.
        return toLivePinMessageInfo()?.let { Gson().toJson(it) }
    }
}
