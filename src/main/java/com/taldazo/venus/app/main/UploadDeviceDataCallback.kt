/*
 * Acts as a two-argument callback that receives a token or an error. It adds device-check flags
 * and both strings to the shared map, then sends the map as Base64-encoded JSON in the view
 * model's scope. Only a report that does not throw records currentTime as the last upload time.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.utils.DeviceUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadDeviceDataCallback(
    private val context: Context,
    private val map: MutableMap<String, String>,
    private val model: MainViewModel,
    private val currentTime : Long
) : (String?, String?) -> Unit {

    /**
     * A null or empty token is sent as "" alongside the error, with a null error becoming "". Any
     * other token is sent with an empty error.
     */
    override fun invoke(token: String?, error: String?) = if (token.isNullOrEmpty()) {
        getData("", error ?: "")
    } else {
        getData(token, "")
    }

    private fun getData(googleSafeToken: String, googleSafeException: String) {
        val accelerometer = DeviceUtils.hasAccelerometer(context)
        val gyroscope = DeviceUtils.hasGyroscope(context)
        val emulator = DeviceUtils.isEmulator()
        val rooted = DeviceUtils.isDeviceRooted()

        // Each flag is stored as "1" or "0" in the caller's map.
        map["rot"] = if (rooted) "1" else "0"
        map["emu"] = if (emulator) "1" else "0"
        map["hasAccel"] = if (accelerometer) "1" else "0"
        map["hasGyro"] = if (gyroscope) "1" else "0"

        map["intgToken"] = googleSafeToken
        map["intgTokenError"] = googleSafeException

        val json = Gson().toJson(map)
        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
        val base = Base64.encodeToString(json.toByteArray(), 0)

        model.viewModelScope.launch(Dispatchers.IO) {
            try {
                DataRepository.reportDeviceData(base)
            } catch (e: Exception) {
                return@launch
            }

            try {
                TaldazoPreferences.lastUploadDeviceTime = currentTime
            } catch (e: Exception) {
                // swallow
            }
        }
    }
}
