/*
 * Runs three kinds of search for one screen and can start a direct conversation. Member search and
 * conversation setup go through DataRepository, which receives this view model's LiveData plus an
 * emitter from customREE that wraps the caller's callbacks. Chat and friend search query the
 * direct-message DAO on the IO dispatcher with the current session id, then return the list on
 * Main. Results reach the caller either through the exposed LiveData or through the callback
 * passed in.
 */
package com.taldazo.venus.app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.Meta
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.model.GroupMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchMemberViewModel : BaseViewModel() {
    private val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    val searchMeta = MutableLiveData<Meta>()
    val searchLiveData = MutableLiveData<List<GroupMember>>()
    val createConversation = MutableLiveData<ConversationsEntity>()

    fun memberSearch(
        isRefresh: Boolean,
        conId: String,
        keyword: String,
        isLoading: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            // Both error arguments are dropped, so the caller only learns that the search failed,
            // not why.
            val emitter = customREE(
                isLoading = isLoading
            ) { _, _ -> onError() }
            DataRepository.mentionSearch(
                conId,
                keyword,
                isRefresh,
                searchMeta,
                searchLiveData,
                emitter
            )
        }
    }

    fun chatSearch(keyword: String, result: (List<ConversationsEntity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = dao.getConversationByNameKeyword(keyword, SessionPreferences.getId())
            // The DAO runs on IO, so switching back to Main lets the callback touch views
            // directly.
            withContext(Dispatchers.Main) { result.invoke(list) }
        }
    }

    fun friendSearch(keyword: String, result: (List<FriendsEntity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = dao.getFriendsByNameKeyword(keyword, SessionPreferences.getId())
            // The result is returned on Main for the same reason as in chatSearch.
            withContext(Dispatchers.Main) { result.invoke(list) }
        }
    }

    fun initConversation(userId: String, onFailed: (code: Int, message: String) -> Unit) {
        viewModelScope.launch {
            val emitter = customREE(addBaseEvent = false, onFailed = onFailed)
            DataRepository.initConversation(userId, createConversation, emitter)
        }
    }
}
