/*
 * Syncs direct-message history from the server into the local database and handles the
 * account-binding verification calls. Most methods wrap one API call in safeApiCall and post the
 * response data to the caller's LiveData. The import path runs downloadAndTackleDbData, then
 * unzip, then appendDb: the archive is saved to the cache directory, extracted into a new folder,
 * and each extracted file is read line by line as JSON and written through the direct-messaging
 * DAO. Progress goes to onStep with step numbers 4, 5 and 6, and status and errors go to the
 * RemoteEventEmitter, whose onError gets the number of the step that failed.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.BindingVerifyToken
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.MessageSyncingCheckData
import com.taldazo.venus.model.MessageSyncingStartData
import com.taldazo.venus.model.VenusDirectMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A singleton, so the API and DAO references below are shared by every caller of these methods.
 */
object SettingsRepository : BaseRemoteRepository(), ISettingsRemoteRequest {

    val famApi: TaldazoApi = RetrofitProvider.getFamApi()

    /**
     * Taken once from the database provider when the object is first used; every import goes
     * through this DAO.
     */
    private var directMessageDao = FamDbProvider.db.directMessagingDao()

    override suspend fun startMessageSyncing(liveData: MutableLiveData<MessageSyncingStartData>, remoteEventEmitter: RemoteEventEmitter) {
        // When safeApiCall yields null, nothing is posted and the LiveData keeps its previous
        // value.
        val result = safeApiCall(remoteEventEmitter) { startMessageSyncingCall() }

        result?.let { response ->
            liveData.postValue(response.data)
        }
    }

    override suspend fun checkMessageSyncing(taskId: String, liveData: MutableLiveData<MessageSyncingCheckData>, remoteEventEmitter: RemoteEventEmitter) {
        val result = safeApiCall(remoteEventEmitter) { checkMessageSyncingCall(taskId) }

        result?.let { response ->
            liveData.postValue(response.data)
        }
    }

    /**
     * No emitter is passed and the result is dropped, so a failed report shows no status event or
     * error to the caller.
     */
    override suspend fun reportMessageSyncing(taskId: String, state: Int, reason: String, count: Int?) {
        safeApiCall(null) { reportMessageSyncingCall(taskId, state, reason, count) }
    }

    override suspend fun downloadAndTackleDbData(url: String, remoteEventEmitter: RemoteEventEmitter, onStep: (Int, Int) -> Unit) {
        // The same emitter covers both the download call and the later unzip and import steps, so
        // one observer sees the whole sync.
        val result = safeApiCall(remoteEventEmitter) { downloadFileCall(url) }

        // A null or unsuccessful download returns without emitting LOADING or an error event from
        // this method.
        if (result == null || !result.isSuccessful) {
            return
        }

        // LOADING is emitted only after the download succeeds, just before the archive is written
        // and processed.
        remoteEventEmitter.onEvent(StatusEvent.LOADING)

        withContext(Dispatchers.IO) {
            // Store the downloaded archive in the cache, then extract and import it
            val dbFile = File(VenusApp.appInstance.cacheDir, url.substringAfterLast('/'))
            // When the response has no body, nothing is copied, and unzip still runs on this path.
            result.body()?.byteStream()?.use { input ->
                FileOutputStream(dbFile).use { output -> input.copyTo(output) }
            }
            unzip(dbFile, remoteEventEmitter, onStep)
        }
    }

    override suspend fun sendBindingAlterationCode(mode: Int, liveData: MutableLiveData<Any>, remoteEventEmitter: RemoteEventEmitter) {
        val result = safeApiCall(remoteEventEmitter) { famApi.sendBindingAlterationCode(mode) }

        result?.let { response ->
            liveData.postValue(response.data)
        }
    }

    override suspend fun submitAlterationCode(code: String, mode: Int, liveData: MutableLiveData<BindingVerifyToken>, remoteEventEmitter: RemoteEventEmitter) {
        val result = safeApiCall(remoteEventEmitter) { famApi.submitAlterationCode(code, mode) }

        result?.let { response ->
            liveData.postValue(response.data)
        }
    }

    override suspend fun bindAccount(email: String, phone: String, passCode: String, token: String, liveData: MutableLiveData<Any>, remoteEventEmitter: RemoteEventEmitter) {
        val result = safeApiCall(remoteEventEmitter) { famApi.bindAccount(email, phone, passCode, token) }

        result?.let { response ->
            if (response.resultOk()) {
                liveData.postValue(response.data)
            }
        }
    }

    /**
     * Extracts every archive entry into a new folder under the cache directory, then passes the
     * extracted files to appendDb. Reports step 4 before it starts, and reports failures with code
     * 4 and the unzip-failure message.
     */
    fun unzip(file: File, remoteEventEmitter: RemoteEventEmitter, onStep: (Int, Int) -> Unit) {
        onStep(4, 0)

        val cacheDir = VenusApp.appInstance.cacheDir
        val zipIn = ZipInputStream(BufferedInputStream(FileInputStream(file)))
        val dbFileList = arrayListOf<File>()

        try {
            var entry: ZipEntry?
            val bufferSize = 1024
            // This 1024-byte buffer is reused for every entry; each read writes only the first
            // count bytes.
            val buffer = ByteArray(bufferSize)
            var count: Int

            // The current time in milliseconds goes into the folder name, so each run extracts
            // into a new folder rather than over earlier output.
            val destDir = File(cacheDir, "DBR${System.currentTimeMillis()}")
            destDir.mkdir()
            // The trailing separator makes the prefix check below match only paths inside this
            // folder, not a sibling folder whose name merely starts the same way.
            val destDirPath = destDir.canonicalPath + File.separator

            // nextEntry returns null when the archive has no more entries. The also block stores
            // each entry so the body can read its name.
            while (zipIn.nextEntry.also { entry = it } != null) {
                val destFile = File(destDir, entry?.name)
                // Any entry whose resolved path falls outside destDir, for example a name
                // containing "../", is skipped and never written.
                if (!destFile.canonicalPath.startsWith(destDirPath)) {
                    continue
                }
                val fos = FileOutputStream(destFile)
                try {
                    count = zipIn.read(buffer)

                    while (count != -1) {
                        fos.write(buffer, 0, count)
                        count = zipIn.read(buffer)
                    }
                    // A file is added only when its copy finished without an exception, so
                    // appendDb gets only fully written files.
                    dbFileList.add(destFile)
                } catch (ex: Exception) {
                    remoteEventEmitter.onEvent(StatusEvent.ERROR)
                    val errorMessage = VenusApp.appInstance.getString(R.string.message_sync_failed_unzip)
                    // A failed entry reports an error but the loop goes on with the next entry,
                    // and appendDb still runs on the files that did succeed.
                    remoteEventEmitter.onError(4, errorMessage)
                } finally {
                    fos.close()
                }
            }

            appendDb(dbFileList, remoteEventEmitter, onStep)
        } catch (ex: Exception) {
            remoteEventEmitter.onEvent(StatusEvent.ERROR)
            val errorMessage = VenusApp.appInstance.getString(R.string.message_sync_failed_unzip)
            remoteEventEmitter.onError(4, errorMessage)
        } finally {
            zipIn.close()
        }
    }

    /**
     * Imports the extracted files into the database, then fills in the last-message fields of each
     * newly created conversation. The step 6 total is the number of imported messages plus the
     * number of new conversations, for example 150 messages and 2 conversations give onStep(6,
     * 152).
     */
    private fun appendDb(fileList: List<File>, remoteEventEmitter: RemoteEventEmitter, onStep: (Int, Int) -> Unit) {
        onStep(5, 0)

        var receivedConversationList = arrayListOf<ConversationsEntity>()

        // Counts every message parsed from "m" files, whether or not the insert added a new row.
        var messageCount = 0
        var isUnzipFailed = false

        for (messageFile in fileList) {
            var latestContent: String?
            val inputStream = FileInputStream(messageFile)

            try {
                val reader = BufferedReader(InputStreamReader(inputStream))
                // Files prefixed with "c" hold conversations, files prefixed with "m" hold messages
                do {
                    // Each line is one JSON array. Files whose names start with neither prefix are
                    // still read to the end, but their lines are ignored.
                    latestContent = reader.readLine()
                    if (messageFile.name.startsWith("c")) {
                        if (latestContent != null) {
                            var conversationRecords = Gson().fromJson<List<ConversationResponseData>>(latestContent, object : TypeToken<List<ConversationResponseData>>() {}.type)
                            if (isNeitherNullNorEmpty(conversationRecords)) {
                                for (receivedConversation in conversationRecords!!) {
                                    // Only conversations not yet stored for the current session
                                    // user are created; a conversation already in the database is
                                    // skipped and not counted.
                                    val conDbCache = directMessageDao.getConversationByConId(receivedConversation.id, SessionPreferences.id)
                                    if (conDbCache == null) {
                                        if (receivedConversation.type == 1) {
                                            // For type 1, the opponent is the last recipient whose
                                            // id differs from the session user, for example
                                            // recipients [self, B] give B. With no such recipient,
                                            // no entity is created.
                                            val conversationOpponent = receivedConversation.recipients?.findLast { it.id != SessionPreferences.id }
                                            conversationOpponent?.let {
                                                val entity = ConversationsEntity(0,
                                                        SessionPreferences.id,
                                                        receivedConversation.id,
                                                        (System.currentTimeMillis() + 1000) * 10000,
                                                        recipientId = conversationOpponent.id,
                                                        recipientName = conversationOpponent.nickname,
                                                        recipientUsername = conversationOpponent.username,
                                                        recipientPortrait = conversationOpponent.portrait ?: "",
                                                        chatState = conversationOpponent.chatState,
                                                        relationship = conversationOpponent.relationship,
                                                        type = 1,
                                                        ownerId = receivedConversation.ownerId,
                                                        mute = receivedConversation.mute,
                                                        isSupported = receivedConversation.isSupported,
                                                        memberCount = receivedConversation.memberCount ?: 1,
                                                        pinContent = null)
                                                receivedConversationList.add(entity)
                                                directMessageDao.insertConversationNoneReplace(entity)
                                            }
                                        } else if (receivedConversation.type == 2) {
                                            // For type 2, the recipient id is the conversation's
                                            // own id, the username comes from the owner's
                                            // nickname, and a missing chat state defaults to 1.
                                            // Any other type is skipped.
                                            val entity = ConversationsEntity(0,
                                                    SessionPreferences.id,
                                                    receivedConversation.id,
                                                    (System.currentTimeMillis() + 1000) * 10000,
                                                    recipientId = receivedConversation.id,
                                                    recipientName = receivedConversation.name ?: "",
                                                    recipientPortrait = receivedConversation.portrait ?: "",
                                                    chatState = receivedConversation.chatState ?: 1,
                                                    relationship = 0,
                                                    type = 2,
                                                    ownerId = receivedConversation.ownerId,
                                                    mute = receivedConversation.mute,
                                                    recipientUsername = receivedConversation.owner?.nickname ?: "",
                                                    memberCount = receivedConversation.memberCount ?: 1,
                                                    pinContent = if (receivedConversation.pinMessageInfo != null) Gson().toJson(receivedConversation.pinMessageInfo, object : TypeToken<Any>() {}.type) else null
                                            )
                                            receivedConversationList.add(entity)
                                            directMessageDao.insertConversationNoneReplace(entity)
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a "c" file a null line ends the file; the while condition would
                            // also stop here.
                            break
                        }
                    } else if (messageFile.name.startsWith("m")) {
                        if (latestContent == null) {
                            break
                        } else {
                            val messages = Gson().fromJson<List<VenusDirectMessage>>(latestContent, object : TypeToken<List<VenusDirectMessage>>() {}.type)
                            if (isNeitherNullNorEmpty(messages)) {
                                val messageEntityList = arrayListOf<MessageEntity>()
                                val senderEntityList = arrayListOf<MessageUserEntity>()
                                for (msg in messages!!) {
                                    messageEntityList.add(msg.toMessageEntity())
                                    senderEntityList.add(msg.toMessageUserEntity())
                                }
                                messageCount += messageEntityList.size
                                // Messages and their senders are inserted in batches of one JSON
                                // line each.
                                directMessageDao.insertMessages(messageEntityList)
                                directMessageDao.insertMessageUsers(senderEntityList)
                            }
                        }
                    }
                } while (latestContent != null)
            } catch (ex: Exception) {
                remoteEventEmitter.onEvent(StatusEvent.ERROR)
                // A failure marks the whole import as failed but still goes on to the next file.
                // Rows already inserted stay in the database.
                isUnzipFailed = true
                val errorMessage = VenusApp.appInstance.getString(R.string.message_sync_failed_recover)
                remoteEventEmitter.onError(5, errorMessage)
            } finally {
                inputStream.close()
            }
        }

        // After any file fails, the last-message update, step 6 and SUCCESS are all skipped, so
        // the caller sees only the error.
        if (isUnzipFailed) return

        if (receivedConversationList.isNotEmpty()) {
            // This runs after every file has been imported, so the latest message found here
            // includes messages from "m" files read after the "c" file.
            for (conversation in receivedConversationList) {
                val lastMessage = directMessageDao.getLatestConversationMessage(conversation.conversationId, SessionPreferences.id)
                if (lastMessage != null) {
                    // Re-reads the stored row instead of reusing the list entry, so the update is
                    // applied to the conversation as it exists in the database.
                    val con = directMessageDao.getConversationByConId(conversation.conversationId, SessionPreferences.id)
                    val lastSender = directMessageDao.getMessageUserById(lastMessage.senderId)
                    con?.lastMsgContent = lastMessage.content
                    con?.lastMsgStatus = lastMessage.sendStatus
                    con?.lastMsgTimetoken = lastMessage.timeToken
                    con?.lastMsgUserId = lastMessage.senderId
                    con?.lastMsgType = lastMessage.type
                    // An unknown sender gives an empty sender name.
                    con?.lastSenderName = lastSender?.name ?: ""
                    if (con != null) {
                        directMessageDao.updateConversation(con)
                    }
                }
            }

            // Both branches report the same total and then SUCCESS; an empty conversation list
            // only skips the last-message update.
            onStep(6, messageCount + receivedConversationList.size)

            remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
        } else {
            onStep(6, messageCount + receivedConversationList.size)

            remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
        }
    }
}
