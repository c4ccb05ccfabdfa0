/*
 * Describes a saved payment card from JSON: masked number, brand, expiry, funding and fee.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * default is the one var field, so it can change after parsing.
 */
data class CardInfo(
    @SerializedName("payment_key_id")
    val paymentKeyId: String,
    @SerializedName("card_brand")
    val cardBrand: String,
    @SerializedName("card_brand_logo")
    val cardBrandLogo: String,
    @SerializedName("card_number_mask")
    val cardNumberMask: String,
    @SerializedName("exp_year")
    val expYear: Int,
    @SerializedName("exp_month")
    val expMonth: Int,
    val funding: String,
    val fee: Float,
    var default: Int
)
