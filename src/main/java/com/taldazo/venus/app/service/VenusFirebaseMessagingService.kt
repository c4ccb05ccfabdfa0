/*
 * Receives Firebase push messages and turns them into system notifications, and holds static
 * helpers that build and cancel per-conversation chat notifications. onMessageReceived parses the
 * JSON "payload" data entry. A Base64-encoded direct message goes to createMessageNotification,
 * which looks up the conversation on an IO coroutine, loads the recipient's portrait with Fresco
 * and hands off to popNotification, which merges with any notification already showing for that
 * conversation. Other payloads become a plain notification on a channel chosen from sound and
 * collapse key, optionally with a Glide-loaded large icon. Ids from the plain path go into the
 * shared messageNotificationIds list so cancelAllMessagesNotification can remove them later.
 */
package com.taldazo.venus.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.service.notification.StatusBarNotification
import android.util.Base64

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.splash.SplashActivity
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.PushPayload
import com.taldazo.venus.model.VenusDirectMessage
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.VenusSocketIO
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty

import java.nio.charset.Charset
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VenusFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called with each new FCM registration token; the token is handed straight to
     * SessionHelper.uploadPushToken.
     */
    override fun onNewToken(token: String) {
        SessionHelper.uploadPushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {


        // These values are read only to build the diagnostic string posted below; none of them
        // drives the notification logic.
        val messageId = remoteMessage.messageId
                val from = remoteMessage.from
                val collapseKey = remoteMessage.collapseKey
                val messageType = remoteMessage.messageType
                // The notification part is nullable, and Kotlin's toString on a null reference
                // yields the text "null" rather than throwing.
                val notification = remoteMessage.notification.toString()
                val data = remoteMessage.data.toString()
                val senderId = remoteMessage.senderId
                val originalPriority = remoteMessage.originalPriority
                val priority = remoteMessage.priority
                val sentTime = remoteMessage.sentTime
                val to = remoteMessage.to
                val ttl = remoteMessage.ttl

        // The full message dump goes to LiveEventBus subscribers of "event_notification_string"
        // before any filtering, so every message is posted, even one later dropped for an empty
        // payload.
        LiveEventBus.get<String>("event_notification_string")
            .post("remoteMessage.messageId: $messageId\n" +
                    "remoteMessage.from: $from\n" +
                    "remoteMessage.collapseKey: $collapseKey\n" +
                    "remoteMessage.messageType: $messageType\n" +
                    "remoteMessage.notification: $notification\n" +
                    "remoteMessage.data: $data\n" +
                    "remoteMessage.senderId: $senderId\n" +
                    "remoteMessage.originalPriority: $originalPriority\n" +
                    "remoteMessage.priority: $priority\n" +
                    "remoteMessage.sentTime: $sentTime\n" +
                    "remoteMessage.to: $to\n" +
                    "remoteMessage.ttl: $ttl\n"
            )
        // Only the "payload" data key matters below; a message without it, or with an empty value,
        // produces no notification.
        val payload = remoteMessage.data["payload"]
        if (payload.isNullOrEmpty()) {
            return
        } else {
            val pushPayload: PushPayload = Gson().fromJson(payload, PushPayload::class.java)
            // When the started-activity count is above zero, the method returns before showing
            // anything, so neither the chat path nor the plain notification runs.
            if (VenusApp.appInstance.startActivityCount > 0) {
                return
            }
            try {
                pushPayload.message?.let {
                    // Base64.decode throws IllegalArgumentException on bad input; the catch below
                    // swallows it, and the payload is then handled by the plain-notification path
                    // further down.
                    val msgJsonString = String(Base64.decode(it, Base64.DEFAULT), Charset.defaultCharset())
                    val msg = Gson().fromJson(msgJsonString, VenusDirectMessage::class.java)
                    VenusSocketIO.reportLastReportTimeStamp()
                    createMessageNotification(listOf(msg.toMessageEntity()), this, true)
                    // This return leaves onMessageReceived itself, not just the let block, so a
                    // decoded direct message never also produces the generic notification.
                    return
                }
            } catch (e: IllegalArgumentException) {
            }
            if (pushPayload.recallMessageId.isNeitherNullNorEmpty()) {
                // app 在线接收到对方撤回消息的通知
                NotificationManagerCompat.from(applicationContext).cancel(pushPayload.recallMessageId.hashCode())
            }
            val intent = Intent(this, SplashActivity::class.java)
            if (!pushPayload.deeplink.isNullOrEmpty()) {
                intent.data = Uri.parse(pushPayload.deeplink)
            }
            if (pushPayload.reportData.isNeitherNullNorEmpty()) {
                intent.putExtra("push_rp",pushPayload.reportData)
                intent.putExtra("push_badge",pushPayload.badge)
                CollectHelper.collectUV(null, "push", "rev", pushPayload.reportData)
            }
            // With a messageId, equal ids reuse the same request code; without one, a random code
            // from 0 to 10000 is drawn.
            val requestCode = pushPayload.messageId?.hashCode() ?: (0..10000).random()
            val pendingIntent = PendingIntent.getActivities(
                this, requestCode, arrayOf(intent),
                PendingIntent.FLAG_IMMUTABLE
            )
            // Without a messageId, the random range starts at 10001, so it cannot collide with the
            // random request-code range above; the id is recorded for
            // cancelAllMessagesNotification.
            val notificationId = pushPayload.messageId?.hashCode() ?: (10001..99999999).random()
            messageNotificationIds.add(notificationId)

            var group = UUID.randomUUID().toString()
            var setGroupSummary = false
            // Checks run in order, so the first match wins. Example: sound "mute_a" with collapse
            // key "offer_and_messages" gives "channel_id_low_priority" and keeps a random group
            // with no summary flag.
            val channelId = if (pushPayload.sound?.startsWith("mute") == true) {
                "channel_id_low_priority"
            } else if (pushPayload.sound == "private_call.caf") {
                "channel_id_private_call"
            } else if (remoteMessage.collapseKey == "recommendations") {
                "channel_id_breaking_news"
            } else if (remoteMessage.collapseKey == "offer_and_messages") {
                // Only this branch shares a fixed group and marks the notification as a group
                // summary; every other branch gets a fresh random UUID group, so those
                // notifications never bundle.
                group = NOTIFICATION_DM_GROUP_ID
                setGroupSummary = true
                "channel_id_direct_messages_new"
            } else {
                "channel_id_default_new_2"
            }

            // 创建通知渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = getSystemService(NotificationManager::class.java)
                // The channel is created only if missing. On Android O and later, a channel's
                // sound and importance cannot be changed once it exists, so whichever payload
                // first creates a channel id fixes its settings.
                if (notificationManager?.getNotificationChannel(channelId) == null) {
                    val channel =
                            NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT).apply {
                                enableLights(true)
                                enableVibration(true)
                                setShowBadge(true)
                                // A custom sound is attached only when a private-call payload is
                                // the one that creates the channel.
                                if (pushPayload.sound == "private_call.caf") {
                                    setSound(
                                            Uri.parse("android.resource://" + this@VenusFirebaseMessagingService.packageName + "/" + R.raw.private_call),
                                            Notification.AUDIO_ATTRIBUTES_DEFAULT
                                    )
                                }
                            }
                    notificationManager?.createNotificationChannel(channel)
                }
            }

            // The builder is shared with the Glide callbacks below, which set the large icon and
            // post it later.
            val builder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_taldazo_logo)
                    .setColor(ContextCompat.getColor(VenusApp.appInstance, R.color.default_yellow))
                    .setContentTitle(pushPayload.title)
                    .setContentText(pushPayload.txt)
                    .setGroup(group)
                    .setGroupSummary(setGroupSummary)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)

            // set private_call.caf sound on android version < O
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Before O there are no channels, so the private-call sound has to be set on the
                // notification itself.
                if (pushPayload.sound == "private_call.caf") {
                    builder.setSound(Uri.parse("android.resource://" + this@VenusFirebaseMessagingService.packageName + "/" + R.raw.private_call))
                }
            }

            // With an image, posting waits for the async Glide load; without one, the notification
            // is posted at once.
            if (pushPayload.img != null) {
                // 使用Glide下载图片绑定到Notification
                Glide.with(this).asBitmap().load(pushPayload.img).centerCrop()
                    .into(object : CustomTarget<Bitmap>() {
                        // The cropped bitmap becomes the large icon; any exception from notify is
                        // swallowed so a failed post does not crash the callback.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            builder.setLargeIcon(resource)
                            NotificationManagerCompat
                                .from(this@VenusFirebaseMessagingService).apply {
                                    try {
                                        notify(notificationId, builder.build())
                                    } catch (e: Exception){
                                    }
                                }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}

                        // A failed image load still posts the notification, just without a large
                        // icon.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            NotificationManagerCompat
                                .from(this@VenusFirebaseMessagingService).apply {
                                    try {
                                        notify(notificationId, builder.build())
                                    } catch (e: Exception){
                                    }
                                }
                        }
                    })
            } else {
                NotificationManagerCompat.from(this).notify(notificationId, builder.build())
            }

            // This runs right after the load is started, so the receive report can go out before
            // the image-backed notification is actually posted.
            if (TaldazoPreferences.reportPushEnabled && pushPayload.reportData != null){
                CollectHelper.push("receive", pushPayload.reportData)
            }
        }
    }

    companion object {

        /**
         * Group key shared by direct-message notifications in the "offer_and_messages" branch.
         */
        const val NOTIFICATION_DM_GROUP_ID = "com.taldazo.venus.DM_MESSAGES"

        /**
         * Process-wide record of ids posted by the plain path; nothing here removes entries except
         * the two clears in cancelAllMessagesNotification.
         */
        val messageNotificationIds = mutableListOf<Int>()

        /**
         * Uses the same id derivation as popNotification, so it removes the chat notification for
         * that conversation.
         */
        fun cancelMessageNotification(conId: String, context: Context) {
            NotificationManagerCompat.from(context).cancel(fuzzyIdToInt(conId))
        }

        fun cancelAllMessagesNotification(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val notificationManagerCompat = NotificationManagerCompat.from(context)
                val notificationManager =
                        (context.getSystemService("notification") as NotificationManager)
                // On M and later, only ids that are both still showing and recorded are cancelled;
                // the whole list is then cleared either way.
                val notifications: Array<StatusBarNotification> = notificationManager.activeNotifications
                for (statusBar in notifications){
                    val id = statusBar.id
                    if (messageNotificationIds.contains(id)){
                        notificationManagerCompat.cancel(id)
                    }
                }
                messageNotificationIds.clear()
            } else {
                // Older versions cannot list active notifications, so every recorded id is
                // cancelled blindly.
                val notificationManager = NotificationManagerCompat.from(context)
                messageNotificationIds.forEach { notificationId ->
                    notificationManager.cancel(notificationId)
                }
                messageNotificationIds.clear()
            }
        }

        /**
         * An empty list returns at once; otherwise one coroutine is launched per distinct conId,
         * each handling only that conversation's messages.
         */
        fun createMessageNotification(messages: List<MessageEntity>, context: Context, isFromFCM: Boolean) {
            if (messages.isEmpty()) {
                return
            }
            val messagesGroupByConId: Map<String, List<MessageEntity>> = messages.groupBy { it.conId }
            messagesGroupByConId.forEach { (conId, messagesInCon) ->
                // The conversation lookup reads the database, so it runs in a coroutine
                GlobalScope.launch(Dispatchers.IO) {
                    // If the conversation is not found for the current session id, that
                    // conversation produces no notification.
                    val conversation = FamDbProvider.db.directMessagingDao().getConversationByConId(conId, SessionPreferences.id)
                        ?: return@launch
                    val recipientPortrait = conversation.recipientPortrait
                    val senderBuilder = Person.Builder().apply {
                        setName(conversation.recipientName)
                        setKey(conversation.recipientId)
                    }
                    val imageRequest = ImageRequest.fromUri(recipientPortrait)
                    // The decoded bitmap is delivered on the UI thread through the immediate
                    // executor, and popNotification runs there in both the success and failure
                    // callbacks.
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
                        .subscribe(object : BaseBitmapDataSubscriber() {
                            override fun onNewResultImpl(bitmap: Bitmap?) {
                                // A null bitmap leaves the person without an icon rather than
                                // skipping the notification.
                                val icon = bitmap?.let { IconCompat.createWithAdaptiveBitmap(it) }
                                senderBuilder.setIcon(icon)
                                val sender = senderBuilder.build()
                                popNotification(conId, messagesInCon, sender, context, isFromFCM)
                            }

                            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                                val sender = senderBuilder.build()
                                popNotification(conId, messagesInCon, sender, context, isFromFCM)
                            }

                        }, UiThreadImmediateExecutorService.getInstance())
                }
            }
        }

        fun popNotification(
            conId: String,
            messagesInCon: List<MessageEntity>,
            person: Person,
            context: Context,
            isFromFCM: Boolean
        ) {
            // An empty conId would map to id 0 in fuzzyIdToInt, so it is rejected before any
            // lookup.
            if (conId.isEmpty()) {
                return
            }
            val messageNotification: NotificationCompat.MessagingStyle?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val mService =
                    context.getSystemService("notification") as NotificationManager
                val notifications: Array<StatusBarNotification> = mService.activeNotifications
                // Finds the notification already showing for this conversation by its derived id,
                // so new messages can be appended to it.
                val index = notifications.indexOfFirst { it.id == fuzzyIdToInt(conId) }
                messageNotification = notifications.getOrNull(index)?.notification?.let {
                    NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)
                }
            } else {
                messageNotification = null
            }
            val builder = NotificationCompat.Builder(context, "channel_id_direct_messages_new").apply {
                val messagingStyle = NotificationCompat.MessagingStyle(person)
                // Null when nothing is showing, on versions before M, or when the shown
                // notification has no messaging style.
                val currentMessages: MutableList<NotificationCompat.MessagingStyle.Message>? = messageNotification?.messages
                val messages = messagesInCon.map {
                    NotificationCompat.MessagingStyle.Message(
                        getPushContent(it, isFromFCM),
                        it.timeToken,
                        person
                    )
                }
                val messagesToShow: List<NotificationCompat.MessagingStyle.Message>
                // Messages are deduplicated by timestamp, keeping the first. Example: shown
                // messages at 1000 and new ones at 1000 and 2000 display as the old 1000 message
                // plus the new 2000 one.
                if (currentMessages.isNullOrEmpty()) {
                    messagesToShow = messages.distinctBy { it.timestamp }
                } else {
                    currentMessages.addAll(messages)
                    messagesToShow = currentMessages.distinctBy { it.timestamp }
                }
                messagesToShow.forEach {
                    messagingStyle.addMessage(it)
                }
                setStyle(messagingStyle)
                setSmallIcon(R.drawable.ic_taldazo_logo)
                setColor(ContextCompat.getColor(VenusApp.appInstance, R.color.default_yellow))
            }
            val resultIntent = Intent(context, SplashActivity::class.java)
            val uri = Uri.parse("taldazo://message?id=$conId")
            resultIntent.data = uri
            // Request code 0 is shared across conversations; the differing data URIs keep the
            // pending intents distinct, and FLAG_UPDATE_CURRENT refreshes a matching one.
            val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(context).run {
                // Add the intent, which inflates the back stack
                addNextIntentWithParentStack(resultIntent)
                // Get the PendingIntent containing the entire back stack
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            builder.setContentIntent(resultPendingIntent)
            builder.setAutoCancel(true)
            // Posting under the conversation's derived id replaces its previous notification
            // instead of adding a second one.
            NotificationManagerCompat.from(context).notify(fuzzyIdToInt(conId), builder.build())
        }

        /**
         * Only type 1 shows its text; any other type, or null content, shows the app name or an
         * empty string.
         */
        private fun getPushContent(messageEntity: MessageEntity, isFromFCM: Boolean): String {
            val content = if (messageEntity.type == 1) {
                messageEntity.content
            } else {
                VenusApp.appInstance.getString(R.string.app_name)
            }
            return content ?: ""
        }

        /**
         * Concatenates each character's code as decimal digits and keeps the last eight. Example:
         * "ab" gives "9798", which becomes 9798; eight digits at most is 99999999, which fits in
         * an Int.
         */
        private fun fuzzyIdToInt(conId: String): Int {
            if (conId.isEmpty()) {
                return 0
            }
            val builder = StringBuilder()
            conId.toCharArray().forEach {
                builder.append(it.code.toShort())
            }
            return builder.toString().takeLast(8).toInt()
        }
    }

    /**
     * Builds a channel that always uses the private-call sound, whatever the channel id.
     */
    private fun createNotificationChannel(channelId: String) {
        val channel = NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = "This is a notification channel"
            enableLights(true)
            enableVibration(true)
            setSound(Uri.parse("android.resource://" + this@VenusFirebaseMessagingService.packageName + "/" + R.raw.private_call),
                    Notification.AUDIO_ATTRIBUTES_DEFAULT)
        }
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    private fun getImageRequest(uri: Uri): ImageRequest {
        // The target size is 40% of screen width by 100 dp. Example: a 1080 px screen gives width
        // 432. Resizing is applied only when both sizes are positive.
        val width = (ScreenUtils.getScreenWidth(this) * 0.4).toInt()
        val height = ScreenUtils.dp2px(this, 100f).toInt()
        val imageRequestBuilder = ImageRequestBuilder
            .newBuilderWithSource(uri)
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(ResizeOptions(width, height))
        }
        return imageRequestBuilder.build()
    }
}
