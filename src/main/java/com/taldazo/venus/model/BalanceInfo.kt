/*
 * Gson maps one balance entry from JSON, renaming payment_key_id and balance_yuan to camelCase
 * properties.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class BalanceInfo(
    @SerializedName("payment_key_id")
    val paymentKeyId: String,
    val balance: Int,
    @SerializedName("balance_yuan")
    val balanceYuan: Float,
    val currency: Currency,
    val default: Int
)
