/*
 * Fetches new country-code data when the init response's config version differs from the stored
 * one.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.model.AppInitData

internal suspend fun checkCountryCode(
    response: CommonResponse<AppInitData>,
) {
    // A null config does nothing.
    response.data.cacheConfig.countryCode?.let {
        if (TaldazoPreferences.countryCodeVersion != it.version) DataRepository.fetchCountryCode(
            it
        )
    }
}
