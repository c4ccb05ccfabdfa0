/*
 * Wraps the list of gifts that Gson reads from the gift_list key.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class CommonGiftsData(@SerializedName("gift_list") val gifts: List<LiveGiftData>)
