package com.taldazo.venus.model

/**
 * @param customize custom wallpaper list
 * @param featured featured wallpaper list
 */
data class ChatWallpaperResponse(
    val customize: List<WallpaperData>?,
    val featured: List<WallpaperData>?
)
