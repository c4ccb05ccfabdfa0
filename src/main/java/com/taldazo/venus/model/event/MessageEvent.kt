/*
 * Defines the event that carries changes to a message list, with numeric type codes that tell
 * which payload fields matter. Most companion helpers build an event stamped with
 * System.currentTimeMillis and post it at once to the LiveEventBus channel
 * "event_update_message_list". Three helpers only return the event instead of posting it.
 * pullUnreadMessageEvent first posts to a LiveData on the app's SharedViewModel that reloads
 * conversations, then sends its end-of-pull event. No state is kept between calls, and each helper
 * builds a new event.
 */
package com.taldazo.venus.model.event

import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Only type and timestamp are required; the other fields are optional payloads. Each helper fills
 * just the fields its type uses and leaves the rest null, zero, false or empty. The data default
 * is a new Any(), and data class equality compares it with equals, so two events built with the
 * default data are never equal.
 */
data class MessageEvent(
    val type: Int,
    val messageEntityWithUser: MessageEntityWithUser?,
    val uuid: String?,
    val targetMessageUUID: String?,
    val timestamp: Long,
    val isLoading: Boolean = false,
    val deleteMessageTimetoken: Long = 0,
    val timestampStart: Long = 0,
    val timestampEnd: Long = 0,
    val isOnlyLive: Boolean = false,
    val data: Any = Any(),
    val messageList: List<MessageEntityWithUser> = emptyList()

) : LiveEvent {

    companion object {
        const val EVENT_TYPE_OWNER_MESSAGE = 1//自己的消息
        const val EVENT_TYPE_REMOTE_MESSAGE = 2//远端的消息
        const val EVENT_TYPE_PULL_UNREAD_END = 3
        const val EVENT_TYPE_UPDATE_MESSAGE = 4
        const val EVENT_TYPE_DELETE_MESSAGE = 5
        const val EVENT_TYPE_DB_MESSAGES = 6
        const val EVENT_TYPE_DELETE_ONLY = 7
        const val EVENT_TYPE_REFRESH_LOCK_MESSAGE = 8
        const val EVENT_TYPE_BE_BURNED_PROMPT = 9
        const val EVENT_TYPE_BLOCK_OPERASION = 10
        const val EVENT_TYPE_REACTION = 11
        const val EVENT_TYPE_LOAD_IMAGE = 12
        const val EVENT_TYPE_MESSAGE_REFRESH = 13


        /**
         * The uuid goes into targetMessageUUID, the fourth positional argument, and the uuid field
         * stays null; refreshMessage below works the same way.
         */
        fun loadImage(uuid: String) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_LOAD_IMAGE, null,
                        null, uuid, System.currentTimeMillis()
                    )
                )
        }


        fun refreshMessage(uuid: String) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_MESSAGE_REFRESH, null,
                        null, uuid, System.currentTimeMillis()
                    )
                )
        }

        /**
         * 更新消息reactions
         */
        fun updateMessageReactions(data: MessageRelationSyncEvent) {
            // The sync payload travels in the untyped data field, so a receiver must cast it back
            // to MessageRelationSyncEvent.
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_REACTION, null,
                        null, null, System.currentTimeMillis(), data = data
                    )
                )
        }

        /**
         * isOnlyLive is passed by name, so every other optional field keeps its default.
         */
        fun insertOwnerMessageEvent(
            messageEntityWithUser: MessageEntityWithUser?,
            isOnlyLive: Boolean = false
        ) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_OWNER_MESSAGE, messageEntityWithUser,
                        null, null, System.currentTimeMillis(), isOnlyLive = isOnlyLive
                    )
                )
        }

        /**
         * By position, isUnreadMessage lands in isLoading and 0 goes to deleteMessageTimetoken,
         * which puts the start and end timestamps into timestampStart and timestampEnd.
         */
        fun insertRemoteMessageEvent(
            uuid: String,
            isUnreadMessage: Boolean,
            timestampStart: Long,
            timestampEnd: Long,
            isOnlyLive: Boolean = false
        ) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_REMOTE_MESSAGE, null,
                        uuid, null, System.currentTimeMillis(), isUnreadMessage, 0,
                        timestampStart, timestampEnd, isOnlyLive
                    )
                )
        }

        /**
         * The isLoading argument only reaches the shared view model's reload LiveData; the event
         * posted after it always carries isLoading false.
         */
        fun pullUnreadMessageEvent(isLoading: Boolean) {
            // The pulled messages are stored: the conversation list reloads with its unread counts.
            VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java).getReloadConversationsLiveData().postValue(isLoading)
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_PULL_UNREAD_END, null,
                        null, null, System.currentTimeMillis(), false
                    )
                )
        }

        fun updateMessageEvent(messageEntityWithUser: MessageEntityWithUser?) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_UPDATE_MESSAGE, messageEntityWithUser,
                        null, null, System.currentTimeMillis()
                    )
                )
        }

        /**
         * Sends both the message entity and a target UUID, and either one may be null.
         */
        fun deleteMessageEvent(
            messageEntityWithUser: MessageEntityWithUser?,
            targetMessageUUID: String?
        ) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_DELETE_MESSAGE, messageEntityWithUser,
                        null, targetMessageUUID, System.currentTimeMillis()
                    )
                )
        }

        /**
         * The given timestamp goes to deleteMessageTimetoken, while the event's own timestamp is
         * the time of posting.
         */
        fun deleteMessageOnlyEvent(timestamp: Long) {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_DELETE_ONLY, null,
                        null, null, System.currentTimeMillis(), deleteMessageTimetoken = timestamp
                    )
                )
        }


        fun blockUserUpdateEvent() {
            LiveEventBus.get<Any>("event_update_message_list")
                .post(
                    MessageEvent(
                        EVENT_TYPE_BLOCK_OPERASION, null,
                        null, null, System.currentTimeMillis()
                    )
                )
        }


        /**
         * Unlike the helpers above, this one and the next two only build and return the event
         * without posting it, so the caller decides where it is delivered.
         */
        fun getMessagesFromDB(list: List<MessageEntityWithUser>): MessageEvent {
            return MessageEvent(
                EVENT_TYPE_DB_MESSAGES, null,
                null, null, System.currentTimeMillis(), messageList = list
            )

        }


        fun refreshLockMessages(): MessageEvent {
            return MessageEvent(
                EVENT_TYPE_REFRESH_LOCK_MESSAGE, null,
                null, null, System.currentTimeMillis()
            )

        }

        fun showBeBurnedPrompt(messageEntityWithUser: MessageEntityWithUser): MessageEvent {
            return MessageEvent(
                EVENT_TYPE_BE_BURNED_PROMPT, messageEntityWithUser,
                null, null, System.currentTimeMillis()
            )

        }

    }

}
