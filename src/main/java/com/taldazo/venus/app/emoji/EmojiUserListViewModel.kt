/*
 * Loads one page of the users who reacted with a given emoji. The repository call runs in
 * viewModelScope, so it is cancelled with the view model, and results come back through the
 * caller's callbacks.
 */
package com.taldazo.venus.app.emoji

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.model.GroupMember
import kotlinx.coroutines.launch

class EmojiUserListViewModel : BaseViewModel() {
    fun getReactionList(uuid: String,
                        emojiId: Int,
                        isRefresh: Boolean,
                        hasNext:Boolean,
                        nextOffset: Int,
                        result: (List<GroupMember>, Int, Boolean, Boolean, Int) -> Unit,
                        isLoading: (Boolean) -> Unit,
                        onError: () -> Unit
                        ){
        viewModelScope.launch {
            // Both failure arguments are discarded, so callers learn only that the request failed.
            ConversationDataRepository.getReactionList(uuid,emojiId,isRefresh, hasNext, nextOffset,result,
                customREE(isLoading = isLoading, onFailed = { _, _ -> onError()}))
        }

    }
}
