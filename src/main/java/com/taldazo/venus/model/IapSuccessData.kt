/*
 * Gson maps the JSON keys amount and purchase_token onto chargedAmount and token.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class IapSuccessData(
    val coins: Int,
    @SerializedName("amount") val chargedAmount: Int,
    @SerializedName("purchase_token") val token: String
)
