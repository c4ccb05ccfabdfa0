package com.taldazo.venus.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Conversation list (job 13): a stored message shows as unread and comes back with its sender. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaldazoAppDatabaseTest {

    @Test
    fun storedMessageRoundTrips() {
        val db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext<Application>(),
            TaldazoAppDatabase::class.java,
        ).allowMainThreadQueries().build()
        val dao = db.directMessagingDao()

        dao.insertConversation(ConversationsEntity(userId = "me", conversationId = "c1", recipientName = "Bob", lastRead = 10L))
        dao.insertMessageUser(MessageUserEntity(userId = "bob", name = "Bob", portrait = "p.png", username = "bob"))
        dao.insertMessages(
            listOf(
                MessageEntity(
                    userId = "me", conId = "c1", uuid = "m1", senderId = "bob", type = 1,
                    payload = "{\"content\":\"hi\"}", content = "hi", timeToken = 20L, sendStatus = 1,
                    messageFailed = 0, extraInfo = "", localResPath = null, localThumbnail = null,
                    isSupported = 1, userRole = null, msgDisappearTT = 0L, read = 0,
                ),
            ),
        )

        assertEquals(1, dao.getConversationsWithUnread("me").single().unreadCount)
        val message = dao.getMessagesWithUserByUUID("c1", "me", "m1")!!
        assertEquals("hi", message.content)
        assertEquals("Bob", message.name)
        db.close()
    }
}
