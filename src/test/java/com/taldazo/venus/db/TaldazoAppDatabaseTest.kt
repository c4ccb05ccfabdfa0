package com.taldazo.venus.db

import com.taldazo.venus.db.entity.ConversationsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's Room database opens through FamDbProvider (Room's generated implementation, all
 * migrations registered) and stores and reads a conversation through DirectMessageDao.
 */
@RunWith(RobolectricTestRunner::class)
class TaldazoAppDatabaseTest {

    @Test
    fun storesAndReadsConversation() = runBlocking(Dispatchers.IO) {
        // Room refuses the main thread; the app reaches the DAO from IO coroutines too.
        val dao = FamDbProvider.db.directMessagingDao()
        dao.insertConversation(
            ConversationsEntity(userId = "u1", conversationId = "c1", recipientId = "u2", recipientName = "Ann")
        )
        val stored = dao.getConversationByConId("c1", "u1")
        assertEquals("Ann", stored?.recipientName)
        assertEquals(null, dao.getConversationByConId("c1", "someone-else"))
    }
}
