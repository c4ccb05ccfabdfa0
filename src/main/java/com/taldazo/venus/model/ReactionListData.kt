/*
 * Holds one message's reactions as decoded by Gson from snake_case JSON. It can be turned into a
 * database entity tied to the signed-in session user.
 */
package com.taldazo.venus.model

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessagesReactionsEntity
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class ReactionListData(
    val uuid: String,
    @SerializedName("conversation_id") val conId: String,
    val reactions: List<ReactionData>?,
    @SerializedName("reaction_last_ts") val reactionLastTS: Long
) {
    /**
     * A null or empty reaction list is stored as null. Any other list is serialized back to a JSON
     * string, using a List<ReactionData> type token so the element type is kept.
     */
    fun toMessagesReactionsEntity(): MessagesReactionsEntity {
        return MessagesReactionsEntity(
            userId = SessionPreferences.id,
            uuid = uuid,
            reactions = if (reactions.isNullOrEmpty()) null else GsonSingleton.gson.toJson(
                reactions,
                object : TypeToken<List<ReactionData>>() {}.type
            ),
            reactionLastTS = reactionLastTS,
        )
    }
}
