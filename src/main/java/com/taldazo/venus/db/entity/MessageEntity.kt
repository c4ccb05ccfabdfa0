/*
 * Stores chat messages in Room and builds outgoing ones. The companion's compose helpers fill
 * every column for a message sent by the signed-in user. The nested Payload is the message body,
 * kept as JSON text in the payload column: Payload.toString writes that JSON and Payload.fromJson
 * reads it back, so the two form the only bridge between the column and the object. A reply
 * carries the quoted message as a TargetMessage inside its Payload. toMessageEntityWithUser adds
 * the sender's display fields for showing the message.
 */
package com.taldazo.venus.db.entity

import android.media.ExifInterface
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.GsonSingleton
import java.io.Serializable
import java.util.UUID

/**
 * One stored message of the signed-in user (user_id). Message types: 1 text, 32 text reply,
 * 3/36/38 image, 4/37/39 video, 34/40 GIF, 8 prompt, 31 delete notice (payload target_uuid) or
 * gift, 35 call invite. 36 and 37 are locked media (payload.openLevel), 38, 39 and 40 are media
 * replies. The unique (user_id, uuid) index and the timetoken index are the ones FamDbProvider's
 * 21→22 step creates.
 */
@Entity(
    tableName = "messages",
    indices = [
        Index(value = ["user_id", "uuid"], unique = true),
        Index(value = ["timetoken"]),
    ],
)
/**
 * Most columns have no Kotlin default, so any code building this class outside compose must supply
 * them all. compose and toMessageEntityWithUser build objects positionally. Reordering or
 * inserting a constructor parameter therefore shifts values into the wrong columns with no compile
 * error wherever the types still match.
 */
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int = 0,
    @ColumnInfo(name = "user_id")
    var userId: String,
    @ColumnInfo(name = "conversation_id")
    var conId: String,
    @ColumnInfo(name = "uuid")
    var uuid: String,
    @ColumnInfo(name = "fromid")
    var senderId: String,
    @ColumnInfo(name = "message_type")
    var type: Int,
    // JSON of Payload
    @ColumnInfo(name = "payload")
    var payload: String,
    @ColumnInfo(name = "content")
    var content: String?,
    // milliseconds times 10000
    @ColumnInfo(name = "timetoken")
    var timeToken: Long,
    // 0 sending, 1 sent, 2 failed after a restart, 3 failed, -1 recalled
    @ColumnInfo(name = "sendstate")
    var sendStatus: Int,
    @ColumnInfo(name = "message_failed")
    var messageFailed: Int?,
    @ColumnInfo(name = "extra_info")
    var extraInfo: String,
    @ColumnInfo(name = "local_res")
    var localResPath: String?,
    @ColumnInfo(name = "local_thumbnail")
    var localThumbnail: String?,
    @ColumnInfo(name = "is_supported")
    var isSupported: Int?,
    @ColumnInfo(name = "user_role")
    var userRole: Int?,
    // when the message disappears; 0 or less for none
    @ColumnInfo(name = "ghost_timetoken")
    var msgDisappearTT: Long,
    // 0 unread
    @ColumnInfo(name = "clicked")
    var read: Int,
    // 2 deleted
    @ColumnInfo(name = "state", defaultValue = "1")
    var state: Int = 1,
    @ColumnInfo(name = "live_id")
    var liveId: String? = null,
    @ColumnInfo(name = "show_type", defaultValue = "0")
    var showType: Int = 0,
    @ColumnInfo(name = "render_type", defaultValue = "1")
    var renderType: Int = 1,
    // a higher level sorts before newer messages
    @ColumnInfo(name = "level")
    var level: Int = 0,
    // 1 once the message has disappeared
    @ColumnInfo(name = "ghoststate")
    var ghostState: Int = 0,
    @ColumnInfo(name = "call_time")
    var callTime: Int = 0,
    @ColumnInfo(name = "call_hide")
    var callHide: Int = 0,
) {

    /**
     * The same message with the sender's display fields, which this table does not hold.
     */
    fun toMessageEntityWithUser(
        name: String?,
        portrait: String?,
        portraitIc: String?,
        showVipBadge: Int = 0,
        reactions: String? = null,
        reactionLastTS: Long = 0L,
    ) = MessageEntityWithUser(
        id, userId, conId, uuid, senderId, type, payload, content, timeToken, sendStatus,
        messageFailed, extraInfo, localResPath, localThumbnail, name, portrait, isSupported,
        userRole, msgDisappearTT, read, state, liveId, showType, portraitIc, renderType,
        showVipBadge, reactions, reactionLastTS,
    )

    /**
     * The message body as sent in the payload field of chat/send, stored as JSON text.
     */
    data class Payload(
        var content: String? = null,
        var url: String? = null,
        var thumbnail: String? = null,
        var cover: String? = null,
        var width: Int? = null,
        var height: Int? = null,
        // video duration
        var length: Float? = null,
        var size: Long? = null,
        var title: String? = null,
        var desc: String? = null,
        @SerializedName("open_level")
        var openLevel: Int = 0,
        // the sender's level in the conversation when sent
        var level: Int = 0,
        @SerializedName("show_type")
        var showType: Int = 1,
        @SerializedName("live_id")
        var liveId: String? = null,
        @SerializedName("target_message")
        var targetMessage: TargetMessage? = null,
        // the message a delete notice (type 31) removes
        @SerializedName("target_uuid")
        var targetUUID: String? = null,
    ) : Serializable {
        // compose stores payload.toString() in the payload column, so this override is the
        // serializer. Without it, the data class's own toString would store Payload(...) text,
        // which is not JSON.
        override fun toString(): String = GsonSingleton.gson.toJson(this)

        companion object {
            /**
             * Null for null, empty or unparsable text.
             */
            fun fromJson(json: String?): Payload? =
                try {
                    // Empty text returns null before Gson is called. Every Payload parameter has a
                    // default, so Kotlin gives the class a no-argument constructor that Gson uses,
                    // and keys missing from the JSON keep those defaults; text without show_type
                    // reads back with showType 1.
                    if (json.isNullOrEmpty()) null else GsonSingleton.gson.fromJson(json, Payload::class.java)
                } catch (e: Exception) {
                    // Any parse failure, such as text that is not JSON or a value of the wrong
                    // type, becomes null rather than an exception. Callers get null both for a
                    // missing payload and for a bad one.
                    null
                }
        }
    }

    /**
     * The message a reply quotes. state 2 marks it deleted.
     */
    data class TargetMessage(
        val uuid: String,
        val type: Int,
        @SerializedName("sender_name")
        val senderName: String,
        val payload: Payload,
        var state: Int = 1,
    ) : Serializable

    // compose fills the columns of every outgoing message. userId and senderId are both
    // SessionPreferences.id, so the unread-count view, which skips rows whose fromid equals
    // user_id, never counts them. The trailing positional values set isSupported 1, userRole null,
    // msgDisappearTT 0, read 1, state 1 and renderType 1, with messageFailed 0 and an empty
    // extraInfo. Each call gets a fresh random uuid, which the unique (user_id, uuid) index needs,
    // unless the caller passes its own.
    companion object {
        /**
         * These lists are for membership checks and they overlap: a reply type sits in two lists,
         * so 38 is in both imageTypeList and replyTypeList. They are mutable and shared by every
         * caller.
         */
        val textTypeList = mutableListOf(1, 32)
        val imageTypeList = mutableListOf(3, 36, 38)
        val videoTypeList = mutableListOf(4, 37, 39)
        val gifTypeList = mutableListOf(34, 40)
        val replyTypeList = mutableListOf(32, 38, 39, 40)

        /**
         * Takes the local clock in milliseconds, subtracts VenusApp's timeDiscrepancy and
         * multiplies by 10000. A clock of 5000 with a discrepancy of 200 gives 48,000,000. The
         * unread-count view compares these values with last_id, so locally built messages must use
         * this same scale.
         */
        private fun newTimeToken() =
            (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) * 10000

        /**
         * A message of the signed-in user, not yet sent (sendStatus 0) and already read.
         */
        private fun compose(
            conId: String,
            type: Int,
            payload: Payload,
            content: String?,
            showType: Int,
            liveId: String?,
            level: Int,
            uuid: String = UUID.randomUUID().toString(),
            timeToken: Long = newTimeToken(),
            sendStatus: Int = 0,
            localResPath: String? = null,
            localThumbnail: String? = null,
        ) = MessageEntity(
            0, SessionPreferences.id, conId, uuid, SessionPreferences.id, type,
            payload.toString(), content, timeToken, sendStatus, 0, "", localResPath,
            localThumbnail, 1, null, 0L, 1, 1, liveId, showType, 1, level,
        )

        /**
         * A text message (type 1). type is where it shows: 1 chat, 3 live.
         */
        fun composeMessage(
            buildString: String,
            conversationId: String,
            type: Int,
            showId: String = "",
            level: Int = 0,
        ) = compose(
            conversationId, 1, Payload(content = buildString, showType = type, liveId = showId),
            buildString, type, showId, level,
        )

        /**
         * A text reply (type 32) quoting targetMessage.
         */
        fun composeTargetMessage(
            msg: String,
            conId: String,
            showType: Int,
            targetMessage: TargetMessage,
            level: Int = 0,
        ) = compose(
            conId, 32, Payload(content = msg, showType = showType, targetMessage = targetMessage),
            msg, showType, "", level,
        )

        /**
         * A local notice (type 8), stored as already sent.
         */
        fun composePromptMessage(
            msg: String,
            conversationId: String,
            showType: Int,
            liveId: String,
            uuid: String = UUID.randomUUID().toString(),
            timeToken: Long = newTimeToken(),
        ) = compose(
            conversationId, 8, Payload(content = msg, showType = showType, liveId = liveId),
            msg, showType, liveId, 0, uuid, timeToken, 1,
        )

        /**
         * The notice left in the chat when a call could not be made or has ended.
         */
        fun composeCallFailedMessage(content: String, conId: String, showType: Int, liveId: String) =
            composePromptMessage(content, conId, showType, liveId)

        /**
         * A call invite (type 35).
         */
        fun composeCallInviteMessage(title: String, desc: String, conId: String, showType: Int) = compose(
            conId, 35, Payload(title = title, desc = desc, showType = showType), title, showType, "", 0,
        )

        /**
         * An image message; the url is filled in after the upload.
         */
        fun composeImageMessage(
            imagePath: String,
            width: Int,
            height: Int,
            conId: String,
            showType: Int,
            type: Int,
            liveId: String,
            level: Int,
            openLevel: Int,
            targetMessage: TargetMessage?,
        ) = compose(
            conId, type,
            Payload(
                width = width, height = height, openLevel = openLevel, showType = showType,
                liveId = liveId, targetMessage = targetMessage,
            ),
            null, showType, liveId, level, localResPath = imagePath,
        )

        /**
         * A video message; null when a size or the duration is not a number.
         */
        fun composeVideoMessage(
            videoPath: String,
            cover: String,
            conId: String,
            width: String,
            height: String,
            duration: String,
            size: String,
            showType: Int,
            type: Int,
            liveId: String,
            level: Int,
            openLevel: Int,
            targetMessage: TargetMessage?,
        ): MessageEntity? {
            // Every string is parsed before anything is built, so a single unparsable value
            // returns null and no message is created. A duration of "12.5" becomes 12.5f, but a
            // size of "12.5" fails toLongOrNull, and so does a width of "1280px".
            val w = width.toIntOrNull() ?: return null
            val h = height.toIntOrNull() ?: return null
            val length = duration.toFloatOrNull() ?: return null
            val bytes = size.toLongOrNull() ?: return null
            return compose(
                conId, type,
                Payload(
                    width = w, height = h, length = length, size = bytes, openLevel = openLevel,
                    showType = showType, liveId = liveId, targetMessage = targetMessage,
                ),
                null, showType, liveId, level, localResPath = videoPath, localThumbnail = cover,
            )
        }

        /**
         * A GIF message (type 34, or 40 when it replies to targetMessage).
         */
        fun composeGifMessage(
            url: String,
            thumbnail: String?,
            width: Int,
            height: Int,
            conId: String,
            showType: Int,
            liveId: String,
            level: Int,
            openLevel: Int,
            targetMessage: TargetMessage?,
        ) = compose(
            conId, if (targetMessage == null) 34 else 40,
            Payload(
                url = url, thumbnail = thumbnail, width = width, height = height,
                openLevel = openLevel, showType = showType, liveId = liveId,
                targetMessage = targetMessage,
            ),
            null, showType, liveId, level,
        )

        /**
         * The clockwise rotation in degrees that the file's EXIF orientation asks for.
         */
        fun pictureDegree(path: String): Int =
            try {
                // A file without an orientation tag reads as ORIENTATION_NORMAL and so gives 0.
                when (ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )) {
                    // Only the three pure rotations map to degrees. Mirrored orientations such as
                    // flip or transpose fall to else and give 0.
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (e: Exception) {
                // A file that cannot be opened or read yields 0 instead of throwing, the same
                // result as an upright picture.
                0
            }
    }
}
