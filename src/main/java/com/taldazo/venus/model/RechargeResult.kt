/*
 * Carries a recharge response: nullable payment keys and customer, a requires_action flag, and
 * long coin and amount totals.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class RechargeResult(
    @SerializedName("client_secret") val secret: String?,
    @SerializedName("pk_key") val pkKey: String?,
    @SerializedName("ephemeral_key") val eKey: String?,
    @SerializedName("requires_action") val action: Boolean,
    val customer: String?,
    val coins: Long,
    val amount: Long
)
