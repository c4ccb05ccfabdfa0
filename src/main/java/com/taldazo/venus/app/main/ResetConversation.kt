/*
 * Switches the main screen to a conversation picked from the list. If it is already the current
 * one, only the drawer is closed. Otherwise it releases the live socket and points
 * RecentConversation and SessionPreferences at the new chat. On the Main dispatcher it then
 * rebuilds the header, rank and online icons and chat fragment, updates the adapter selection and
 * refreshes the list, and closes the drawer afterwards.
 */
package com.taldazo.venus.app.main

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData

import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.utils.VenusSocketIO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun MainActivity.resetConversation(conversationsEntity: ConversationWithUnreadCount) {
    if (SessionPreferences.recentConversationID == conversationsEntity.conversationId) {
        withContext(Dispatchers.Main) {
            findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawers()
        }
        return
    }
    // If no recent record exists for this conversation and user, nothing changes: the socket is
    // kept and the drawer stays open.
    val recentlyConversation = viewModel.getRecentlyConversation(
        conversationId = conversationsEntity.conversationId,
        userID = SessionPreferences.id
    ) ?: return
    VenusSocketIO.releaseLiveSocket()
    RecentConversation.switchConversation(recentlyConversation)
    RecentConversation.myLevelData = null
    // Stored only after the switch succeeds, so the same-conversation check at the top matches
    // this chat on the next call.
    SessionPreferences.recentConversationID = conversationsEntity.conversationId
    withContext(Dispatchers.Main) {
        setTitleContent(conversationsEntity.recipientName, conversationsEntity.type)
        setConversationIcon(
            conversationsEntity.type,
            conversationsEntity.recipientId,
            conversationsEntity.official
        )
        // Type 1 or official chats show 0 members, e.g. a type 2, non-official chat with
        // memberCount 35 shows 35.
        setMemberCount(if (conversationsEntity.type == 1 || conversationsEntity.official == 1) 0 else conversationsEntity.memberCount)
        if (conversationsEntity.type != 1) {
            findViewById<ImageView>(R.id.rankListBtn).isVisible =
                conversationsEntity.disableRankList == 0 && conversationsEntity.chatState == 1
            findViewById<AppCompatImageView>(R.id.onlineIcon).isVisible = false
        } else {
            findViewById<ImageView>(R.id.rankListBtn).isVisible = false
        }
        updateConversationDetailUI(conversationsEntity.chatState == 1)
        Timber.d(conversationsEntity.conversationId)
        logFirebaseEvent("open_chat 4")
        sharedViewModel.groupInfoLiveData = MutableLiveData()
        switchFragment(
            conId = conversationsEntity.conversationId,
            chatState = conversationsEntity.chatState,
            type = conversationsEntity.type
        )
        // Order matters: oldPosition must read currentID before currentID is overwritten with the
        // new conversation.
        with(conversationListAdapter) {
            oldPosition = currentID
            currentID = conversationsEntity.conversationId
        }
        refreshConversationList()
    }
    // The drawer closes only after the Main block above finishes and a further 200 ms pause.
    delay(200)
    withContext(Dispatchers.Main) {
        findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawers()
    }
}
