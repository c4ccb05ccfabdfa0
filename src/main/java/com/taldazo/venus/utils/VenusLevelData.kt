/*
 * Parses cached level-icon JSON into levelData, then expands it into levelImageMap. Call
 * loadCacheData before reading the map; it is never cleared, so reloads only add or overwrite
 * keys.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.model.LevelData
import timber.log.Timber

object VenusLevelData {

    var levelData: LevelData? = null
    val levelImageMap: MutableMap<Int, String> = LinkedHashMap()

    fun loadCacheData() {
        if (TaldazoPreferences.levelIconsJson == null) {
            return
        }

        levelData =
            GsonSingleton.gson.fromJson(
                TaldazoPreferences.levelIconsJson,
                LevelData::class.java
            )
        getLevelImage()
    }

    private fun getLevelImage() {
        levelData?.let {
            val levelIcons = it.levelIcons ?: return
            for (index in levelIcons.indices) {
                // Each entry covers levels up to the next entry's level; e.g. entries at 1 and 5
                // map 1–4 to the first icon, while the last entry, paired with itself, maps only
                // its own level.
                val data = if (index < levelIcons.size - 1) levelIcons[index + 1] else levelIcons[index]
                val tmp = levelIcons[index]

                if(tmp.level >= data.level){
                    Timber.d("level data: ${tmp.level}")
                    levelImageMap[tmp.level] = tmp.icon
                } else{
                    for(i in tmp.level until data.level) {
                        levelImageMap[i] = tmp.icon

                        Timber.d("level data: $i")
                    }
                }
            }
        }
    }
}
