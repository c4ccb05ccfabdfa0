package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Totals of a live, shown to the host when it ends. The ticket and extension rows are absent
 * (null) when the live had none.
 */
data class LiveResultInfo(
    @SerializedName("gifter_count")
    val gifterCount: Long,
    @SerializedName("you_got")
    val youGot: Long,
    @SerializedName("live_duration")
    val liveDuration: String,
    @SerializedName("gift_diamonds")
    val giftDiamonds: Long,
    val diamonds: Long,
    @SerializedName("viewer_count")
    val viewerCount: Long,
    @SerializedName("like_count")
    val likeCount: Long,
    @SerializedName("unlock_live_diamonds")
    val unlockLiveDiamonds: Long?,
    @SerializedName("extension_diamonds")
    val extensionDiamonds: Long?,
    // True while the diamond totals are still being counted; the end details follow later.
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("loading_data")
    val loadingData: Boolean,
)
