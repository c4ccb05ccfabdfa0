/*
 * Holds state for a profile screen. It reads a cached message user from the local database and
 * starts notification and email-verification requests. Their results arrive in live data fields,
 * which resetLiveData replaces with new instances.
 */
package com.taldazo.venus.app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.MessageUserEntity
import kotlinx.coroutines.launch

class MeProfileViewModel : BaseViewModel() {

    val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    /**
     * The DAO query runs on the calling thread, because no coroutine is started here.
     */
    fun getUserEntityByUserId(userId: String): MessageUserEntity? =
        dao.getMessageUserById(userId)


    var updateNotificationLiveData: MutableLiveData<Any> = MutableLiveData()
    fun updateNotification(state: Int) {
        viewModelScope.launch {
            // While loadingStatsLiveData shows LOADING, the request is skipped, so
            // updateNotificationLiveData gets no new value.
            if (loadingStatsLiveData.value == StatusEvent.LOADING) {
                return@launch
            }
            DataRepository.updateNotification(pauseType = null, state = state, liveData = updateNotificationLiveData, remoteEventEmitter = this@MeProfileViewModel)
        }
    }

    var verifyLiveData: MutableLiveData<Any> = MutableLiveData()
    fun sendVerify(email: String, isLoading: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch{
            // The event emitter is customREE built from isLoading, not this view model as in
            // updateNotification.
            LoginDataRepository.sendVerify(email = email,  liveData = verifyLiveData, remoteEventEmitter = customREE(isLoading = isLoading))
        }
    }


    override fun resetLiveData() {
        super.resetLiveData()

        updateNotificationLiveData = MutableLiveData()
        verifyLiveData = MutableLiveData()
    }
}
