/*
 * Describes a recharge product offer: its price, base and bonus coin counts, and rewards for each
 * payment method, all decoded by Gson.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * has_card is read through BooleanTypeAdapter rather than Gson's default boolean handling. The
 * payment list and tax may be null.
 */
data class RechargeBonusData(
    @SerializedName("product_id") val productId: String,
    @SerializedName("total_price") val totalPrice: Float,
    @SerializedName("bonus_coins") val bonusCoins: Int,
    val coins: Int,
    @SerializedName("with_bonus_coins") val withBonusCoins: Int,
    @SerializedName("iap_product_id") val iapProductId: String,
    val text: String,
    @SerializedName("first_recharge_payment_list") val firstRechargePaymentList: List<RechargePaymentData>?,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("has_card") val hasCard: Boolean,
    val tax: Float?
)
