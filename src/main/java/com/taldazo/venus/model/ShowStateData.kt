/*
 * A show state event mapped by Gson: an Int state and show id, with BaseLiveEvent report fields
 * defaulting to null.
 */
package com.taldazo.venus.model

import com.taldazo.venus.model.event.BaseLiveEvent
import com.google.gson.annotations.SerializedName

data class ShowStateData(
    val state:Int,
    @SerializedName("show_id") val showId:String,

    override var report_uuid:String? = null ,
    override var issued_tt:Long? = null,
    override var issued_num:Long? = null
):BaseLiveEvent()
