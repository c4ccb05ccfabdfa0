/*
 * One queue entry that pairs a live user's info with an extension gift info; it is Serializable
 * because ExtensionProgressData, which is Serializable, holds a list of these.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.LiveUserInfo
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExtensionQueueData(
    @SerializedName("user_info")
    val userInfo: LiveUserInfo,
    @SerializedName("extension_gift_info")
    val extensionGiftInfo: ExtensionGiftInfo
): Serializable
