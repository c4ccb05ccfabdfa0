/*
 * Versioned list of level icons, read by Gson from level_icons.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LevelData(
    val version: Int,
    @SerializedName("level_icons")
    val levelIcons: List<LevelIconData>
)
