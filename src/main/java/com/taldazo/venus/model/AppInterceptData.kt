/*
 * Holds one integer read from the JSON key "negCoinInt".
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class AppInterceptData(
    @SerializedName("negCoinInt")
    val negCoinInt: Int
)
