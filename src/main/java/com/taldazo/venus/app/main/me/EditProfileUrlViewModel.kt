/*
 * Saves one website field of the profile. fillWebsite puts the value under the key the caller
 * gives and passes that map, with resultData and this view model, to DataRepository.fillWebsite.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.UserData
import kotlinx.coroutines.launch

class EditProfileUrlViewModel : BaseViewModel() {

    val resultData = MutableLiveData<UserData>()

    fun fillWebsite(name: String, websiteFieldName: String) {
        viewModelScope.launch {
            val data = mutableMapOf<String, String>()
            data.put(websiteFieldName, name)
            DataRepository.fillWebsite(data, resultData, this@EditProfileUrlViewModel)
        }
    }
}
