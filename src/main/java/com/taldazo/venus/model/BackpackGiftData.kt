/*
 * Pairs a gift id with a count; num is mutable, giftId fixed.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class BackpackGiftData(
    @SerializedName("gift_id")
    val giftId: String,
    var num: Int
)
