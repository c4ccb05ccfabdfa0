/*
 * Reads each conversation row together with a computed unread count from a Room database view, so
 * one query serves both. The subquery counts messages of the same user and conversation whose
 * sender (fromid) is not the row's user and whose timetoken is above last_id. With last_id 100,
 * messages from others at 90, 120 and 150, and the user's own message at 130, unreadCount is 2.
 * Only those conditions decide the count. A conversation with no matching messages gets 0, because
 * COUNT(*) over no rows is 0.
 */
package com.taldazo.venus.db.entity

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * A conversations row plus the number of messages from others after its last read timetoken
 * (last_id), the same count DirectMessageDao.getConversationUnreadCount gives. The view names the
 * owner column userId and the conversation column conId, as the DAO queries on it expect.
 */
@DatabaseView(
    viewName = "conversations_with_unread_count",
    value = "SELECT `conversations`.*, `conversations`.`user_id` AS `userId`, `conversations`.`conversation_id` AS `conId`, " +
            "(SELECT COUNT(*) FROM `messages` WHERE `messages`.`user_id` = `conversations`.`user_id` " +
            "AND `messages`.`conversation_id` = `conversations`.`conversation_id` " +
            "AND `messages`.`fromid` <> `conversations`.`user_id` " +
            "AND `messages`.`timetoken` > `conversations`.`last_id`) AS `unreadCount` FROM `conversations`",
)
/**
 * Room fills each field from the view column named in its ColumnInfo, so userId and conversationId
 * read the userId and conId aliases, not user_id and conversation_id. The fields follow
 * ConversationsEntity's constructor order, with unreadCount last, and
 * toConversationWithUnreadCount relies on that order because it passes them positionally. A column
 * added to conversations appears in the view through conversations.*, but it also needs a field
 * here in the same position and a matching argument in that call. The defaults only apply when
 * this class is built in code, not to rows read from the view.
 */
data class ConversationWithUnreadCount(
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "userId")
    var userId: String = "",
    @ColumnInfo(name = "conId")
    var conversationId: String = "",
    @ColumnInfo(name = "last_timetoken")
    var lastMsgTimetoken: Long = 0L,
    @ColumnInfo(name = "last_msg_content")
    var lastMsgContent: String? = null,
    @ColumnInfo(name = "last_id")
    var lastRead: Long = 0L,
    @ColumnInfo(name = "being_at_me")
    var beingAt: Int = 0,
    @ColumnInfo(name = "live_doing")
    var living: Int = 0,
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
    @ColumnInfo(name = "level")
    var level: Int = 0,
    @ColumnInfo(name = "performer")
    var performer: String? = null,
    @ColumnInfo(name = "is_pin")
    var isPin: Int = 0,
    @ColumnInfo(name = "is_mention_me")
    var isMentionMe: String? = null,
    @ColumnInfo(name = "last_leave_timetoken")
    var lastLeaveTimetoken: Long = 0L,
    @ColumnInfo(name = "official")
    var official: Int = 0,
    @ColumnInfo(name = "disable_rank_list")
    var disableRankList: Int = 1,
    @ColumnInfo(name = "event_notice")
    var eventNotice: String? = null,
    @ColumnInfo(name = "is_haved_burned_msg")
    var isHavedBurnedMsg: Int = 0,
    @ColumnInfo(name = "rule_list")
    var ruleList: String? = null,
    @ColumnInfo(name = "gift_list_index")
    var giftListIndex: Int = 0,
    @ColumnInfo(name = "wallpaper_url")
    var wallpaperUrl: String? = null,
    @ColumnInfo(name = "performer_list")
    var performerList: String? = null,
    @ColumnInfo(name = "event_data_list")
    var eventDataList: String? = null,
    @ColumnInfo(name = "has_event")
    var hasEvent: Int = 0,
    @ColumnInfo(name = "poll_data")
    var pollData: String? = null,
    @ColumnInfo(name = "unreadCount")
    var unreadCount: Int = 0,
)
