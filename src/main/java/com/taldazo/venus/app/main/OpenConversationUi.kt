/*
 * Switches the activity to a conversation. It fills the header, records the conversation as
 * current and resets per-conversation data. It then swaps in the conversation's fragment and moves
 * the adapter's selection before redrawing the list.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import timber.log.Timber

internal suspend fun MainActivity.openConversationUi(
    conversationsEntity: ConversationsEntity,
    conversationId: String,
    liveId: String?
) {
    conversationsEntity.let {
        setTitleContent(it.recipientName, it.type)
        setConversationIcon(it.type, it.recipientId, it.official)
        // Type 1 and official conversations show a member count of 0 instead of the stored count.
        setMemberCount(
            if (it.type == 1 || it.official == 1) 0 else it.memberCount
        )
        if (it.type != 1) {
            // The rank-list button shows only when disableRankList is 0 and chatState is 1, so a
            // chatState of 0 hides it.
            val visible = it.disableRankList == 0 && it.chatState == 1
            val rankListBtn: ImageView = findViewById(R.id.rankListBtn)
            rankListBtn.visibility = if (visible) View.VISIBLE else View.GONE
            val onlineIcon: AppCompatImageView = findViewById(R.id.onlineIcon)
            onlineIcon.visibility = View.GONE
        } else {
            val rankListBtn: ImageView = findViewById(R.id.rankListBtn)
            rankListBtn.visibility = View.GONE
        }
        Timber.d(it.conversationId)
        logFirebaseEvent("open_chat 1")
        RecentConversation.switchConversation(conversationsEntity)
        SessionPreferences.recentConversationID = conversationId
        RecentConversation.myLevelData = null
        updateConversationDetailUI(conversationsEntity.chatState == 1 && true)
        sharedViewModel.groupInfoLiveData = MutableLiveData()
        switchFragment(conversationId, conversationsEntity.chatState, conversationsEntity.type, liveId)
        // currentID must be copied into oldPosition before it is replaced, or the previous
        // selection is lost.
        conversationListAdapter.oldPosition = conversationListAdapter.currentID
        conversationListAdapter.currentID = conversationId
        refreshConversationList()

    }
}
