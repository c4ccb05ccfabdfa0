/*
 * Builds a callback that adds a saved audio path to the caller's list, then stores the whole list
 * as JSON in preferences.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.TaldazoPreferences
import com.google.gson.Gson

fun cacheAudioBlock(liveGiftAudios: MutableList<String>): (String) -> Unit = {
    liveGiftAudios.add(it)
    TaldazoPreferences.liveGiftAudioCache = Gson().toJson(liveGiftAudios)
}
