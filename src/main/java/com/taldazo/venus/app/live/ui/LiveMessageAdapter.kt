/*
 * Turns each comment into a row. getItemViewType picks a layout from the message type and, for
 * text, image and video, from whether the sender is the signed-in user; onCreateViewHolder
 * inflates the data-binding layout for that type, and onBindViewHolder fills the binding and wires
 * taps to the one OnLiveMessageActionsListener given at construction. On the rows split by sender,
 * only the signed-in user's side gets the resend button, the VIP badge, the clear-screen flag and
 * a dedicated long-press listener class, while the other side uses the shared context menu. Reply
 * rows load their quoted message in a background coroutine.
 */
package com.taldazo.venus.app.live.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.databinding.ItemLiveMessageBlockUserMessageLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageGifLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageImageMeLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageImageRecipientLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageMeLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageNotSupportLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessagePromptLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageRecipientLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageReplyLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageVideoMeLayoutBinding
import com.taldazo.venus.databinding.ItemLiveMessageVideoRecipientLayoutBinding
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.utils.menu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The comments of a live (or a call): newest first, drawn bottom-up by a reversed layout manager.
 * messages is what is shown; originalMessages holds received comments waiting to be shown and
 * messageUUIDList every uuid already shown, queued or hidden — the screens fill all three.
 * isClearScreen selects the small style of the cleared-screen layer.
 */
class LiveMessageAdapter(
    val messages: MutableList<MessageEntityWithUser>,
    var originalMessages: MutableList<MessageEntityWithUser>,
    val messageUUIDList: MutableList<String>,
    private val isGroupChat: Boolean,
    val onMessageActionsListener: OnLiveMessageActionsListener,
    private val isClearScreen: Boolean = false,
    isHost: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private, so it is readable only through isHost() and fixed after construction.
     */
    private val host = isHost

    /** Whether the screen showing these comments is the host's. */
    fun isHost(): Boolean = host

    /**
     * Every user action on a row ends in one of these callbacks. Messages are passed on as
     * MessageEntity through toMessageEntity(), not as the row's MessageEntityWithUser; in
     * onMessageLongClicked, res is the value the context menu passes to its callback.
     */
    interface OnLiveMessageActionsListener {
        fun onPortraitClicked(senderId: String, senderRole: Int)
        fun onResendClicked(messageEntity: MessageEntity)
        fun onPlayVideo(messageEntity: MessageEntity)
        fun onViewImage(messageEntity: MessageEntity)
        fun onReplyViewImage(messageEntity: MessageEntity)
        fun onReplyViewVideo(messageEntity: MessageEntity)
        fun onReplyMessage(messageEntity: MessageEntity)
        fun onUsernameClick(username: String)
        fun onURLMessageClick(url: String)
        fun onClickGift(giftId: String)
        fun onViewGif(url: String?)
        fun onRecharge()
        fun onMessageLongClicked(res: Int, messageEntity: MessageEntity)
    }

    /**
     * One holder class per layout, each keeping its generated binding so onBindViewHolder can
     * choose what to fill by the holder's type.
     */
    class MessageMeViewHolder(val binding: ItemLiveMessageMeLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageRecipientViewHolder(val binding: ItemLiveMessageRecipientLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageImageViewHolder(val binding: ItemLiveMessageImageMeLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageImageRecipientViewHolder(val binding: ItemLiveMessageImageRecipientLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageVideoViewHolder(val binding: ItemLiveMessageVideoMeLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageVideoRecipientViewHolder(val binding: ItemLiveMessageVideoRecipientLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageGifViewHolder(val binding: ItemLiveMessageGifLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageReplyViewHolder(val binding: ItemLiveMessageReplyLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessagePromptViewHolder(val binding: ItemLiveMessagePromptLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageBlockViewHolder(val binding: ItemLiveMessageBlockUserMessageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageNotSupportViewHolder(val binding: ItemLiveMessageNotSupportLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = messages.size

    /**
     * The order of checks matters: types 202 and 8 and the reply list are tested first, so a type
     * that is also in a later list still gets those rows. For example, type 1 from the signed-in
     * user gives TYPE_ME and from anyone else TYPE_RECIPIENT. A type in no list gives
     * TYPE_NOT_SUPPORT. mine compares senderId with SessionPreferences.id each time it is called.
     */
    override fun getItemViewType(position: Int): Int {
        val item = messages[position]
        val mine = item.senderId == SessionPreferences.id
        return when {
            item.type == 202 -> TYPE_BLOCK
            item.type == 8 -> TYPE_PROMPT
            item.type in MessageEntity.replyTypeList -> TYPE_REPLY
            item.type == 1 -> if (mine) TYPE_ME else TYPE_RECIPIENT
            item.type in MessageEntity.imageTypeList -> if (mine) TYPE_IMAGE_ME else TYPE_IMAGE_RECIPIENT
            item.type in MessageEntity.videoTypeList -> if (mine) TYPE_VIDEO_ME else TYPE_VIDEO_RECIPIENT
            item.type in MessageEntity.gifTypeList -> TYPE_GIF
            else -> TYPE_NOT_SUPPORT
        }
    }

    /**
     * Each view type maps to exactly one layout and holder, and unknown values fall to the
     * not-supported layout, matching getItemViewType's fallback. The local generic inflate lets
     * each branch infer its binding type from the holder's constructor and passes attachToParent
     * false, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun <T : ViewDataBinding> inflate(layout: Int): T = DataBindingUtil.inflate(inflater, layout, parent, false)
        return when (viewType) {
            TYPE_BLOCK -> MessageBlockViewHolder(inflate(R.layout.item_live_message_block_user_message_layout))
            TYPE_PROMPT -> MessagePromptViewHolder(inflate(R.layout.item_live_message_prompt_layout))
            TYPE_REPLY -> MessageReplyViewHolder(inflate(R.layout.item_live_message_reply_layout))
            TYPE_ME -> MessageMeViewHolder(inflate(R.layout.item_live_message_me_layout))
            TYPE_RECIPIENT -> MessageRecipientViewHolder(inflate(R.layout.item_live_message_recipient_layout))
            TYPE_IMAGE_ME -> MessageImageViewHolder(inflate(R.layout.item_live_message_image_me_layout))
            TYPE_IMAGE_RECIPIENT -> MessageImageRecipientViewHolder(inflate(R.layout.item_live_message_image_recipient_layout))
            TYPE_VIDEO_ME -> MessageVideoViewHolder(inflate(R.layout.item_live_message_video_me_layout))
            TYPE_VIDEO_RECIPIENT -> MessageVideoRecipientViewHolder(inflate(R.layout.item_live_message_video_recipient_layout))
            TYPE_GIF -> MessageGifViewHolder(inflate(R.layout.item_live_message_gif_layout))
            else -> MessageNotSupportViewHolder(inflate(R.layout.item_live_message_not_support_layout))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position]
        // Values shared by all row types are computed once per bind: performer from
        // RecentConversation, newGifter from the "new_gifter" marker in portraitIc, and vip when
        // showVipBadge equals 1.
        val performer = RecentConversation.isPerformer(item.senderId)
        val newGifter = item.portraitIc == "new_gifter"
        val vip = item.showVipBadge == 1
        val portraitClick = View.OnClickListener {
            // A null userRole is reported as 9.
            onMessageActionsListener.onPortraitClicked(item.senderId, item.userRole ?: 9)
        }
        val resendClick = View.OnClickListener { onMessageActionsListener.onResendClicked(item.toMessageEntity()) }
        // Listeners are set again on every bind because holders are recycled and would otherwise
        // keep the previous item's handlers.
        when (holder) {
            is MessageBlockViewHolder -> holder.binding.apply {
                messageEntity = item
                // executePendingBindings applies the new variables at once, so the row is measured
                // with this item's data rather than on the next frame.
                executePendingBindings()
            }
            is MessagePromptViewHolder -> holder.binding.apply {
                messageEntity = item
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
            }
            is MessageMeViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                icSentError.setOnClickListener(resendClick)
                // bindText replaces the text only when it finds a link or mention; otherwise the
                // text set by the binding stays.
                bindText(messageContent, item.content)
                // Own text rows get two dedicated long-press handlers, one on the text and one on
                // its container, each given true, the holder, the item and this adapter.
                messageContent.setOnLongClickListener(MessageMeLongClickListener(true, holder, item, this@LiveMessageAdapter))
                messageContainer.setOnLongClickListener(MessageMeAltLongClickListener(true, holder, item, this@LiveMessageAdapter))
            }
            is MessageRecipientViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                // Marks comments whose sender is the owner of the current conversation, taken from
                // RecentConversation.conversationsEntity.ownerId.
                isOnwer = item.senderId == RecentConversation.conversationsEntity.ownerId
                isPerformer = performer
                isNewGifter = newGifter
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                bindText(messageContent, item.content)
                // Others' comments use the shared context menu, which is told whether this is the
                // host's screen.
                messageContent.setOnLongClickListener(menuOnLongClick(item))
            }
            is MessageReplyViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                icSentError.setOnClickListener(resendClick)
                bindText(messageContent, item.content)
                messageContent.setOnLongClickListener(menuOnLongClick(item))
                // The quoted message comes from the payload JSON; if it has no targetMessage, no
                // quoted text is loaded and no handler is set on replyContainer.
                val target = MessageEntity.Payload.fromJson(item.payload)?.targetMessage
                if (target != null) {
                    // A mutable holder handed to bindReplyText along with the row holder and the
                    // target.
                    val replyMsg = Ref.ObjectRef<MessageEntity?>()
                    // Runs in a new CoroutineScope on Dispatchers.IO that is independent of the
                    // adapter, so binding returns before the quoted text is ready.
                    CoroutineScope(Dispatchers.IO).launch { bindReplyText(holder, target, replyMsg) }
                    replyContainer.setOnClickListener {
                        val entity = item.toMessageEntity()
                        // The tap is routed by the quoted message's type, not the reply's: image
                        // targets go to onReplyViewImage, video targets to onReplyViewVideo,
                        // anything else to onReplyMessage, and each receives the reply itself.
                        when (target.type) {
                            in MessageEntity.imageTypeList -> onMessageActionsListener.onReplyViewImage(entity)
                            in MessageEntity.videoTypeList -> onMessageActionsListener.onReplyViewVideo(entity)
                            else -> onMessageActionsListener.onReplyMessage(entity)
                        }
                    }
                }
            }
            is MessageImageViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                icSentError.setOnClickListener(resendClick)
                // Taps and long presses both sit on the image cover; own images use their own
                // long-press listener class.
                imageCover.setOnClickListener { onMessageActionsListener.onViewImage(item.toMessageEntity()) }
                imageCover.setOnLongClickListener(ImageMessageLongClickListener(true, holder, item, this@LiveMessageAdapter))
            }
            is MessageImageRecipientViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                imageCover.setOnClickListener { onMessageActionsListener.onViewImage(item.toMessageEntity()) }
                imageCover.setOnLongClickListener(menuOnLongClick(item))
            }
            is MessageVideoViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                icSentError.setOnClickListener(resendClick)
                videoCover.setOnClickListener { onMessageActionsListener.onPlayVideo(item.toMessageEntity()) }
                // Taps are taken on the video cover, but long presses on the whole message
                // container.
                messageContainer.setOnLongClickListener(VideoMessageLongClickListener(true, holder, item, this@LiveMessageAdapter))
            }
            is MessageVideoRecipientViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                videoCover.setOnClickListener { onMessageActionsListener.onPlayVideo(item.toMessageEntity()) }
                messageContainer.setOnLongClickListener(menuOnLongClick(item))
            }
            is MessageGifViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
                avatar.setOnClickListener(portraitClick)
                icSentError.setOnClickListener(resendClick)
                gifImageView.setOnClickListener {
                    // The payload is parsed on each tap; a missing payload or url passes null to
                    // onViewGif.
                    onMessageActionsListener.onViewGif(MessageEntity.Payload.fromJson(item.payload)?.url)
                }
                gifImageView.setOnLongClickListener(GifMessageLongClickListener(true, holder, item, this@LiveMessageAdapter))
            }
            is MessageNotSupportViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroup = this@LiveMessageAdapter.isGroupChat
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                isClearScreen = this@LiveMessageAdapter.isClearScreen
                executePendingBindings()
                // Only the avatar reacts to taps on unsupported rows; there is no resend or
                // long-press handler.
                avatar.setOnClickListener(portraitClick)
            }
        }
    }

    /**
     * A new listener is made per bind and captures the item, which is converted to a MessageEntity
     * once and used for both the menu and the callback; returning true consumes the long press so
     * no click follows it.
     */
    private fun menuOnLongClick(item: MessageEntityWithUser) = View.OnLongClickListener { view ->
        val entity = item.toMessageEntity()
        // The menu receives the entity and the host flag, and the value it passes to its callback
        // is forwarded as res.
        view.context.menu(view, entity, isHost()) { onMessageActionsListener.onMessageLongClicked(it, entity) }
        true
    }

    /** Links in a comment open through onURLMessageClick, @names through onUsernameClick. */
    private fun bindText(view: TextView, content: String?) {
        // Null content leaves the view exactly as the binding set it.
        val text = content ?: return
        val spannable = SpannableString(text)
        var linked = false
        // URL spans are added first and mention spans after them, on the same SpannableString, so
        // both kinds can appear in one comment.
        val urls = Patterns.WEB_URL.matcher(text)
        while (urls.find()) {
            val url = urls.group()
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onMessageActionsListener.onURLMessageClick(url)
            }, urls.start(), urls.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            linked = true
        }
        val mentions = MENTION.toRegex().findAll(text)
        for (mention in mentions) {
            // Group 1 is the name without the @; for "hi @ann.b" it is "ann.b" and the match spans
            // 3 to 9.
            val username = mention.groupValues[1]
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onMessageActionsListener.onUsernameClick(username)
            }, mention.range.first, mention.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            linked = true
        }
        // Spans and LinkMovementMethod are installed only when something matched, so plain
        // comments keep the binding's text and normal touch handling.
        if (linked) {
            view.text = spannable
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        /**
         * Matches @ followed by letters, digits, underscores or dots.
         */
        private const val MENTION = "@([\\w.]+)"
        /**
         * View type ids are private to this adapter; they only need to be distinct from each
         * other.
         */
        private const val TYPE_ME = 1
        private const val TYPE_RECIPIENT = 2
        private const val TYPE_IMAGE_ME = 3
        private const val TYPE_IMAGE_RECIPIENT = 4
        private const val TYPE_VIDEO_ME = 5
        private const val TYPE_VIDEO_RECIPIENT = 6
        private const val TYPE_GIF = 7
        private const val TYPE_REPLY = 8
        private const val TYPE_PROMPT = 9
        private const val TYPE_BLOCK = 10
        private const val TYPE_NOT_SUPPORT = 11
    }
}
