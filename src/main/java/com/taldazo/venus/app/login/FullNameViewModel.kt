/*
 * Sends a full name to DataRepository for an availability check inside viewModelScope. The result
 * goes to fullNameData, and failures go to the caller's onError callback.
 */
package com.taldazo.venus.app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.CommonResponse
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel

import kotlinx.coroutines.launch

class FullNameViewModel : BaseViewModel() {
  var fullNameData = MutableLiveData<CommonResponse<Any>>()

  fun checkFullName(fullName: String, onError: (Int, String) -> Unit) {
    // Checks are skipped while one is loading, so repeated taps start no parallel requests.
    if (loadingStatsLiveData.value == StatusEvent.LOADING) return
    viewModelScope.launch {
      DataRepository.checkFullNameAvailability(fullName, fullNameData,
        customREE(false, onFailed = onError))
    }
  }
}
