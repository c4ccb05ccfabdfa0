/*
 * Holds the group category list as LiveData and fills it through the repository, passing loading
 * state to the caller's callback via customREE. The fetch runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupCategoryData
import kotlinx.coroutines.launch

class SelectGroupCategoryViewModel: BaseViewModel() {
    val groupCategoryLD = MutableLiveData<List<GroupCategoryData>>()

    fun getGroupCateGoryList(isLoading: (Boolean) -> Unit){
        viewModelScope.launch {
            ConversationDataRepository.getGroupCategoryList(
                liveData = groupCategoryLD,
                remoteEventEmitter = customREE(isLoading = isLoading)
            )
        }
    }
}
