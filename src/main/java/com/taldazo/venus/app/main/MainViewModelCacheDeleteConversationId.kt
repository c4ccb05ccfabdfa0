/*
 * Records a conversation as deleted for the current session by adding a key to a JSON string list
 * held in TaldazoPreferences.deleteConversations.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.GsonSingleton

fun MainViewModel.cacheDeleteConversation(conId: String) {
    try {
        // The key joins the session id and the conversation id with an underscore, so 7 and abc
        // give 7_abc.
        val cacheStr = "${SessionPreferences.getId()}_$conId"
        TaldazoPreferences.deleteConversations?.let {
            val deleteConversations = GsonSingleton.gson.fromJson<List<String>>(
                it, MainViewModelCacheDeleteConversationIdListType().type
            ).toMutableList()
            // Keys already in the list are skipped, which keeps the stored list free of
            // duplicates.
            if (!deleteConversations.contains(cacheStr)) {
                deleteConversations.add(cacheStr)
                TaldazoPreferences.deleteConversations =
                    GsonSingleton.gson.toJson(
                        deleteConversations, MainViewModelCacheDeleteConversationIdUpdatedListType().type
                    )
            }
        } ?: let {
            TaldazoPreferences.deleteConversations =
                GsonSingleton.gson.toJson(
                    listOf(cacheStr), MainViewModelCacheDeleteConversationIdNewListType().type
                )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // On any failure the stored list is cleared, so the next call starts a fresh list through
        // the null branch.
        TaldazoPreferences.deleteConversations = null
    }
}
