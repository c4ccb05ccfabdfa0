package com.taldazo.venus.model

import java.io.Serializable

/**
 * A chat wallpaper. id is null for a picture the user picked and has not uploaded yet; selected
 * marks the one in use.
 */
data class WallpaperData(
    val id: Int?,
    val url: String,
    val selected: Boolean,
) : Serializable
