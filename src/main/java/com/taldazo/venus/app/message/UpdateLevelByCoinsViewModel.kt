/*
 * Spends coins to unlock paid media in a conversation up to a target level, launching the request
 * in viewModelScope so it is cancelled with the ViewModel. The loading and failure callbacks are
 * wrapped by customREE into an emitter, which RechargeRepository.unlockPaidMedia receives along
 * with unlockPaidLD.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.RechargeRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.UnlockPaidMediaError
import kotlinx.coroutines.launch

class UpdateLevelByCoinsViewModel : BaseViewModel() {

    /**
     * Handed to the repository as its output; either half of the pair may be null.
     */
    val unlockPaidLD = MutableLiveData<Pair<MyLevelData?, UnlockPaidMediaError?>>()

    fun unlockPaidMedia(
        conId: String,
        coins: Long,
        targetLevel: Int,
        uuid: String,
        isLoading: (Boolean) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        viewModelScope.launch {
            val customREE = customREE(
                isLoading = isLoading,
                onFailed = onFailed,
            )
            RechargeRepository.unlockPaidMedia(
                conId = conId,
                coins = coins,
                targetLevel = targetLevel,
                uuid = uuid,
                liveData = unlockPaidLD,
                remoteEventEmitter = customREE
            )
        }
    }
}
