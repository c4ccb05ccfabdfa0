/*
 * Builds a callback that adds a saved gift path to the caller's list, then stores the whole list
 * as JSON in preferences.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.TaldazoPreferences
import com.google.gson.Gson

fun cacheGiftBlock(liveGiftLocations: MutableList<String>): (String) -> Unit = {
    liveGiftLocations.add(it)
    TaldazoPreferences.liveGiftCache = Gson().toJson(liveGiftLocations)
}
