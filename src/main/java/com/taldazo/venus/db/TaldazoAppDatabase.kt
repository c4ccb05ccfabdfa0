/*
 * Declares the Room schema at version 22, with five tables and the unread-count view;
 * FamDbProvider's migrations must end at this same version, and raising it needs a matching new
 * step there.
 */
package com.taldazo.venus.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.db.entity.MessagesReactionsEntity

@Database(
    version = 22,
    entities = [
        ConversationsEntity::class,
        MessageEntity::class,
        MessageUserEntity::class,
        FriendsEntity::class,
        MessagesReactionsEntity::class,
    ],
    views = [
        ConversationWithUnreadCount::class
    ],
)
abstract class TaldazoAppDatabase : RoomDatabase() {
    /**
     * Room generates the body; callers reach it through FamDbProvider.db.
     */
    abstract fun directMessagingDao(): DirectMessageDao
}
