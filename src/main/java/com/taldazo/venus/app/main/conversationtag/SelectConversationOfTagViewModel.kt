/*
 * Loads the signed-in user's conversations from the local database and sends a new tag with a list
 * of strings to the repository. Both results come back through LiveData. getAllConversation must
 * run before allConversationEntityLD holds anything, and createTag's result arrives in
 * createTagLiveData, which the repository is handed to fill.
 */
package com.taldazo.venus.app.main.conversationtag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationTagData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectConversationOfTagViewModel : BaseViewModel() {
    val dao: DirectMessageDao by lazy { FamDbProvider.db.directMessagingDao() }

    val createTagLiveData: MutableLiveData<ConversationTagData> = MutableLiveData()
    val allConversationEntityLD: MutableLiveData<List<ConversationsEntity>> = MutableLiveData()

    fun getAllConversation() {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs on the IO dispatcher, so the lazy dao may first be built here off the main
            // thread; postValue is needed because setValue may only be called on the main thread.
            val listData = dao.getAllConversationsOrderChar(SessionPreferences.id)
            allConversationEntityLD.postValue(listData)
        }
    }

    fun createTag(tagName: String, list: List<String>, isLoading: (Boolean) -> Unit) {
        viewModelScope.launch {
            // A list such as ["a","b"] becomes the JSON text ["a","b"]; if serialization throws,
            // the fallback is passed on and the request still goes ahead.
            val jsonArrayString = try {
                Gson().toJson(list)
            } catch (e: Exception) {
                ""
            }
            ConversationDataRepository.addConversationTag(
                tagName,
                jsonArrayString,
                createTagLiveData,
                customREE(isLoading = isLoading)
            )
        }
    }
}
