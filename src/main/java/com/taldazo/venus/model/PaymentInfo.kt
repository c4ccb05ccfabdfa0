/*
 * Gson-mapped payment details: the saved credit cards, a balance, and the bonus_rat value kept as
 * a string.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class PaymentInfo (
    @SerializedName(value = "credit_cards")
    val creditCards: List<CardInfo>,
    val balance: BalanceInfo,
    @SerializedName(value = "bonus_rat")
    val bonusRat: String
)
