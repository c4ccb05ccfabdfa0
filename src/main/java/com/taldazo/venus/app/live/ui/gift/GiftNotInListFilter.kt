/*
 * Keeps a gift only when its id is absent from giftIdList; an empty list keeps every gift.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.model.LiveGiftData

/**
 * 礼物列表过滤：保留不在给定 ID 列表中的礼物。
 */
class GiftNotInListFilter(private val giftIdList: List<String>) : (LiveGiftData) -> Boolean {
    override fun invoke(d: LiveGiftData): Boolean = !giftIdList.contains(d.id)
}
