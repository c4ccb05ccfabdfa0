/*
 * Starts friend request list, accept and reject calls in this view model's coroutine scope,
 * handing the repository a LiveData holder for each result and the view model itself as the final
 * argument.
 */
package com.taldazo.venus.app.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.FriendInfo

import kotlinx.coroutines.launch

class FriendRequestsViewModel : BaseViewModel() {
    val friendRequestList = MutableLiveData<List<FriendInfo>>()
    val acceptData = MutableLiveData<Any>()
    val rejectData = MutableLiveData<Any>()

    /**
     * The offset is forwarded unchanged, and results go to friendRequestList.
     */
    fun getFriendRequestList(offset: Int) {
        viewModelScope.launch {
            DataRepository.getFriendRequestsList(offset, friendRequestList, this@FriendRequestsViewModel)
        }
    }

    /**
     * The caller's onSuccess is wrapped in a lambda and passed to the repository alongside
     * acceptData.
     */
    fun friendRequestAccept(id: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            DataRepository.friendRequestAccept(id, acceptData, { onSuccess() }, this@FriendRequestsViewModel)
        }
    }

    fun friendRequestReject(id: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            DataRepository.friendRequestReject(id, rejectData, { onSuccess() }, this@FriendRequestsViewModel)
        }
    }
}
