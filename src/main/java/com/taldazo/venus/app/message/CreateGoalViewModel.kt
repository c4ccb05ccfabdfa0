/*
 * Launches goal create, update and delete requests in viewModelScope, so each is cancelled when
 * the ViewModel is cleared, and hands them to ConversationDataRepository. Creation reports its
 * outcome through createLiveData, while update and delete call a result callback instead. Each
 * call passes the caller's isLoading callback through customREE.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GoalData
import kotlinx.coroutines.launch

class CreateGoalViewModel : BaseViewModel() {

    /**
     * The type is nullable, so observers must handle a null value.
     */
    val createLiveData: MutableLiveData<GoalData?> = MutableLiveData()

    fun createGoal(conId: String, desc: String, totalCoins: Long, isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            ConversationDataRepository.createGoal(conId, desc, totalCoins, createLiveData, customREE(isLoading = isLoading))
        }
    }

    fun updateGoal(goalId: String, desc: String, totalCoins: Long, result: () -> Unit, isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            ConversationDataRepository.updateGoal(goalId, desc, totalCoins, result, customREE(isLoading = isLoading))
        }
    }

    fun deleteGoal(goalId: String, result: () -> Unit, isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            ConversationDataRepository.deleteGoal(goalId, result, customREE(isLoading = isLoading))
        }
    }
}
