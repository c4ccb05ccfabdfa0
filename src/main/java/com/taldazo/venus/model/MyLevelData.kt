package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * The user's level in a conversation: the coins counted so far (validAmount), where the current
 * level starts (levelAmount) and where the next one starts (nextLevelAmount; 0 or -1 at the top).
 * prevLevel is the level shown before, so the progress bar knows whether to animate a level-up.
 */
data class MyLevelData(
    val level: Int,
    @SerializedName("valid_amount")
    var validAmount: Long,
    @SerializedName("level_amount")
    val levelAmount: Long,
    @SerializedName("next_level_amount")
    val nextLevelAmount: Long,
    var prevLevel: Int = 0,
)
