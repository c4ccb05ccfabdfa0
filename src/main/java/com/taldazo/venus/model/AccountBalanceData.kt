package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Coin balances: the one bought on this platform and the one bought on iOS.
 */
data class AccountBalanceData(
    @SerializedName("coin_balance")
    val coinBalance: Balance,
    @SerializedName("ios_coin_balance")
    val iosCoinBalance: Balance,
)
