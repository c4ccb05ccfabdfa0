/*
 * Gson model of an extra reward; the JSON key gift_id fills giftId.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ExtraRewardsData(val type:String,@SerializedName("gift_id") val giftId: String,val image:String
,val title:String,val desc:String)
