/*
 * Extension data holding validAmount and coins as Longs, read from "valid_amount" and "coins".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class UnlockPaidMediaExt(
    @SerializedName("valid_amount")
    val validAmount: Long,
    @SerializedName("coins")
    val coins: Long
)
