/*
 * Backs an event detail screen by starting repository calls that load an event, mark interest in
 * it, or cancel it. Each call is launched in viewModelScope and builds a handler with customREE
 * from the caller's loading and failure callbacks. DataRepository then either fills a LiveData
 * field or runs the given success callback. The three fields are var so reset can replace them
 * with new instances.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.EventDetailData

import kotlinx.coroutines.launch

class NewEventDetailViewModel : BaseViewModel() {

    var eventDetailLiveData: MutableLiveData<EventDetailData> = MutableLiveData()
    var setInterestLiveData: MutableLiveData<Any> = MutableLiveData()
    var cancelEventLiveData: MutableLiveData<Any> = MutableLiveData()

    fun getEventDetail(eventId: String, onFailed: (Int, String) -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ree = customREE(isLoading = isLoading, onFailed = onFailed)
            DataRepository.getEventDetail(eventId, eventDetailLiveData, ree)
        }
    }

    fun setEventInterest(
        eventId: String,
        isInterest: Int,
        onFailed: (Int, String) -> Unit,
        isLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val ree = customREE(isLoading = isLoading, onFailed = onFailed)
            DataRepository.setEventInterest(eventId, isInterest, onSuccess, ree)
        }
    }

    fun cancelEvent(eventId: String, onFailed: (Int, String) -> Unit, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ree = customREE(isLoading = isLoading, onFailed = onFailed)
            DataRepository.cancelEvent(eventId, cancelEventLiveData, ree)
        }
    }

    /**
     * Replaces the holders instead of clearing them, so observers of the old instances stop
     * getting updates and no stale value is replayed to observers that subscribe afterwards.
     */
    fun reset() {
        eventDetailLiveData = MutableLiveData()
        setInterestLiveData = MutableLiveData()
        cancelEventLiveData = MutableLiveData()
    }
}
