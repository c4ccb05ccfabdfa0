/*
 * Loads, saves and deletes conversation tags through the repository, reporting results through
 * LiveData or through callbacks passed in. Each launch runs in viewModelScope, so the work is
 * cancelled when the ViewModel is cleared.
 */
package com.taldazo.venus.app.main.conversationtag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagListResponse
import com.google.gson.Gson
import kotlinx.coroutines.launch

class ManageConversationTagViewModel : BaseViewModel() {

    val conversationTagLiveData = MutableLiveData<ConversationTagListResponse>()
    val saveTagLiveData = MutableLiveData<ConversationTagData>()

    /**
     * Lazy, so the database is first touched only when getConversationInTag runs.
     */
    private val dao by lazy { FamDbProvider.db.directMessagingDao() }

    fun getConversationFilter() {
        viewModelScope.launch {
            ConversationDataRepository.getConversationTagList(conversationTagLiveData, null)
        }
    }

    /**
     * Suspends, so it must be called from a coroutine; the query is also filtered by the current
     * session id.
     */
    suspend fun getConversationInTag(conIds: List<String>): List<ConversationsEntity> {
        return dao.getConversationEntitiesInTag(SessionPreferences.id, conIds)
    }

    fun deleteTag(tagId: String, result: ()->Unit, isLoading: (Boolean)->Unit) {

        viewModelScope.launch {

            ConversationDataRepository.deleteConversationTag(tagId, result, customREE(isLoading = isLoading))

        }

    }

    fun saveTag(tagId: String, name: String, conIds: List<String>, isLoading: (Boolean)->Unit) {

        viewModelScope.launch {

            // The ids are sent as a JSON array string, for example ["a","b"]; if serialization
            // throws, an empty string is sent instead.
            val conIdJson = try { Gson().toJson(conIds) } catch (e: Exception) { "" }

            ConversationDataRepository.editConversationTag(tagId, name, conIdJson, saveTagLiveData, customREE(isLoading = isLoading))

        }

    }

}
