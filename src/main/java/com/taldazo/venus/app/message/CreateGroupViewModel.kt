/*
 * Uploads an avatar image and creates a group conversation, each through DataRepository in a
 * viewModelScope coroutine with loading reported through customREE. A successful upload posts its
 * result into tempImage, and createGroup reads tempImage.value as the avatar when its coroutine
 * runs, so an upload must have finished first to be included; otherwise null is sent. The creation
 * result is delivered into createResultData.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.ConversationResponseData
import java.io.File
import kotlinx.coroutines.launch

class CreateGroupViewModel : BaseViewModel() {
    var tempImage: MutableLiveData<String> = MutableLiveData()
    val createResultData: MutableLiveData<ConversationResponseData> = MutableLiveData()

    fun uploadAvatar(path: String, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Only the last path segment is sent as the upload name, so "/a/b/pic.jpg" becomes
            // "pic.jpg".
            val name = File(path).name
            DataRepository.uploadImage(
                path,
                name,
                "portrait",
                { tempImage.postValue(it) },
                customREE(isLoading = isLoading)
            )
        }
    }

    fun createGroup(
        name: String,
        announcement: String?,
        permission: Int,
        userIDs: String?,
        category: Int?,
        isSensitive: Int?,
        isLoading: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            // createResultData is handed to the repository, which fills it rather than returning a
            // value here.
            DataRepository.initGroupConversation(
                name,
                tempImage.value,
                announcement,
                permission,
                userIDs,
                category,
                isSensitive,
                createResultData,
                customREE(isLoading = isLoading)
            )
        }
    }
}
