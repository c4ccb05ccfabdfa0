/*
 * Records a gift as most recently used in the common-gifts JSON list kept in SESSION.USP, so the
 * stored list stays ordered newest first.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SESSION
import com.taldazo.venus.model.LiveGiftData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun updateCommonGifts(gift: LiveGiftData) {
    when (val commonGiftsJson = SESSION.USP?.commonGiftsJson) {
        // With nothing stored yet, the list starts as just this gift.
        null -> {
            SESSION.USP?.commonGiftsJson =
                Gson().toJson(listOf(gift), object : TypeToken<List<LiveGiftData>>() {}.type)
        }
        else -> {
            val localCommonGifts = Gson().fromJson<List<LiveGiftData>>(
                commonGiftsJson, object : TypeToken<List<LiveGiftData>>() {}.type
            )
            val updatedGifts = localCommonGifts.toMutableList()
            // Move the sent gift to the front of the list
            updatedGifts.removeAll { it.id == gift.id }
            // Dropping id matches first keeps each gift at most once; for example, ids [3,5] given
            // gift 5 become [5,3].
            updatedGifts.add(0, gift)
            SESSION.USP?.commonGiftsJson =
                Gson().toJson(updatedGifts, object : TypeToken<List<LiveGiftData>>() {}.type)
        }
    }
}
