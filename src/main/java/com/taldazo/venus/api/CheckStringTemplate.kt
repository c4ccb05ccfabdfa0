/*
 * Fetches string templates when the init response's config version differs from the stored one.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.model.AppInitData

internal suspend fun checkStringTemplate(
    response: CommonResponse<AppInitData>,
) {
    // A missing config means no fetch.
    response.data.cacheConfig.stringTemplate?.let {
        if (TaldazoPreferences.stringTemplateVersion != it.version) DataRepository.fetchStringTemplate(
            it
        )
    }
}
