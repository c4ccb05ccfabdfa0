/*
 * Saves the media of a direct message by launching a repository download on the IO dispatcher in
 * viewModelScope. The entity overload picks image or video from the message type and reads the URL
 * from the message's JSON payload. The URL overload first looks the message up by uuid and the
 * current session id. If it finds one, it reuses the entity path; if not, it chooses by a
 * caller-supplied type code. Downloads are launched and their jobs are dropped, so callers get no
 * result.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadViewModel : BaseViewModel() {

    val dao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    fun saveMessageContent(messageEntity: MessageEntity) {

        // Any type outside these four returns before the payload is parsed, so nothing is
        // downloaded.
        val isImage = when (messageEntity.type) {
            // image message types
            3,
            36 -> true

            // video message types
            4,
            37 -> false

            else -> {
                return
            }
        }
        // If the payload doesn't parse or has no url, an empty string goes on as the URL.
        val payloadUrl = MessageEntity.Payload.fromJson(messageEntity.payload)?.url ?: ""

        if (isImage) {
            downloadImage(
                payloadUrl,
                messageEntity.uuid,
                messageEntity.conId,
                messageEntity.liveId
            )
        } else {
            downloadVideo(
                payloadUrl,
                messageEntity.uuid,
                messageEntity.conId,
                messageEntity.liveId
            )
        }
    }

    private fun downloadImage(
        payloadUrl: String,
        uuid: String,
        conId: String?,
        liveId: String?
    ) {
        // Null conId or liveId are passed to the repository as empty strings.
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.downloadImage(
                payloadUrl,
                uuid,
                conId ?: "",
                liveId ?: ""
            )
        }
    }

    private fun downloadVideo(
        payloadUrl: String,
        uuid: String,
        conId: String?,
        liveId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // An empty callback and this view model are passed along with the ids.
            DataRepository.downloadVideo(
                payloadUrl,
                uuid,
                conId ?: "",
                liveId ?: "",
                {

                },
                this@DownloadViewModel
            )
        }
    }

    /**
     * The type codes here differ from the entity's: 1 is video and 2 is image. Any other value
     * downloads nothing when no stored message matches.
     */
    fun saveMessageContent(
        url: String, uuid: String,
        conId: String?,
        liveId: String?, type: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A stored message takes precedence, so its own type and payload URL are used and the
            // url and type arguments are ignored.
            val msgs = dao.getMessagedByUuid(uuid, SessionPreferences.id)
            if (msgs.isNotEmpty()) {
                this@DownloadViewModel.saveMessageContent(msgs.first())
            } else {
                when (type) {
                    // video
                    1 -> {
                        downloadVideo(url, uuid, conId, liveId)
                    }

                    // image
                    2 -> {
                        downloadImage(url, uuid, conId, liveId)
                    }
                }
            }
        }
    }
}
