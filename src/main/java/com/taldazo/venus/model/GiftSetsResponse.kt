/*
 * Gson response where gift_sets holds a list of LiveGiftData lists.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class GiftSetsResponse(
    @SerializedName("gift_sets") val giftSets: List<List<LiveGiftData>>
)
