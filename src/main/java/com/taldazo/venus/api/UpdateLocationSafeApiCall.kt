/*
 * Sends latitude and longitude to the location update call, converted to strings.
 */
package com.taldazo.venus.api

internal suspend fun updateLocationSafeApiCall(
    lat: Double,
    lon: Double,
): CommonResponse<Any> {
    return DataRepository.famApi.updateLocation(
        lat.toString(),
        lon.toString(),
    )
}
