/*
 * Supplies gift-set data to the view models built on it. getGiftSets parses the JSON copy kept in
 * TaldazoPreferences and posts it to giftSetsLD; when no copy is stored, the repository fetches
 * the sets into giftSetsLD instead. getGiftSetsAndCache refetches the sets whenever the server's
 * gift version differs from the stored one, then stores the new version and preloads images,
 * effects and audio. getGiftList serves one tab from the stored JSON only while the init config's
 * version equals the stored version.
 */
package com.taldazo.venus.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.AppInitData
import com.taldazo.venus.model.GiftSetsResponse
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.ShowSettingsData
import com.taldazo.venus.utils.XLogManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseGiftViewModel : BaseViewModel() {
    /**
     * Set on the first cacheGiftAnimation call and never cleared, so preloading runs at most once
     * per instance, even if newer data arrives later.
     */
    private var isCacheGift: Boolean = false
    var giftSetsLD = MutableLiveData<GiftSetsResponse>()


    fun getGiftSets(isLoading: (Boolean) -> Unit, onFailed: ((Int, String) -> Unit)? = null) {
        // If the stored JSON fails to parse, the error is reported but nothing is posted and no
        // network request is made. isLoading and onFailed are used only on the network path.
        if (TaldazoPreferences.giftSetsJson != null) {
            try {
                val giftSetsResponse =
                    Gson().fromJson(TaldazoPreferences.giftSetsJson, GiftSetsResponse::class.java)
                giftSetsLD.postValue(giftSetsResponse)
            } catch (e: Exception) {
                XLogManager.reportGiftSetsError(TaldazoPreferences.giftSetsJson.toString())
            }
        } else {
            viewModelScope.launch {
                DataRepository.getGiftSets(
                    giftSetsLD,
                    null,
                    customREE(isLoading = isLoading, onFailed = onFailed)
                )
            }
        }
    }

    //重新请求礼物列表缓存
    fun getGiftSetsAndCache(newestLiveGiftVersion: Int) {
        viewModelScope.launch {
            val localLiveGiftVersion = TaldazoPreferences.liveGiftVersion
            // Example: newest 7 and stored 6 triggers a fetch; 7 and 7 does nothing.
            if (newestLiveGiftVersion != localLiveGiftVersion) {
                TaldazoPreferences.liveSendGiftClicked = false
                // The null LiveData means the result is not posted to giftSetsLD. The version is
                // stored only in the success callback, so a failed fetch is retried on the next
                // call.
                DataRepository.getGiftSets(null, {
                    TaldazoPreferences.liveGiftVersion = newestLiveGiftVersion
                    cacheGiftAnimation(it)
                }, null)
            }
        }
    }

    //缓存礼物动画
    internal fun cacheGiftAnimation(liveGiftData: GiftSetsResponse) {
        if (!isCacheGift) {
            isCacheGift = true
            // Runs on the IO dispatcher in GlobalScope, so the preloading is not cancelled when
            // this view model is cleared.
            GlobalScope.launch(Dispatchers.IO) {
                val settingsData =
                    VenusApp.appInstance.newShowSettingsData.value as? ShowSettingsData
                // A null or empty CGSIL preloads every tab. Otherwise only the listed tab indexes
                // are preloaded: [0, 2] skips tab 1.
                val cgsil = settingsData?.CGSIL

                liveGiftData.giftSets.forEachIndexed { index, listData ->
                    if (cgsil.isNullOrEmpty() || cgsil.contains(index)) {
                        listData.forEach { giftData ->
                            //提前加载礼物图片
                            Glide.with(VenusApp.appInstance)
                                .load(giftData.image)
                                .preload()
                            //缓存礼物动画信息
                            if (giftData.giftInfo?.specialEffect?.show == true) {
                                DataRepository.cacheGift(
                                    giftData,
                                    customREE()
                                )
                            }
                            //礼物预加载
                            if (giftData.giftInfo?.audio?.show == true) {
                                DataRepository.cacheAudio(
                                    giftData,
                                    customREE()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun getGiftList(index: Int): LiveGiftListData? {
        // Set before the version check, so it turns true even when null is returned.
        TaldazoPreferences.liveSendGiftClicked = true
        val initData = VenusApp.appInstance.appInitData.value as? AppInitData
        val cacheConfig = initData?.cacheConfig?.liveGiftsCache
        // A missing config counts as version 0. Any stored version other than 0 then makes this
        // return null.
        val version = cacheConfig?.version ?: 0
        if (version != TaldazoPreferences.liveGiftVersion) {
            return null
        } else {
            if (TaldazoPreferences.giftSetsJson != null) {
                val giftSetsResponse = try {
                    Gson().fromJson(TaldazoPreferences.giftSetsJson, GiftSetsResponse::class.java)
                } catch (e: Exception) {
                    XLogManager.reportGiftSetsError(TaldazoPreferences.giftSetsJson.toString())
                    null
                }
                giftSetsResponse?.let {
                    giftSetsLD.postValue(it)
                    // index must be a valid position in giftSets. The parsed sets are also posted
                    // to giftSetsLD as a side effect.
                    return LiveGiftListData(0, it.giftSets[index])
                }
            }
        }
        // Reached when the versions match but no JSON is stored or parsing failed.
        return null
    }

}
