/*
 * Removes one conversation from the JSON list of deleted conversations kept in preferences, where
 * each entry combines the session user id with the conversation id.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.google.gson.reflect.TypeToken

fun BaseSocket.removeDeleteConversation(conId: String) {
    try {
        TaldazoPreferences.deleteConversations?.let { json ->
            val deleteConversation =
                GsonSingleton.gson.fromJson<List<String>>(
                    json,
                    object : TypeToken<List<String>>() {}.type
                )
            // For example, user 7 and conversation abc give the key 7_abc.
            val conKey = "${SessionPreferences.id}_$conId"
            if (deleteConversation.contains(conKey)) {
                val newList = deleteConversation.toMutableList().apply {
                    remove(conKey)
                }
                // An emptied list is stored as null rather than as an empty JSON array.
                TaldazoPreferences.deleteConversations =
                    if (newList.isNotEmpty()) GsonSingleton.gson.toJson(
                        newList,
                        object : TypeToken<List<String>>() {}.type
                    ) else null
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any parse or write failure discards the whole stored list.
        TaldazoPreferences.deleteConversations = null
    }
}
