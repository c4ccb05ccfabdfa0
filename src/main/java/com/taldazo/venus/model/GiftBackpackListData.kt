/*
 * Gson response pairing backpack gifts with total_count; backpack_list may be null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class GiftBackpackListData(
    @SerializedName("backpack_list") val backpackList: List<BackpackGiftData>?,
    @SerializedName("total_count") val totalCount: Int
)
