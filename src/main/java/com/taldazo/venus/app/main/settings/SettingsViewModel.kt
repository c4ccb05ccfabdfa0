/*
 * Fetches the user's call settings and exposes the latest usable answer: getCallSettings runs the
 * repository call in the view model's scope, which writes into callSettingsResult, and the
 * mediator passes only non-null values on to callSettingsData.
 */
package com.taldazo.venus.app.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.CallSettingsData

import kotlinx.coroutines.launch

/**
 * Settings screen: fetches the private call settings, whose price per minute the screen shows.
 * Errors go to errorInfo.
 */
class SettingsViewModel : BaseViewModel() {

    /**
     * The repository call writes each answer here; a null answer stops at the mediator below.
     */
    private val callSettingsResult = MutableLiveData<CallSettingsData?>()

    /** The latest call settings the server sent; an answer without data leaves it as it was. */
    val callSettingsData: LiveData<CallSettingsData> = MediatorLiveData<CallSettingsData>().apply {
        addSource(callSettingsResult) { settings -> settings?.let { value = it } }
    }

    fun getCallSettings() {
        viewModelScope.launch {
            LiveDataRepository.callSettings(callSettingsResult, this@SettingsViewModel)
        }
    }
}
