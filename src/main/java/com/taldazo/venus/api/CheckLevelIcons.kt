/*
 * Fetches level icons when the init response's config version differs from the stored version.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.model.AppInitData

internal suspend fun checkLevelIcons(
    response: CommonResponse<AppInitData>,
) {
    response.data.cacheConfig.levelIcons?.let {
        if (TaldazoPreferences.levelIconsVersion != it.version) DataRepository.fetchLevelIcons(it)
    }
}
