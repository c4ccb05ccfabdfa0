package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Chat details information extension
 */
data class ChatDetailInfoExt(
    @SerializedName("show_wallpaper_url") @JsonAdapter(BooleanTypeAdapter::class) val showWallpaperUrl: Boolean
)
