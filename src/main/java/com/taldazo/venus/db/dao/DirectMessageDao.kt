/*
 * Declares the queries and writes the app runs against the conversations, messages,
 * messages_users, friends and messages_reactions tables and the conversations_with_unread_count
 * view, with the implementation generated by Room. Most statements filter on a user_id column
 * matched against the caller's currentUserId or userId, though a few, such as disappearMessage,
 * deleteMessage by timetoken and updateMessageSendStatus, act on rows of every account. Queries
 * returning Flow re-emit whenever a table they read changes. The others block the calling thread,
 * and because the builder does not allow main-thread queries, they throw if called there. Two
 * default methods pair a write with a MessageEvent so that open screens see the change.
 */
package com.taldazo.venus.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.db.entity.MessagesReactionsEntity
import com.taldazo.venus.model.event.MessageEvent

import kotlinx.coroutines.flow.Flow

/**
 * The columns of a MessageEntityWithUser row: the message plus its sender's name, portrait,
 * portrait icon and VIP badge from messages_users, and the reactions stored for it in
 * messages_reactions. A sender or reaction not stored gives null (0 for the badge and the time).
 */
private const val WITH_USER_COLUMNS = "`messages`.*, " +
        "(SELECT `name` FROM `messages_users` WHERE `messages_users`.`user_id` = `messages`.`fromid` LIMIT 1) AS `name`, " +
        "(SELECT `portrait` FROM `messages_users` WHERE `messages_users`.`user_id` = `messages`.`fromid` LIMIT 1) AS `portrait`, " +
        "(SELECT `portrait_icon` FROM `messages_users` WHERE `messages_users`.`user_id` = `messages`.`fromid` LIMIT 1) AS `portrait_icon`, " +
        "IFNULL((SELECT `show_vip_badge` FROM `messages_users` WHERE `messages_users`.`user_id` = `messages`.`fromid` LIMIT 1), 0) AS `show_vip_badge`, " +
        "(SELECT `reactions` FROM `messages_reactions` WHERE `messages_reactions`.`user_id` = `messages`.`user_id` AND `messages_reactions`.`uuid` = `messages`.`uuid`) AS `reactions`, " +
        "IFNULL((SELECT `reaction_last_ts` FROM `messages_reactions` WHERE `messages_reactions`.`user_id` = `messages`.`user_id` AND `messages_reactions`.`uuid` = `messages`.`uuid`), 0) AS `reaction_last_ts`"

@Dao
interface DirectMessageDao {

    /**
     * Pinned conversations come first (is_pin 1 sorts above 0), then the most recent
     * last_timetoken; rows with visible_level 2, or with is_mention_member other than 1, are left
     * out.
     */
    @Query("SELECT * FROM `conversations` WHERE `user_id` = :currentUserId and `visible_level` != 2 and `is_mention_member` = 1 ORDER BY `is_pin` DESC, `last_timetoken` DESC ")
    fun getAllConversations(currentUserId: String): List<ConversationsEntity>

    /**
     * Empties the friends table for every account, unlike getAllFriends and the other friend
     * reads, which filter by user_id.
     */
    @Query("DELETE FROM `friends`")
    fun clearFriendsDB()

    /**
     * Room re-runs this query and emits a new list each time the conversations table changes, so a
     * collector always holds the current top ten in the pin-then-recency order.
     */
    @Transaction
    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `visible_level` != 2 ORDER BY `is_pin` DESC, `last_timetoken` DESC limit 10 OFFSET 0")
    fun getLatestTenConversations(currentUserId: String): Flow<List<ConversationsEntity>>

    /**
     * Substring match on name: LIKE ignores case only for ASCII letters, a % or _ inside
     * searchContent acts as a wildcard, and rows with a null name never match.
     */
    @Transaction
    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `visible_level` != 2 and `name` like '%' || :searchContent || '%' ORDER BY `is_pin` DESC, `last_timetoken` DESC limit 10 OFFSET 0")
    fun getLatestTenConversationsAll(currentUserId: String, searchContent: String): List<ConversationsEntity>

    /**
     * LIMIT 1 keeps only the newest row if this conversation_id is stored more than once for the
     * user; unlike getConversationByConId, this query does not hide visible_level 2.
     */
    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `conversation_id`=:conId ORDER BY `last_timetoken` DESC LIMIT 1")
    fun getConversationFlowByConId(conId: String,currentUserId: String): Flow<ConversationsEntity>

    /**
     * Room fills a single-entity Flow from the first row only, which the ORDER BY makes the newest
     * conversation with this recipient; getConversationByRecipientId below returns all of them.
     */
    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `recipient_id`=:recipient_id  ORDER BY `last_timetoken` DESC")
    fun getConversationFlowByRecipientId(recipient_id: String,currentUserId: String): Flow<ConversationsEntity>

    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `recipient_id`=:recipient_id  ORDER BY `last_timetoken` DESC")
    fun getConversationByRecipientId(recipient_id: String,currentUserId: String): List<ConversationsEntity>

    /**
     * Returns null both when no row exists and when the row has visible_level 2.
     */
    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `conversation_id`=:conId and `visible_level` != 2")
    fun getConversationByConId(conId: String,currentUserId: String): ConversationsEntity?

    @Query("SELECT *  FROM `conversations` WHERE  `user_id` = :currentUserId AND `name` like '%' || :keyword || '%' ORDER BY `last_timetoken` DESC LIMIT 10 OFFSET 0")
    fun getConversationByNameKeyword(keyword: String,currentUserId: String): List<ConversationsEntity>

    /**
     * Same query as getConversationsByUnread; conversations with no unread messages are excluded.
     */
    @Query("SELECT * FROM `conversations_with_unread_count` WHERE `userId` = :currentUserId and unreadCount > 0")
    fun getConversationsWithUnread(currentUserId: String): List<ConversationWithUnreadCount>

    /**
     * Room expands the list into one bound parameter per id, so an empty list matches no rows.
     */
    @Query("SELECT * FROM `conversations_with_unread_count` WHERE `userId` = :currentUserId and conId in (:formattedConIds)")
    fun getConversationsInTag(currentUserId: String,formattedConIds: List<String>): List<ConversationWithUnreadCount>

    @Query("SELECT * FROM `conversations` WHERE `user_id` = :currentUserId and `conversation_id` in (:formattedConIds)")
    fun getConversationEntitiesInTag(currentUserId: String, formattedConIds: List<String>):List<ConversationsEntity>

    /**
     * SUM over no rows gives NULL, which IFNULL turns into 0; unread counts of 3 and 5, for
     * example, emit 8. The Flow re-emits whenever a table behind the view changes.
     */
    @Query("SELECT IFNULL(sum(unreadCount), 0) FROM conversations_with_unread_count WHERE  conversations_with_unread_count.userId = :currentUserId AND conversations_with_unread_count.unreadCount > 0")
    fun getTotalUnreadCount(currentUserId: String): Flow<Int>

    /**
     * Counts messages from others that are strictly newer than timeToken, so the message at
     * timeToken itself counts as read: with others' messages at 100, 200 and 300 and a timeToken
     * of 200, the result is 1.
     */
    @Query("SELECT COUNT(*) FROM `messages` WHERE `user_id` = :currentUserId and `conversation_id` = :conId and fromid <> :currentUserId and timetoken > :timeToken")
    fun getConversationUnreadCount(currentUserId: String, conId: String, timeToken: Long): Int


    @Query("SELECT * FROM `conversations_with_unread_count` WHERE `userId` = :currentUserId and unreadCount > 0")
    fun getConversationsByUnread(currentUserId: String): List<ConversationWithUnreadCount>

    @Query("SELECT * FROM `conversations_with_unread_count` WHERE `userId` = :currentUserId and `type` = :type")
    fun getConversationsByType(currentUserId: String, type: Int): List<ConversationWithUnreadCount>

    @Query("SELECT * FROM `conversations_with_unread_count` WHERE `userId` = :currentUserId and `role` = :role")
    fun getConversationsByRole(currentUserId: String, role: Int):  List<ConversationWithUnreadCount>

    @Query("SELECT * FROM `conversations_with_unread_count` WHERE `userId` = :currentUserId")
    fun getConversationsByOwner(currentUserId: String):  List<ConversationWithUnreadCount>

    /**
     * Returns the oldest message after timeToken, including the user's own messages, unlike the
     * count in getConversationUnreadCount; returns null when no message is newer.
     */
    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId and `conversation_id` = :conId and timetoken > :timeToken order by `timetoken` asc limit 1")
    fun getConversationUnreadFirstMessage(currentUserId: String, conId: String, timeToken: Long): MessageEntity?

    @Transaction
    @Query("SELECT COUNT(*) FROM `messages` WHERE `user_id` = :currentUserId and `conversation_id` = :conId and timetoken <= :timeToken")
    fun getConversationBeforeCount(currentUserId: String, conId: String, timeToken: Long): Int

    /**
     * Resets both mention columns unconditionally, whereas the two updates below can only raise
     * being_at_me.
     */
    @Query("update `conversations` set `being_at_me` = 0, `is_mention_me` = null WHERE `user_id` = :userId AND `conversation_id`=:conId")
    fun clearBeingAt(conId: String, userId: String)

    /**
     * The being_at_me < beingAt guard lets the value only rise: a stored 0 with beingAt 2 becomes
     * 2 and is_mention_me is cleared, while a stored 2 with beingAt 1 or 2 leaves the row
     * untouched.
     */
    @Query("update `conversations` set `being_at_me` = :beingAt, `is_mention_me` = null WHERE `user_id` = :userId AND `conversation_id`=:conId and `being_at_me` < :beingAt")
    fun removeConversationATMeState(conId: String, userId: String, beingAt: Int)

    @Query("SELECT `is_mention_me` FROM `conversations` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId")
    fun getConversationMention(conId: String, currentUserId: String): String?

    @Query("update `conversations` set `being_at_me` = :beingAt, `is_mention_me` = :isMentionMe WHERE `user_id` = :userId AND `conversation_id`=:conId and `being_at_me` < :beingAt")
    fun updateConversationATMeContent(conId: String, userId: String, beingAt: Int, isMentionMe: String?)

    /**
     * level is sorted first, so any message with a higher level comes before newer ones; among
     * equal levels, the newest 50 come first.
     */
    @Transaction
    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId ORDER BY `level` DESC, `timetoken` DESC LIMIT 50")
    fun getConversationsMessages(conId: String, currentUserId: String): List<MessageEntity>

    @Transaction
    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId AND `message_type` in (:types) ORDER BY `level` DESC, `timetoken` DESC LIMIT 50")
    fun getTypeConversationsMessages(conId: String, currentUserId: String, types: MutableList<Int>): List<MessageEntity>

    /**
     * Paging read in which starIndex is an inclusive upper bound on timetoken, so passing the
     * oldest timetoken already shown returns that message again. Rows whose ghoststate is not 0
     * are skipped. With starIndex 500 and count 20, for example, up to 20 messages at or before
     * 500 come back, ordered by level and then newest first, each with its sender and reaction
     * columns.
     */
    @Transaction
    @Query("SELECT " + WITH_USER_COLUMNS + " FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId and `ghoststate` = 0 and timetoken <= :starIndex ORDER BY `level` DESC, `timetoken` DESC LIMIT :count")
    fun getMoreMessages(conId: String, currentUserId: String, starIndex: Long, count: Long): List<MessageEntityWithUser>

    /**
     * Sorted oldest first, so when a live_id has more than 50 messages, only the earliest 50 are
     * returned.
     */
    @Transaction
    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId AND `live_id` = :liveId ORDER BY `timetoken` ASC LIMIT 50")
    fun getConversationsLiveMessages(conId: String, liveId: String, currentUserId: String): List<MessageEntity>


    /**
     * Returns at most ten messages strictly before timetoken, in the same level-then-newest order
     * as getConversationsMessages.
     */
    @Transaction
    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId AND `timetoken` < :timetoken ORDER BY `level` DESC, `timetoken` DESC LIMIT 10")
    fun getConversationsMainMessages(conId: String, currentUserId: String, timetoken: Long): List<MessageEntity>

    /**
     * messages_users is read by user_id alone, with no current-user filter.
     */
    @Transaction
    @Query("SELECT * FROM `messages_users` WHERE `user_id`=:userId LIMIT 1")
    fun getMessageUserById(userId: String): MessageUserEntity?


    @Transaction
    @Query("SELECT * FROM `messages_users` WHERE `user_name`=:username LIMIT 1")
    fun getMessageUserByUsername(username: String): MessageUserEntity?

    @Transaction
    @Query("SELECT * FROM `messages` WHERE `uuid` = :uuid AND `user_id` = :userId AND `conversation_id` = :conId limit 1")
    fun getMessagedByUuid(uuid: String, userId: String, conId: String): MessageEntity?

    @Transaction
    @Query("SELECT * FROM `messages` WHERE `uuid` = :uuid AND `user_id` = :userId")
    fun getMessagedByUuid(uuid: String, userId: String): List<MessageEntity>


    /**
     * Returns one message of the conversation by uuid together with the WITH_USER_COLUMNS extras,
     * or null when it is absent.
     */
    @Transaction
    @Query("SELECT " + WITH_USER_COLUMNS + " FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId AND `uuid` = :uuid limit 1")
    fun getMessagesWithUserByUUID(conId: String, currentUserId: String, uuid: String): MessageEntityWithUser?

    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId ORDER BY `level` DESC, `timetoken` DESC LIMIT 1")
    fun getLatestConversationMessage(conId: String, currentUserId: String): MessageEntity?


    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId and fromid <> :currentUserId and `clicked` = 0 ORDER BY timetoken DESC LIMIT 1")
    fun getLatestReadConversationMessageNotMe(conId: String, currentUserId: String): MessageEntity?

    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId and fromid <> :currentUserId ORDER BY `level` DESC, `timetoken` DESC LIMIT 1")
    fun getLatestConversationMessageNotMe(conId: String, currentUserId: String): MessageEntity?

    @Query("SELECT * FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id`=:conId and fromid <> :currentUserId and `clicked` = 0 and timetoken <= :timeToken ORDER BY timetoken DESC LIMIT 1")
    fun getLatestReadConversationMessageNotMe(conId: String, currentUserId: String,timeToken: Long): MessageEntity?

    @Query("SELECT MIN(`timetoken`) FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId")
    fun getConversationMinTimetoken(conId: String,currentUserId: String): Long?


    @Transaction
    @Query("SELECT " + WITH_USER_COLUMNS + " FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId AND `timetoken` <= :timeToken")
    fun getCallMessageByConId(conId: String, currentUserId: String, timeToken: Long): List<MessageEntityWithUser>

    /**
     * Same as getCallMessageByConId, but keeps only rows whose call_time is at least 10 and whose
     * call_hide is 0.
     */
    @Transaction
    @Query("SELECT " + WITH_USER_COLUMNS + " FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId AND `timetoken` <= :timeToken and call_time >= 10 and `call_hide` = 0")
    fun getCallMessagedMoreByConId(conId: String, currentUserId: String, timeToken: Long): List<MessageEntityWithUser>

    /**
     * Not scoped by user and without DISTINCT, so a conversation id appears once per matching
     * message. Call it before disappearMessage to see what that call is about to mark: afterwards
     * those rows have ghost_timetoken 1 and match here only through ghoststate 1.
     */
    @Query("SELECT `conversation_id` FROM `messages` WHERE `ghoststate` = 1 or (`ghost_timetoken` <= 0 and timetoken <= :currentTimestamp)")
    fun getConIdHaveDisappearMessage(currentTimestamp: Long): MutableList<String>

    /**
     * For every account, sets ghost_timetoken to 1 on messages whose ghost_timetoken is 0 or less
     * and whose timetoken is at or before currentTimestamp; marked rows no longer match, so
     * repeating the call changes nothing.
     */
    @Query("UPDATE `messages` SET `ghost_timetoken`= 1 WHERE `ghost_timetoken` <= 0 and `timetoken` <= :currentTimestamp")
    fun disappearMessage(currentTimestamp: Long)

    @Query("SELECT `last_id` FROM `conversations` WHERE conversation_id=:conId AND `user_id` = :currentUserId")
    fun getConversationLastRead(conId: String, currentUserId: String): Long

    /**
     * Counts the messages of every account, unlike getTotalConversationCount.
     */
    @Query("SELECT COUNT(*) FROM `messages`")
    fun getTotalMessageCount(): Int

    @Query("SELECT COUNT(*) FROM `conversations` where `user_id` = :currentUserId")
    fun getTotalConversationCount(currentUserId: String): Int

    /**
     * Uses the default ABORT strategy: a row that collides with an existing key throws, and Room
     * rolls back the whole list.
     */
    @Insert
    fun insertFriends(friendsEntity: List<FriendsEntity>)

    /**
     * Rows are matched by primary key; an entity with no stored row changes nothing.
     */
    @Update
    fun updateFriends(friendsEntity: MutableList<FriendsEntity>)

    @Delete
    fun deleteFriends(friendsEntity: List<FriendsEntity>)

    /**
     * timetoken is matched exactly, so the ORDER BY only chooses among messages that share that
     * timetoken; the user's own messages are excluded.
     */
    @Query(
        "SELECT * FROM `messages` WHERE `user_id` = :currentUserId and `fromid` <> :currentUserId and timetoken = :timeToken " +
                "ORDER BY timetoken desc " +
                "limit 1",
    )
    fun getLatestRecievedMessage(currentUserId: String, timeToken: Long): MessageEntity?

    @Insert
    fun insertMessage(messageEntity: MessageEntity)

    /**
     * Plain insert with ABORT: because messages has a unique (user_id, uuid) index, a repeated
     * pair throws a constraint exception and none of the list is kept.
     */
    @Insert
    fun insertMessages(messageList: List<MessageEntity>)

    /**
     * IGNORE leaves an existing conversation with the same key unchanged, whereas
     * insertConversation below uses REPLACE, which deletes the old row and writes every column
     * from the new entity.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConversationNoneReplace(conversationsEntity: ConversationsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversation(conversationsEntity: ConversationsEntity)

    @Update
    fun updateConversation(conversationsEntity: ConversationsEntity)

    /**
     * Only rows whose message_type is in types change; passing a null url clears local_res.
     */
    @Query("UPDATE `messages` SET `local_res` = :url WHERE `user_id` = :userId AND `uuid` = :uuid AND `message_type` in (:types)")
    fun updateImageMessageLocalRes(
        userId: String,
        uuid: String,
        url: String?,
        types: MutableList<Int>
    )

    @Update
    fun updateMessage(messageEntity: MessageEntity)

    /**
     * Applies a message change and announces it. The row is written only when isUpdateToDB is
     * true, but the update event is posted either way. On the final step, the send status is also
     * written by uuid and, when level is given, the conversation's level is set for the session
     * user; a null level leaves the conversation alone.
     */
    suspend fun updateMessageAndUpdateConversation(
        messageEntity: MessageEntity,
        isFinalStep: Boolean = false,
        isUpdateToDB: Boolean = true,
        level: Int? = null

    ) {
        if (isUpdateToDB) {
            updateMessage(messageEntity)
        }

        // The event always carries the session user's nickname, portrait, icon and badge, whatever
        // the message's fromid, so the sender shown is always the current user.
        MessageEvent.updateMessageEvent(
            messageEntity.toMessageEntityWithUser(
                SessionPreferences.nickName,
                SessionPreferences.portrait,
                SessionPreferences.portraitIc,
                SessionPreferences.showVipBadge
            )
        )

        if (isFinalStep) {
            if (isUpdateToDB) {
                updateMessageSendStatus(messageEntity.uuid, messageEntity.sendStatus)
            }

            level?.apply {
                updateConversationLevel(messageEntity.conId, SessionPreferences.id,this)
            }
        }
    }

    /**
     * Inserts the message when asked and flags the conversation list for reload, then posts an
     * owner-message event whose flag is true exactly when nothing was stored. A repeated (user_id,
     * uuid) pair makes insertMessage throw before the event is posted.
     */
    fun insertMessageAndShow(messageEntity: MessageEntity, isInsertToDB: Boolean) {

        if (isInsertToDB) {
            insertMessage(messageEntity)
            //数据库变更让列表页面刷新
            Constants.reloadConversations.set(true)
        }

        MessageEvent.insertOwnerMessageEvent(messageEntity.toMessageEntityWithUser(
            SessionPreferences.nickName, SessionPreferences.portrait,
            SessionPreferences.portraitIc, SessionPreferences.showVipBadge), !isInsertToDB)
    }

    @Insert
    fun insertMessageUser(messageUserEntity: MessageUserEntity)

    @Update
    fun updateMessageUser(messageUserEntity: MessageUserEntity)

    @Insert
    fun insertMessageUsers(messageUserEntity: MutableList<MessageUserEntity>)

    /**
     * There is no user_id filter, so every account's row with this conversation_id gets the new
     * last_timetoken and being_at_me.
     */
    @Query("UPDATE `conversations` SET `last_timetoken`=:timeToken, `being_at_me` =:beingAt WHERE conversation_id=:conId")
    fun updateConversationLastContent(conId: String, timeToken: Long, beingAt: Int)

    @Query("UPDATE `conversations` SET `official` = 0, `mention_me` =0, `is_mention_me` = null WHERE `user_id` = :currentUserId")
    fun clearConversationMute(currentUserId: String)

    /**
     * Removes only the conversation row; its messages and reactions stay until
     * deleteMessageBasedOnConversationId and deleteMessagesReactionsOnConversationId are called.
     */
    @Query("DELETE FROM `conversations` WHERE `user_id` = :currentUserId AND  `conversation_id` = :conId")
    fun deleteConversation(conId: String, currentUserId: String)

    /**
     * deleteMessagesReactionsOnConversationId finds its rows through a subquery on messages, so it
     * must run before this delete, or those reactions are left behind.
     */
    @Query("DELETE FROM `messages` WHERE `user_id` = :currentUserId AND  `conversation_id` = :conId")
    fun deleteMessageBasedOnConversationId(conId: String, currentUserId: String)

    /**
     * Deletes every message with exactly this timetoken, across all accounts and conversations;
     * the overload below deletes by the entity's primary key instead.
     */
    @Query("DELETE FROM `messages` WHERE timetoken=:timeToken")
    fun deleteMessage(timeToken: Long)

    @Delete
    fun deleteMessage(messageEntity: MessageEntity)

    @Query("UPDATE `messages` SET `state`=:state WHERE uuid=:uuid and `user_id` = :currentUserId")
    fun updateMessageState(uuid: String, currentUserId: String, state: Int)

    /**
     * Matches on uuid alone, so a row with this uuid under any account changes.
     */
    @Query("UPDATE `messages` SET `sendstate`=:sendStates WHERE uuid=:uuid")
    fun updateMessageSendStatus(uuid: String, sendStates: Int)

    /**
     * The user's own messages count too; returns null when the conversation has no messages. The
     * overload below looks across all of the user's conversations.
     */
    @Query("SELECT `timetoken` FROM `messages` WHERE `user_id` = :currentUserId AND `conversation_id` = :conId ORDER BY `timetoken` DESC LIMIT 1")
    fun getLatestRecievedTimetoken(conId: String, currentUserId: String): Long?

    @Query("SELECT `timetoken` FROM `messages` WHERE `user_id` = :currentUserId ORDER BY `timetoken` DESC LIMIT 1")
    fun getLatestRecievedTimetoken(currentUserId: String): Long?

    @Query("UPDATE `conversations` SET `last_timetoken`=:timeToken WHERE `conversation_id`=:conId AND `user_id` = :userId")
    fun updateConversationLastTimeToken(conId: String, userId: String, timeToken: Long)

    @Query("UPDATE `conversations` SET `level`=:level WHERE `conversation_id`=:conId AND `user_id` = :userId")
    fun updateConversationLevel(conId: String, userId: String, level: Int)

    @Query("UPDATE `conversations` SET `poll_data`=:pollDataJson WHERE `conversation_id`=:conId AND `user_id` = :currentUserId")
    fun updateConversationPollData(conId: String, pollDataJson: String?, currentUserId: String)

    /**
     * Copies last_timetoken into last_leave_timetoken within the same row (a last_timetoken of
     * 1700 gives 1700 in both) and clears both mention columns.
     */
    @Query("UPDATE `conversations` SET `being_at_me`= 0, `is_mention_me` = null, `last_leave_timetoken`=`last_timetoken` WHERE `conversation_id`=:conId AND `user_id` = :userId")
    fun updateConversationLeaveTimeToken(conId: String, userId: String)

    @Query("UPDATE `conversations` SET `is_haved_burned_msg`=:isHavedBurnedMsg WHERE `conversation_id`=:conId AND `user_id` = :currentUserId")
    fun updateConversationHavedBurnedMsg(conId: String, isHavedBurnedMsg: Int, currentUserId: String)

    /**
     * The read mark is stored in the last_id column, which getConversationLastRead reads back.
     */
    @Query("UPDATE `conversations` SET `last_id`=:timeToken WHERE conversation_id=:conId and user_id = :currentUserId")
    fun updateConversationLastRead(conId: String, timeToken: Long, currentUserId: String)

    /**
     * Deletes this user's conversation rows with this recipient whose tag_id is '1'; the friends
     * table is not touched.
     */
    @Query("DELETE FROM `conversations` WHERE `user_id` = :currentUserId and `recipient_id`=:userId and `tag_id` = '1'")
    fun deleteFriend(userId: String, currentUserId: String)

    @Query("update `conversations` set official = :state where conversation_id=:conId AND `user_id` = :userId")
    fun updateSingleConversationState(conId: String, userId: String, state: Int)

    /**
     * Every message of this user with sendstate 1 moves to 2; rows with any other sendstate keep
     * it.
     */
    @Query("UPDATE `messages` SET `sendstate` = 2 WHERE `sendstate` = 1 AND `user_id` = :userId")
    fun checkAndUpdateMessagesSendStatus(userId: String)

    /**
     * Sorted by game_letter first, then by name within the same game_letter.
     */
    @Query("SELECT * FROM `friends` where `user_id` = :currentUserId ORDER BY game_letter,`name` ASC")
    fun getAllFriends(currentUserId: String): List<FriendsEntity>

    @Query("SELECT * FROM `conversations` where `user_id` = :currentUserId ORDER BY game_letter,`name` ASC")
    fun getAllConversationsOrderChar(currentUserId: String): List<ConversationsEntity>

    @Query("SELECT * FROM `friends` WHERE `name` LIKE '%' || :keyword || '%' and `user_id` = :currentUserId")
    fun getFriendsByNameKeyword(keyword: String, currentUserId: String): MutableList<FriendsEntity>

    /**
     * Same statement as deleteMessagesReactions.
     */
    @Query("DELETE FROM `messages_reactions` WHERE `uuid` = :uuid and `user_id` = :userId")
    fun deleteMessageReaction(uuid: String, userId: String)

    /**
     * Returns the new row id, or -1 when the unique (user_id, uuid) index already holds a row,
     * which is then kept unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMessagesReaction(messageReaction: MessagesReactionsEntity) : Long

    /**
     * Returns one id per input in the same order, with -1 for each entry skipped as a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMessagesReactions(messageReactionList: List<MessagesReactionsEntity>) : MutableList<Long>

    /**
     * MAX over no rows gives NULL, so null means this user has no reactions stored.
     */
    @Query("SELECT MAX(reaction_last_ts) FROM messages_reactions where user_id = :currentUserId")
    fun getMaxReactionLastTS(currentUserId: String): Long?

    @Query("SELECT * FROM messages_reactions where user_id = :currentUserId and uuid = :uuid limit 1")
    fun getMessagesReactions(uuid: String, currentUserId: String): MessagesReactionsEntity?

    @Query("DELETE FROM `messages_reactions` WHERE `uuid` in (SELECT `uuid` FROM `messages` WHERE `user_id` = :userId  AND `conversation_id` = :conId)")
    fun deleteMessagesReactionsOnConversationId(conId: String, userId: String)

    @Query("DELETE FROM `messages_reactions` WHERE `uuid` = :uuid and `user_id` = :userId")
    fun deleteMessagesReactions(uuid: String, userId: String)

    /**
     * The comparison is strict, so a reaction whose reaction_last_ts equals currentTimestamp is
     * kept.
     */
    @Query("DELETE FROM `messages_reactions` WHERE `reaction_last_ts` < :currentTimestamp and `user_id` = :userId")
    fun disappearMessagesReactions(currentTimestamp: Long, userId: String)

}
