/*
 * Parses a pinned message from JSON into its sender info, message payload and type, using the
 * shared Gson instance.
 */
package com.taldazo.venus.model

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.event.TargetUserInfo
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PinMessageInfo(

    @SerializedName("user_info")
    val userInfo: TargetUserInfo,
    val payload: MessageEntity.Payload,
    val type: Int
) : Serializable {
    companion object {
        /**
         * Returns null instead of throwing when the JSON is malformed or cannot be mapped onto
         * this class, so callers must handle null.
         */
        fun fromJson(json: String): PinMessageInfo? {
            return try {
                GsonSingleton.gson.fromJson(json, PinMessageInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
