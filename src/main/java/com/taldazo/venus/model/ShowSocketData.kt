/*
 * A show socket event, mapped from JSON by Gson, that extends BaseLiveEvent.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

/**
 * action is the only mutable payload field; content defaults to empty, price to 0, and the
 * overridden report fields to null.
 */
data class ShowSocketData(
    var action: Int,
    val content: String = "",
    @SerializedName("show_id") val showId: String,
    @SerializedName("conversation_id") val conversationId: String,
    val price: Int? = 0,
    @SerializedName("user_info") val userInfo: CallUserData? = null,

    override var report_uuid:String? = null ,
    override var issued_tt:Long? = null,
    override var issued_num:Long? = null
):BaseLiveEvent()
