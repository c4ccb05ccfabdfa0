/*
 * Maps a JSON payload through Gson, binding snake_case keys to Kotlin properties; only the nested
 * appInitData may be null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Key and name differ, e.g. "cache_configs" fills cacheConfig.
 */
data class AppInitData(
    @SerializedName("feature_information")
    val appFeature: AppFeature,
    @SerializedName("app_init_data")
    val appInitData: AppInitDataAny?,
    @SerializedName("common_report_api")
    val commonReportApi: String,
    @SerializedName("cache_configs")
    val cacheConfig: CacheConfig,
    @SerializedName("apips")
    val apips: APIPSData,
    @SerializedName("goal_price_order_list")
    val goalPriceOrderList: List<Int>,
    @SerializedName("gif_words")
    val gifWords: List<String>
)
