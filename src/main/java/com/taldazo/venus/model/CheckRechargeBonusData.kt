/*
 * Recharge bonus check result; Gson reads show_recharge_bonus and recharge_btn_action into renamed
 * fields.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CheckRechargeBonusData(
    @SerializedName("show_recharge_bonus") val gotBonus: Int,
    @SerializedName("recharge_btn_action") val action: Int,
    val url: String
)
