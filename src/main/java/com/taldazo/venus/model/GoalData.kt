/*
 * Gson model of a coin goal with goal_id, an optional description, and current_coin and
 * target_coin as Long values.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class GoalData(
    @SerializedName("goal_id") val goalId:String,
    val description: String?,
    @SerializedName("current_coin") val currentCoin:Long,
    @SerializedName("target_coin") val targetCoin:Long
)
