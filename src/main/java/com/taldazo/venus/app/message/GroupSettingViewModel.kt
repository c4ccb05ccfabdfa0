/*
 * Backs a group settings screen. The leave, delete and disable-send actions each run in
 * viewModelScope and pass DataRepository the matching LiveData plus this view model, so their
 * results arrive through those fields. deleteConversation instead edits the stored conversation
 * itself on the IO dispatcher. conversationId must be assigned before initConversationFlow is
 * called.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.GroupSettingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class GroupSettingViewModel : BaseViewModel() {
    val groupSettingData = MutableLiveData<GroupSettingData>()
    val leaveGroupData = MutableLiveData<Any>()
    val deleteGroupData = MutableLiveData<Any>()
    val disableSendData = MutableLiveData<Any>()
    val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    /**
     * lateinit: reading it in initConversationFlow before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationId: String

    /**
     * The query is keyed by both conversationId and SessionPreferences.id, so the stream follows
     * only this user's row for that conversation.
     */
    fun initConversationFlow(): Flow<ConversationsEntity> {
        return dao.getConversationFlowByConId(conversationId, SessionPreferences.id)
    }

    fun leaveGroup(conId: String) {
        viewModelScope.launch {
            DataRepository.leaveGroup(conId, leaveGroupData, this@GroupSettingViewModel)
        }
    }

    fun deleteGroup(conId: String) {
        viewModelScope.launch {
            DataRepository.deleteGroup(conId, deleteGroupData, this@GroupSettingViewModel)
        }
    }

    fun conversationDisableSend(conId: String, state: Int) {
        viewModelScope.launch {
            DataRepository.conversationDisableSend(conId, state, disableSendData, this@GroupSettingViewModel)
        }
    }

    fun deleteConversation(conId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // If no row is stored for this id and user, the lookup returns null and the whole
            // update is skipped.
            val conversation = DataRepository.directMessageDao.getConversationByConId(conId, SessionPreferences.id)
            conversation?.let {
                // mark the conversation with chat state 3 and clear its pinned content
                it.chatState = 3
                it.pinContent = null
                DataRepository.directMessageDao.updateConversation(it)
                // When the in-memory RecentConversation entity is the same conversation, it is
                // replaced so it matches the database; any other conversation is left untouched.
                if (RecentConversation.conversationsEntity.conversationId == conId) {
                    RecentConversation.conversationsEntity = it
                }
            }
        }
    }
}
