/*
 * Describes a pin-message live event with state, type, target user and payload, and turns it into
 * a PinMessageInfo or that object's JSON once both user and payload exist.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.PinMessageInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PinMessageEvent(
        val state: Int,
        val type: Int,
        @SerializedName("user_info")
        val targetUserInfo: TargetUserInfo?,
        val payload: MessageEntity.Payload?,
        override var report_uuid: String? = null,
        override var issued_tt: Long? = null,
        override var issued_num: Long? = null
) : BaseLiveEvent() {
    /**
     * Returns null unless both targetUserInfo and payload are set, and passes type through as
     * given.
     */
    fun toPinMessageInfo(): PinMessageInfo? =
            if (targetUserInfo != null && payload != null) PinMessageInfo(targetUserInfo, payload, type) else null

    /**
     * The null from toPinMessageInfo carries through, so a partial event yields null rather than a
     * JSON string.
     */
    fun toJson(): String? = toPinMessageInfo()?.let { Gson().toJson(it) }
}
