/*
 * Loads the signed-in user's conversations from the local database on the IO dispatcher and
 * filters them. It then hands the list to the callback on the main thread.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentConversationsViewModel: BaseViewModel() {
    val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    fun getConversations(result: (List<ConversationsEntity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val conversations = dao.getAllConversations(SessionPreferences.id)
            // Type 2 conversations are only shown to their owner
            val filterData = conversations.filter {
                when(it.type) {
                    2 -> it.ownerId == SessionPreferences.id
                    else -> true
                }
            }

            // Switching back to Main lets the callback touch views. If the view model's scope is
            // cancelled first, this switch throws and the callback never runs.
            withContext(Dispatchers.Main) {
                result(filterData)
            }
        }
    }
}
