/*
 * Runs website requests to DataRepository in viewModelScope, passing the target LiveData and this
 * view model. Observers read resultData for fetched website data and resultDataUserData for user
 * data returned by a fill.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.OtherWebsiteData
import com.taldazo.venus.model.UserData

import kotlinx.coroutines.launch

class OtherWebsiteViewModel : BaseViewModel() {

    val resultData = MutableLiveData<OtherWebsiteData>()
    val resultDataUserData = MutableLiveData<UserData>()

    fun getOtherWebsite() {
        viewModelScope.launch {
            DataRepository.getOtherWebsite(resultData, this@OtherWebsiteViewModel)
        }
    }

    fun fillWebsite(name: String, websiteFieldName: String) {
        viewModelScope.launch {
            // The field name is the key, so each call submits exactly one field.
            val maps = mapOf(websiteFieldName to name)

            DataRepository.fillWebsite(maps, resultDataUserData, this@OtherWebsiteViewModel)
        }
    }
}
