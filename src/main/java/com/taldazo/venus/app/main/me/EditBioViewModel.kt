/*
 * Sends a bio change as a one-field profile update and exposes the returned user through
 * resultData, which EditBioActivity observes to confirm the save.
 */
package com.taldazo.venus.app.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.UserData
import kotlinx.coroutines.launch

class EditBioViewModel : BaseViewModel() {
    val resultData = MutableLiveData<UserData>()
    fun updateBio(bio: String) {
        viewModelScope.launch {
            // While the inherited loading status reads LOADING, this call returns without sending
            // another update.
            if (loadingStatsLiveData.value == StatusEvent.LOADING) return@launch
            val param = mapOf(
                "bio" to bio
            )
            DataRepository.updateMyProfile(param, resultData, this@EditBioViewModel)
        }
    }
}
