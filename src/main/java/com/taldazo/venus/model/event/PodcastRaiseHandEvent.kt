/*
 * Gson-mapped hand-raise payload: an event code, the request id and the raiser's user record.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.model.PodcastUser
import com.google.gson.annotations.SerializedName

data class PodcastRaiseHandEvent(
    val event : Int,
    @SerializedName("raiseHandId")
    val raiseHandId: String,
    @SerializedName("user_info")
    val userInfo: PodcastUser,
    val uuid : String?
    )
