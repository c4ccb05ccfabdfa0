/*
 * Gson fills one optional entry per cached data set, and each entry pairs a version number with
 * its fetch path. A null entry means the server sent nothing for that cache.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Versions of the data the app caches (init data's cache_configs). A cache is fetched again from
 * apiPath when its version differs from the stored one.
 */
data class CacheConfig(
    @SerializedName("country_code")
    val countryCode: Cache?,
    @SerializedName("string_template")
    val stringTemplate: Cache?,
    @SerializedName("level_icons")
    val levelIcons: Cache?,
    @SerializedName("live_gifts")
    val liveGiftsCache: Cache?,
) {
    /**
     * Both fields come from the JSON keys version and api_path; an entry has no other state.
     */
    data class Cache(
        val version: Int,
        @SerializedName("api_path")
        val apiPath: String,
    )
}
