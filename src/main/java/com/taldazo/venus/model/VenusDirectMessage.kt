/*
 * Gson decodes a delivered message, which is then split into up to three database rows: the
 * message itself, its sender's display profile, and its reactions. The message and reaction rows
 * are keyed to SessionPreferences.id, the signed-in user, so each account keeps its own copy.
 * payload stays as raw JSON text in the row. It is parsed once more here only to lift out the
 * content, live id and show type. Being a BaseLiveEvent, it also carries the report fields the
 * socket layer fills.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.db.entity.MessagesReactionsEntity
import com.taldazo.venus.model.event.BaseLiveEvent
import com.taldazo.venus.utils.GsonSingleton

/**
 * A message as the server delivers it (socket events dm and live_comment, push payloads, the
 * message sync files): the message, its sender's profile, the conversation summary (cData) and
 * the reactions so far. payload is the JSON text of MessageEntity.Payload.
 */
data class VenusDirectMessage(
    val uuid: String,
    val timetoken: Long,
    @SerializedName("sender_id")
    val senderId: String,
    @SerializedName("conversation_id")
    val conId: String,
    val type: Int,
    val payload: String,
    val read: Int,
    val state: Int,
    @SerializedName("user_role")
    val userRole: Int?,
    @SerializedName("c_data")
    val cData: MessageCData,
    @SerializedName("target_user_ids")
    val targetUserIds: List<String>?,
    @SerializedName("sender_name")
    val senderName: String?,
    @SerializedName("sender_username")
    val senderUsername: String?,
    @SerializedName("sender_portrait")
    val senderPortrait: String?,
    @SerializedName("portrait_icon")
    val portraitIc: String?,
    @SerializedName("show_vip_badge")
    val showVipBadge: Int,
    val reactions: List<ReactionData>?,
    @SerializedName("reaction_last_ts")
    val reactionLastTS: Long,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent() {

    /**
     * The row stored for the signed-in user; delivered messages count as sent.
     */
    fun toMessageEntity(): MessageEntity {
        // The parse may give null, in which case content and liveId are stored as null and
        // showType falls back to 1.
        val body = MessageEntity.Payload.fromJson(payload)
        // The arguments are positional, so their order must match MessageEntity's constructor
        // exactly; the raw payload text is stored alongside its parsed content.
        return MessageEntity(
            0, SessionPreferences.id, conId, uuid, senderId, type, payload, body?.content,
            timetoken, 1, 0, "", null, null, 1, userRole, 0L, read, state, body?.liveId,
            body?.showType ?: 1,
        )
    }

    /**
     * A missing name, portrait or username is stored as an empty string, while portraitIc keeps
     * its null.
     */
    fun toMessageUserEntity() = MessageUserEntity(
        userId = senderId,
        name = senderName ?: "",
        portrait = senderPortrait ?: "",
        username = senderUsername ?: "",
        portraitIc = portraitIc,
        showVipBadge = showVipBadge,
    )

    /**
     * The reactions for the signed-in user's copy of the message, or null when there are none.
     */
    fun toMessagesReactionsEntity(): MessagesReactionsEntity? =
        if (reactions.isNullOrEmpty()) {
            // A missing list and an empty list both end here.
            null
        } else {
            // The list is written back to JSON text, with a TypeToken giving Gson the generic
            // List<ReactionData> type, and reactionLastTS is copied unchanged.
            MessagesReactionsEntity(
                userId = SessionPreferences.id,
                uuid = uuid,
                reactions = GsonSingleton.gson.toJson(reactions, object : TypeToken<List<ReactionData>>() {}.type),
                reactionLastTS = reactionLastTS,
            )
        }
}
