package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * A prompt to rate the app (socket event guide_review). rateMethod 2 asks through the in-app
 * review card.
 */
data class ReviewAppData(
    @SerializedName("guide_id")
    val guideId: String?,
    @SerializedName("trigger_type")
    val triggerType: Int?,
    @SerializedName("rate_method")
    val rateMethod: Int,
)
