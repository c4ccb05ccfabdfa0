package com.taldazo.venus.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One row per conversation and signed-in user (user_id). The unique (user_id, conversation_id)
 * pair is the key that the REPLACE and IGNORE inserts of DirectMessageDao clash on.
 * Columns added by FamDbProvider's migrations carry the same defaults here, so a migrated file
 * matches a freshly created one.
 */
@Entity(
    tableName = "conversations",
    indices = [Index(value = ["user_id", "conversation_id"], unique = true)],
)
/**
 * The ColumnInfo defaultValue strings are what SQLite writes into a column that a migration adds
 * to existing rows, while the Kotlin defaults only apply to objects built in code, so the two must
 * agree; for example, disable_rank_list is 1 in both. Serializable lets a whole row go through
 * Java serialization, and every field is a String or a number. toConversationWithUnreadCount
 * passes every field positionally, so its argument list must keep this constructor's order.
 * Swapping two String fields such as recipientName and recipientUsername would still compile and
 * put each value in the other field.
 */
data class ConversationsEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,
    // the signed-in user this row belongs to
    @ColumnInfo(name = "user_id")
    var userId: String = "",
    @ColumnInfo(name = "conversation_id")
    var conversationId: String = "",
    // timetoken of the latest message, the list is ordered by it
    @ColumnInfo(name = "last_timetoken")
    var lastMsgTimetoken: Long = 0L,
    @ColumnInfo(name = "last_msg_content")
    var lastMsgContent: String? = null,
    // timetoken of the last message reported read
    @ColumnInfo(name = "last_id")
    var lastRead: Long = 0L,
    // 1 when the user was mentioned, 0 otherwise
    @ColumnInfo(name = "being_at_me")
    var beingAt: Int = 0,
    @ColumnInfo(name = "live_doing", defaultValue = "0")
    var living: Int = 0,
    // the other user of a single chat, or the group id
    @ColumnInfo(name = "recipient_id")
    var recipientId: String = "",
    @ColumnInfo(name = "name")
    var recipientName: String = "",
    @ColumnInfo(name = "recipient_username")
    var recipientUsername: String = "",
    @ColumnInfo(name = "recipient_portrait")
    var recipientPortrait: String = "",
    @ColumnInfo(name = "chat_state")
    var chatState: Int = 1,
    @ColumnInfo(name = "relationship")
    var relationship: Int = 0,
    @ColumnInfo(name = "last_msg_type")
    var lastMsgType: Int? = null,
    @ColumnInfo(name = "last_msg_user_id")
    var lastMsgUserId: String? = null,
    @ColumnInfo(name = "last_sender_name")
    var lastSenderName: String? = null,
    @ColumnInfo(name = "last_msg_status")
    var lastMsgStatus: Int = 0,
    // 1 single chat, 2 group
    @ColumnInfo(name = "type")
    var type: Int = 1,
    @ColumnInfo(name = "owner_id")
    var ownerId: String? = null,
    @ColumnInfo(name = "mute")
    var mute: Int? = null,
    @ColumnInfo(name = "is_supported")
    var isSupported: Int? = null,
    @ColumnInfo(name = "member_count")
    var memberCount: Int = 1,
    @ColumnInfo(name = "announcement")
    var announcement: String? = null,
    // 1 owner, 2 super admin, 3 admin
    @ColumnInfo(name = "role")
    var role: Int = 0,
    @ColumnInfo(name = "pin_content")
    var pinContent: String? = null,
    @ColumnInfo(name = "disable_send")
    var disableSend: Int = 0,
    @ColumnInfo(name = "invite_status")
    var inviteStatus: Int = 0,
    @ColumnInfo(name = "link_status")
    var linkStatus: Int = 0,
    // 2 hides the row from the conversation list
    @ColumnInfo(name = "visible_level")
    var visibleLevel: Int = 0,
    @ColumnInfo(name = "is_mention_member")
    var isMentionMember: Int = 1,
    @ColumnInfo(name = "mention_me")
    var mentionMe: Int = 0,
    @ColumnInfo(name = "tag_id")
    var tagId: String? = null,
    @ColumnInfo(name = "game_letter")
    var gameLetter: String? = null,
    @ColumnInfo(name = "level", defaultValue = "0")
    var level: Int = 0,
    @ColumnInfo(name = "performer", defaultValue = "null")
    var performer: String? = null,
    @ColumnInfo(name = "is_pin", defaultValue = "0")
    var isPin: Int = 0,
    @ColumnInfo(name = "is_mention_me", defaultValue = "null")
    var isMentionMe: String? = null,
    @ColumnInfo(name = "last_leave_timetoken", defaultValue = "0")
    var lastLeaveTimetoken: Long = 0L,
    @ColumnInfo(name = "official", defaultValue = "0")
    var official: Int = 0,
    @ColumnInfo(name = "disable_rank_list", defaultValue = "1")
    var disableRankList: Int = 1,
    @ColumnInfo(name = "event_notice", defaultValue = "null")
    var eventNotice: String? = null,
    @ColumnInfo(name = "is_haved_burned_msg", defaultValue = "0")
    var isHavedBurnedMsg: Int = 0,
    @ColumnInfo(name = "rule_list", defaultValue = "null")
    var ruleList: String? = null,
    @ColumnInfo(name = "gift_list_index", defaultValue = "0")
    var giftListIndex: Int = 0,
    @ColumnInfo(name = "wallpaper_url", defaultValue = "null")
    var wallpaperUrl: String? = null,
    @ColumnInfo(name = "performer_list", defaultValue = "null")
    var performerList: String? = null,
    @ColumnInfo(name = "event_data_list", defaultValue = "null")
    var eventDataList: String? = null,
    @ColumnInfo(name = "has_event", defaultValue = "0")
    var hasEvent: Int = 0,
    @ColumnInfo(name = "poll_data", defaultValue = "null")
    var pollData: String? = null,
) : Serializable {

    /**
     * The list row for this conversation with the given unread count (0 when not counted).
     */
    fun toConversationWithUnreadCount(unreadCount: Int = 0) = ConversationWithUnreadCount(
        id, userId, conversationId, lastMsgTimetoken, lastMsgContent, lastRead, beingAt, living,
        recipientId, recipientName, recipientUsername, recipientPortrait, chatState, relationship,
        lastMsgType, lastMsgUserId, lastSenderName, lastMsgStatus, type, ownerId, mute, isSupported, memberCount,
        announcement, role, pinContent, disableSend, inviteStatus, linkStatus, visibleLevel,
        isMentionMember, mentionMe, tagId, gameLetter, level, performer, isPin, isMentionMe,
        lastLeaveTimetoken, official, disableRankList, eventNotice, isHavedBurnedMsg, ruleList,
        giftListIndex, wallpaperUrl, performerList, eventDataList, hasEvent, pollData, unreadCount,
    )
}
