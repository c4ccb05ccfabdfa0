/*
 * Gets the device location and shares it with the rest of the app. `isLocServiceEnable` checks
 * whether a provider is on. `fetchLastLocation` asks the fused provider for the last known fix,
 * saves it to `SessionPreferences`, and sends it to `DataRepository` in the background. It then
 * reverse-geocodes the fix into region, city and a display label. Its callbacks fire in a fixed
 * order: `onGeocoding` first, then `onLocation`.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.AutoCompletePlaceData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import splitties.permissions.hasPermission
import timber.log.Timber
import java.util.Locale

object LocationHelper{
    fun isLocServiceEnable(context: Context): Boolean{
        val locationManager =  context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        Timber.d("gps:$gps_enabled network:$network_enabled")
        // Returns true if either GPS or network is enabled, so network-only location still counts.
        return gps_enabled||network_enabled
    }

    fun fetchLastLocation(onLocation: ((Location?)->Unit)? = null, onFailure: (()->Unit)? = null,
                          onGeocoding: ((AutoCompletePlaceData?)->Unit)? = null){
        // Without fine-location permission the call returns at once and no callback is invoked.
        if(hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)){
            VenusApp.appInstance.fusedLocationProviderClient.lastLocation.addOnFailureListener {
                onFailure?.invoke()
            }.addOnSuccessListener { location -> // Got last known location. In some rare situations this can be null.
                if(location != null){
                    val lat = location.latitude
                    val lon = location.longitude
                    val acc = location.accuracy

                    SessionPreferences.lastLat = lat.toString()
                    SessionPreferences.lastLon = lon.toString()
                    SessionPreferences.lastLocAcc = acc.toString()

                    // The upload is fire-and-forget in `GlobalScope`, so the caller's lifecycle
                    // does not cancel it.
                    GlobalScope.launch {
                        DataRepository.updateLocation(lat, lon)
                    }

                    try{
                        // The geocoder runs synchronously inside the success listener and asks for
                        // at most one address.
                        val addresses: List<Address>? = Geocoder(VenusApp.appInstance, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                        // When no address comes back, `onGeocoding` is never called, not even with
                        // null.
                        if(addresses != null && addresses.isNotEmpty()){
                            val address = addresses[0]
                            val region = address.adminArea
                            val city = address.locality

                            SessionPreferences.edit {
                                SessionPreferences.lastRegion = region
                                SessionPreferences.lastCity = city
                            }

                            val geocodingData = AutoCompletePlaceData(fullName = null, primaryText = null, lat = address.latitude, lon = address.longitude,
                                country = address.countryName, region = address.adminArea, city = address.locality, countryCode = address.countryCode)
                            // "city, region" when both are known, otherwise the most specific part followed by the country
                            var primaryText = geocodingData.city ?: geocodingData.region
                            val secondaryText = if(geocodingData.region == null || geocodingData.city == null) geocodingData.country
                                else geocodingData.region
                            // For example, city "Osaka" and region "Osaka Prefecture" give "Osaka,
                            // Osaka Prefecture". No city, region "Hokkaido" and country "Japan"
                            // give "Hokkaido, Japan".
                            if(primaryText.isNullOrEmpty()) primaryText = secondaryText
                            else if(!secondaryText.isNullOrEmpty()) primaryText = "$primaryText, $secondaryText"
                            geocodingData.primaryText = primaryText

                            onGeocoding?.invoke(geocodingData)
                        }
                    } catch (ex: Exception){
                        // Any geocoding exception reports null, and `onLocation` still runs
                        // afterwards.
                        onGeocoding?.invoke(null)
                    }
                } else {
                    onFailure?.invoke()
                }

                // Runs for a null location too, right after `onFailure`.
                onLocation?.invoke(location)
            }
        }
    }

    fun isJapaneseLocale(): Boolean{
        // Compares only the language code, so every country variant of Japanese matches.
        return Locale.getDefault().language == Locale.JAPANESE.language
    }
}
