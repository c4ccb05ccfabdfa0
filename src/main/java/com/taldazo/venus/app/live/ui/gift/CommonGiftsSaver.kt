/*
 * Serializes the shared gift list to JSON and stores it in commonGiftsJson. Nothing is stored when
 * SESSION.USP is null, and any exception is swallowed.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.app.SESSION
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.reflect.TypeToken

/**
 * 将本地常用礼物列表持久化到 SESSION.USP.commonGiftsJson。
 */
class CommonGiftsSaver(private val localCommonGifts: MutableList<LiveGiftData>) {
    operator fun invoke() {
        try {
            // toList snapshots the list, so later changes to the shared list don't alter what gets
            // serialized.
            val giftsToSave = localCommonGifts.toList()
            SESSION.USP?.commonGiftsJson = GsonSingleton.gson.toJson(
                giftsToSave, object : TypeToken<List<LiveGiftData>>() {}.type
            )
        } catch (e: Exception) {
            // ignore
        }
    }
}
