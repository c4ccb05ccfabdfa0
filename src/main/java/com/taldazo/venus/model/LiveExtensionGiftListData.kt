package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/** The live's extension (toy) gifts, for the first page of a viewer's gift panel. */
data class LiveExtensionGiftListData(
    @SerializedName("gift_list") val giftList: List<LiveGiftData>
)
