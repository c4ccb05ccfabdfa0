/*
 * Launches event create and update requests in the view model's coroutine scope. Each hands
 * DataRepository the fields, the shared createEventData result holder and an emitter built from
 * the caller's isLoading callback.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import kotlinx.coroutines.launch

class NewEventViewModel: BaseViewModel() {

    /**
     * Both createEvent and updateEvent post to this one holder, so observers get either result
     * here.
     */
    val createEventData=MutableLiveData<Any>()
    fun createEvent(conId: String, eventTS: Long, name: String, description: String, isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            val emitter = customREE(isLoading = isLoading)
            DataRepository.createEvent(conId, eventTS, name, description, createEventData, emitter)
        }
    }

    /**
     * Takes an eventId, not a conId, to identify the existing event.
     */
    fun updateEvent(eventId: String, eventTS: Long, name: String, description: String, isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            val emitter = customREE(isLoading = isLoading)
            DataRepository.updateEvent(eventId, eventTS, name, description,createEventData, emitter)
        }
    }
}
