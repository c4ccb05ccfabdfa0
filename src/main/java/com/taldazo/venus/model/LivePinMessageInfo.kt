/*
 * Describes a pinned live message by sender info, payload, type code, message UUID and user id,
 * with a Gson-based parser in its companion.
 */
package com.taldazo.venus.model

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.event.TargetUserInfo
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because it is Serializable, TargetUserInfo and MessageEntity.Payload must also be serializable,
 * or Java serialization fails at runtime.
 */
data class LivePinMessageInfo(
    @SerializedName("user_info")
    val userInfo: TargetUserInfo,

    val payload: MessageEntity.Payload,
    val type: Int,
    @SerializedName("msg_uuid")
    val msgUUID: String,
    @SerializedName("user_id")
    val userId:String
) : Serializable {
    companion object {
        // Returns null when the JSON can't be parsed.
        fun fromJson(json: String): PinMessageInfo? {
            return try {
                // A default-configured Gson is built per call, so only annotation-declared
                // adapters apply.
                Gson().fromJson(json, PinMessageInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
