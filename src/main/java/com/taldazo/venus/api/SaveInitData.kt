/*
 * Publishes init data to both live-data holders and stores it as JSON in session preferences.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.AppInitData
import com.taldazo.venus.utils.GsonSingleton

internal fun saveInitData(
    liveData: MutableLiveData<AppInitData>,
    response: CommonResponse<AppInitData>,
    rebaseLiveData: MutableLiveData<AppInitData>,
) {
    liveData.postValue(response.data)
    // Posts only while rebaseLiveData has no value, so later responses don't replace it.
    if (rebaseLiveData.value == null) rebaseLiveData.postValue(response.data)
    SessionPreferences.initDataJson = GsonSingleton.gson.toJson(response.data)
}
