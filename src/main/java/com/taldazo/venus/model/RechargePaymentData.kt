/*
 * Pairs a payment method name with its optional list of extra rewards.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class RechargePaymentData(
    @SerializedName("payment_method_name") val paymentMethodName: String,
    @SerializedName("extra_rewards") val extraRewards: List<ExtraRewardsData>?
)
