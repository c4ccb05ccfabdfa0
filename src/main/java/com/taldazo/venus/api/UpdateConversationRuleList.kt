package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.google.gson.Gson
import com.taldazo.venus.db.FamDbProvider
import androidx.room.withTransaction

/**
 * 更新数据库里的ruleList
 */
suspend fun updateConversationRuleList(
    ruleList: List<Int>?,
    conId: String
) = ruleList?.let {
    // A null ruleList skips everything; the lookup is scoped to SessionPreferences.id. The row is
    // read and written in one transaction, so a read mark stored meanwhile is not written over.
    FamDbProvider.db.withTransaction {
        val entity = DataRepository.directMessageDao.getConversationByConId(
            conId,
            SessionPreferences.id
        )
        entity?.run {
            val ruleListJson = Gson().toJson(it, RuleListTypeToken().type)
            this.ruleList = ruleListJson
            DataRepository.directMessageDao.updateConversation(this)
            // Mirror the JSON into RecentConversation when it holds this same conversation.
            if (RecentConversation.conversationsEntity.conversationId == conId) {
                RecentConversation.conversationsEntity.ruleList = ruleListJson
            }
        }
    }
    Unit
}
