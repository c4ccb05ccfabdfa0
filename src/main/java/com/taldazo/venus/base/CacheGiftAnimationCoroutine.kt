/*
 * Asks the repository to cache each gift whose special effect has show set.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.model.LiveGiftListData
import kotlin.jvm.internal.Ref

class CacheGiftAnimationCoroutine(
    private val size: Ref.IntRef,
    private val liveGiftData: LiveGiftListData,
    private val viewModel: SharedViewModel
) {
    suspend fun execute() {
        // The counter is a shared Ref, so its holder sees it reach zero. It drops before indexing,
        // so size 3 visits gifts 2, 1 and 0.
        while (size.element > 0) {
            size.element -= 1
            val gift = liveGiftData.gifts[size.element]
            val firstTime = gift.giftInfo?.specialEffect?.show ?: false
            if (firstTime) {
                DataRepository.cacheGift(gift, remoteEventEmitter = viewModel.customREE())
            }
        }
    }
}
