/*
 * Turns conversation events into changes to one newest-first message list and binds each message
 * to the row layout that its type and state call for. Data enters through buildMessageChange,
 * which merges, replaces or removes messages and mostly ends in dispatchUpdates or
 * checkBlockUserMessageRefresh. Those two rebuild messages and let DiffUtil emit the row changes.
 * Binding reads conversationsEntity.level, the block list and the session user at bind time, so
 * rows must be rebound after any of these change. User actions are passed on to
 * onMessageActionsListener, partly through small listener and action classes built on each bind.
 */
package com.taldazo.venus.app.message

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.EmojiTextView
import com.taldazo.venus.databinding.IncEmojiReplyFlexboxLayoutBinding
import com.taldazo.venus.databinding.ItemMessageBlockUserMessageLayoutBinding
import com.taldazo.venus.databinding.ItemMessageCallInviteBinding
import com.taldazo.venus.databinding.ItemMessageGifLayoutBinding
import com.taldazo.venus.databinding.ItemMessageGiftPromptLayoutBinding
import com.taldazo.venus.databinding.ItemMessageImageLayoutBinding
import com.taldazo.venus.databinding.ItemMessageLayoutBinding
import com.taldazo.venus.databinding.ItemMessageLockImageLayoutBinding
import com.taldazo.venus.databinding.ItemMessageLockVideoLayoutBinding
import com.taldazo.venus.databinding.ItemMessageNotSupportLayoutBinding
import com.taldazo.venus.databinding.ItemMessagePromptLayoutBinding
import com.taldazo.venus.databinding.ItemMessageVideoLayoutBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.ReactionData
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.HashTagHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The messages of the open conversation, newest first (index 0), shown bottom-up by a reversed
 * layout manager. Each message type has its own row; long presses, taps on media, locks, call
 * invites, reactions and replies go to onMessageActionsListener.
 */
class NewMessagesAdapter(
    var conversationsEntity: ConversationsEntity,
    private val scope: CoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row, with index 0 being the newest message. It is public and mutable,
     * but each change must be followed by the matching notify call, as the methods below do, or
     * RecyclerView works with stale positions.
     */
    val messages: MutableList<MessageEntityWithUser> = mutableListOf()

    /**
     * Receives every user action from the rows; while it is null, taps and long presses do
     * nothing.
     */
    var onMessageActionsListener: OnMessageActionsListener? = null

    /** uuid of the first unread message when the conversation was opened, null when none. */
    var unreadDividerMessageUUID: String? = null

    /** Locked media whose unlock animation has already played. */
    val playUnlockAnimUUIDs = mutableSetOf<String>()

    /**
     * Implemented by the screen hosting the list; the adapter only calls these methods and uses no
     * result from them.
     */
    interface OnMessageActionsListener {
        fun onMessageLongClicked(view: View, message: MessageEntityWithUser)
        fun onAvatarClicked(message: MessageEntityWithUser)
        fun onResendClicked(messageEntity: MessageEntity)
        fun onMediaClicked(message: MessageEntityWithUser)
        fun onReplyClicked(targetMessage: MessageEntity.TargetMessage)
        fun onEmojiClicked(message: MessageEntityWithUser, emojiId: Int, isMe: Boolean)
        fun onEmojiLongClicked(message: MessageEntityWithUser, emojiId: Int)
        fun onToCall(message: MessageEntityWithUser)
        fun onTextMessageClick(url: String, hashTag: String)
        fun onUsernameClick(username: String)
        fun onTextMessageUrlClick(url: String)
        fun onRecharge()
        fun onUnlockMessage(openLevel: Int)
    }

    /**
     * Each holder only keeps its generated binding; onBindViewHolder chooses what to bind by the
     * holder's class, which onCreateViewHolder derives from the view type.
     */
    class MessageViewHolder(val binding: ItemMessageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageImageViewHolder(val binding: ItemMessageImageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageLockImageViewHolder(val binding: ItemMessageLockImageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageVideoViewHolder(val binding: ItemMessageVideoLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageLockVideoViewHolder(val binding: ItemMessageLockVideoLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageGifViewHolder(val binding: ItemMessageGifLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageGiftPromptViewHolder(val binding: ItemMessageGiftPromptLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageCallInviteViewHolder(val binding: ItemMessageCallInviteBinding) : RecyclerView.ViewHolder(binding.root)
    class MessagePromptViewHolder(val binding: ItemMessagePromptLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageBlockViewHolder(val binding: ItemMessageBlockUserMessageLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class MessageNotSupportViewHolder(val binding: ItemMessageNotSupportLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = messages.size

    /**
     * The checks run in order and the first match wins. Folded blocked rows come first, then
     * recalled (sendStatus -1), deleted (state 2) and type 8 messages become prompts whatever
     * their type, so a deleted image shows as a notice. Types 36 and 37 are tested before the
     * image and video lists, so they get lock rows even if those lists also hold them.
     */
    override fun getItemViewType(position: Int): Int {
        val item = messages[position]
        return when {
            item.hideMessageList.isNotEmpty() -> TYPE_BLOCK
            item.sendStatus == -1 || item.state == 2 || item.type == 8 -> TYPE_PROMPT
            item.type in MessageEntity.textTypeList -> TYPE_TEXT
            item.type == 36 -> TYPE_LOCK_IMAGE
            item.type == 37 -> TYPE_LOCK_VIDEO
            item.type in MessageEntity.imageTypeList -> TYPE_IMAGE
            item.type in MessageEntity.videoTypeList -> TYPE_VIDEO
            item.type in MessageEntity.gifTypeList -> TYPE_GIF
            item.type == 35 -> TYPE_CALL_INVITE
            item.type == 31 -> TYPE_GIFT_PROMPT
            else -> TYPE_NOT_SUPPORT
        }
    }

    /**
     * Builds the row for a view type from getItemViewType; any value not listed falls back to the
     * not-supported row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflates without attaching, since RecyclerView adds the row itself; T is inferred from
        // the holder constructor it is passed to.
        fun <T : ViewDataBinding> inflate(layout: Int): T = DataBindingUtil.inflate(inflater, layout, parent, false)
        return when (viewType) {
            TYPE_TEXT -> MessageViewHolder(inflate(R.layout.item_message_layout))
            TYPE_IMAGE -> MessageImageViewHolder(inflate(R.layout.item_message_image_layout))
            TYPE_LOCK_IMAGE -> MessageLockImageViewHolder(inflate(R.layout.item_message_lock_image_layout))
            TYPE_VIDEO -> MessageVideoViewHolder(inflate(R.layout.item_message_video_layout))
            TYPE_LOCK_VIDEO -> MessageLockVideoViewHolder(inflate(R.layout.item_message_lock_video_layout))
            TYPE_GIF -> MessageGifViewHolder(inflate(R.layout.item_message_gif_layout))
            TYPE_GIFT_PROMPT -> MessageGiftPromptViewHolder(inflate(R.layout.item_message_gift_prompt_layout))
            TYPE_CALL_INVITE -> MessageCallInviteViewHolder(inflate(R.layout.item_message_call_invite))
            TYPE_PROMPT -> MessagePromptViewHolder(inflate(R.layout.item_message_prompt_layout))
            TYPE_BLOCK -> MessageBlockViewHolder(inflate(R.layout.item_message_block_user_message_layout))
            else -> MessageNotSupportViewHolder(inflate(R.layout.item_message_not_support_layout))
        }
    }

    /**
     * Rebinds a possibly recycled row for messages[position]. Shared values are computed once,
     * then the branch for the holder's class sets binding variables, overrides some views by hand
     * and installs fresh listeners that capture this item, replacing any left over from the row's
     * previous message.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position]
        // The payload JSON is parsed on every bind; a null result leaves all payload-based values
        // at their fallbacks.
        val payload = MessageEntity.Payload.fromJson(item.payload)
        // Conversation type 2 sets the group-chat flags of the layouts.
        val group = conversationsEntity.type == 2
        val performer = RecentConversation.isPerformer(item.senderId)
        val newGifter = item.portraitIc == "new_gifter"
        val vip = item.showVipBadge == 1
        // The sender's level icon shows only when the payload carries a level.
        val level = if ((payload?.level ?: 0) > 0) payload!!.level else -10
        // These three listeners are shared by the branches below and read onMessageActionsListener
        // only when clicked, so a listener set after binding still gets the events.
        val avatarClick = View.OnClickListener { onMessageActionsListener?.onAvatarClicked(item) }
        val resendClick = View.OnClickListener { onMessageActionsListener?.onResendClicked(item.toMessageEntity()) }
        val mediaClick = View.OnClickListener { onMessageActionsListener?.onMediaClicked(item) }
        when (holder) {
            is MessageViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                // Applies the variables set above right away, so the row is complete before layout
                // and the views set by hand below are written after the layout's own expressions.
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                // The text prefers the entity's content, then the payload's content, then an empty
                // string.
                contentTV.text = item.content ?: payload?.content ?: ""
                // URL spans are built first and hashtag handling then runs on the same TextView;
                // both take their click targets from this adapter.
                com.taldazo.venus.utils.Utils.buildTextSpan(contentTV.text.toString(), contentTV, TextUrlClickAction(this@NewMessagesAdapter))
                HashTagHelper.Creator.create(
                    contentTV.context.getColor(R.color.default_yellow),
                    HashTagSearchListener(),
                    HashTagClickListener(this@NewMessagesAdapter)
                ).handle(contentTV)
                // The container and the text view get separate long-click listeners. The text
                // view's listener consumes the press (true) and casts the holder to
                // MessageViewHolder, which this branch guarantees.
                contentContainer.setOnLongClickListener(MessageTextLongClickListener(true, this@NewMessagesAdapter, holder, item))
                contentTV.setOnLongClickListener(MessageTextViewLongClickListener(true, this@NewMessagesAdapter, holder, item))
                bindReply(replyContainer, replyContent, replyImage, payload)
                bindReactions(emojiLayout, item)
            }
            is MessageImageViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                // loadMedia prefers an image file still present on disk over the remote URLs.
                loadMedia(imageCover, item, payload)
                imageCover.setOnClickListener(mediaClick)
                imageCover.setOnLongClickListener(MessageImageLongClickListener(true, this@NewMessagesAdapter, holder, item))
                bindReply(replyContainer, replyContent, replyImage, payload)
                bindReactions(emojiLayout, item)
            }
            is MessageLockImageViewHolder -> holder.binding.apply {
                // Evaluated on every bind against the current conversationsEntity.level, which is
                // why a level change needs refreshAll. Example: openLevel 3 with conversation
                // level 5 is unlocked; openLevel 6 stays locked unless senderId equals userId. A
                // missing openLevel counts as 0.
                val unlocked = isUnlocked(item, payload)
                messageEntity = item
                isGroupChat = group
                this.level = level
                openLevel = payload?.openLevel ?: 0
                isPerformer = performer
                isNewGifter = newGifter
                isOtherMessage = item.senderId != SessionPreferences.id
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                loadMedia(imageCover, item, payload)
                lockContainer.visibility = if (unlocked) View.GONE else View.VISIBLE
                // While locked, a tap on the cover runs the unlock action instead of opening the
                // media; the lock overlay always runs it.
                imageCover.setOnClickListener(if (unlocked) mediaClick else View.OnClickListener { UnlockMessageAction13(payload, this@NewMessagesAdapter).invoke() })
                lockContainer.setOnClickListener { UnlockMessageAction13(payload, this@NewMessagesAdapter).invoke() }
                // Unlike the other rows, this long-click listener also receives the payload and
                // the conversation level.
                imageCover.setOnLongClickListener(MessageLockLongClickListener(true, payload, conversationsEntity.level, item, this@NewMessagesAdapter, holder))
                // Only unlocked media from someone else starts the unlock animation, on the main
                // dispatcher, with the row position taken at bind time.
                if (unlocked && item.senderId != SessionPreferences.id) scope.launch(Dispatchers.Main, block = PlayUnlockAnimation(this@NewMessagesAdapter, item, holder.bindingAdapterPosition))
                bindReactions(emojiLayout, item)
            }
            is MessageVideoViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                // Videos load their local thumbnail or a cover image, never the video file.
                loadMedia(videoCover, item, payload)
                messageContainer.setOnClickListener(mediaClick)
                messageContainer.setOnLongClickListener(MessageVideoLongClickListener(true, this@NewMessagesAdapter, holder, item))
                bindReply(replyContainer, replyContent, replyImage, payload)
                bindReactions(emojiLayout, item)
            }
            is MessageLockVideoViewHolder -> holder.binding.apply {
                val unlocked = isUnlocked(item, payload)
                messageEntity = item
                isGroupChat = group
                this.level = level
                openLevel = payload?.openLevel ?: 0
                isPerformer = performer
                isNewGifter = newGifter
                isOtherMessage = item.senderId != SessionPreferences.id
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                loadMedia(videoCover, item, payload)
                lockContainer.visibility = if (unlocked) View.GONE else View.VISIBLE
                // Locked videos route taps on the whole message to the unlock action; unlocked
                // ones open the media.
                messageContainer.setOnClickListener(if (unlocked) mediaClick else View.OnClickListener { UnlockMessageAction27(payload, this@NewMessagesAdapter).invoke() })
                lockContainer.setOnClickListener { UnlockMessageAction27(payload, this@NewMessagesAdapter).invoke() }
                messageContainer.setOnLongClickListener(MessageLockVideoLongClickListener(true, payload, item, this@NewMessagesAdapter, holder))
                bindReactions(emojiLayout, item)
            }
            is MessageGifViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                // GIFs are loaded straight from the payload URL, with no local-file check or
                // placeholder.
                Glide.with(gifImageView).load(payload?.url).into(gifImageView)
                gifImageView.setOnClickListener(mediaClick)
                gifImageView.setOnLongClickListener(MessageGifLongClickListener(true, this@NewMessagesAdapter, holder, item))
                bindReply(replyContainer, replyContent, replyImage, payload)
                bindReactions(emojiLayout, item)
            }
            is MessageGiftPromptViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroup = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                // Gift prompts get their text through a binding variable, so it has to be set
                // before executePendingBindings.
                contentStr = item.content ?: payload?.content ?: ""
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                giftMessageContainer.setOnLongClickListener(GiftPromptLongClickListener(true, this@NewMessagesAdapter, holder, item))
                bindReactions(emojiLayout, item)
            }
            is MessageCallInviteViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroupChat = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
                icSentError.setOnClickListener(resendClick)
                // The title falls back to the message content; a null description leaves the view
                // empty.
                title.text = payload?.title ?: item.content
                desc.text = payload?.desc
                clickToCall.setOnClickListener { ToCallAction(item, this@NewMessagesAdapter).invoke() }
            }
            is MessagePromptViewHolder -> {
                // The prompt text is looked up by id rather than through a binding, so a missing
                // view just leaves the text unset.
                val text = holder.itemView.findViewById<TextView>(R.id.promptContent)
                // Same precedence as getItemViewType: recalled before deleted before the message's
                // own content. The recaller's name is filled into the recalled notice.
                text?.text = if (item.sendStatus == -1) {
                    text?.context?.getString(R.string.fb_message_recalled, item.name ?: "")
                } else if (item.state == 2) {
                    text?.context?.getString(R.string.fb_dm_reply_message_deleted)
                } else {
                    item.content ?: payload?.content ?: ""
                }
                // A recharge prompt opens the recharge dialog.
                holder.itemView.setOnClickListener { if (item.renderType == 4) MessageActionsRechargeAction(this).invoke() }
            }
            is MessageBlockViewHolder -> holder.binding.apply {
                messageEntity = item
                executePendingBindings()
                // Example: a run of three hidden messages shows the hidden-messages string with 3.
                dmHiddenMessageView.text = dmHiddenMessageView.context.getString(R.string.fb_dm_hidden_messages, item.hideMessageList.size)
            }
            is MessageNotSupportViewHolder -> holder.binding.apply {
                messageEntity = item
                isGroup = group
                this.level = level
                isPerformer = performer
                isNewGifter = newGifter
                showVipBadge = vip
                executePendingBindings()
                avatar.setOnClickListener(avatarClick)
            }
        }
    }

    /** The viewer's level reaches the lock, or the viewer sent it. */
    private fun isUnlocked(item: MessageEntityWithUser, payload: MessageEntity.Payload?) =
        (payload?.openLevel ?: 0) <= conversationsEntity.level || item.senderId == item.userId

    /**
     * Chooses one Glide source. Local paths count only when non-empty and the file still exists,
     * so a removed file falls back to the network. Example: a video whose thumbnail file is gone
     * uses payload.cover, then payload.thumbnail; an image with no local file uses
     * payload.thumbnail, then payload.url.
     */
    private fun loadMedia(view: ImageView, item: MessageEntityWithUser, payload: MessageEntity.Payload?) {
        val local = item.localResPath?.takeIf { it.isNotEmpty() && File(it).exists() }
        val thumb = item.localThumbnail?.takeIf { it.isNotEmpty() && File(it).exists() }
        val source: Any? = when {
            item.type in MessageEntity.videoTypeList -> thumb ?: payload?.cover ?: payload?.thumbnail
            else -> local ?: payload?.thumbnail ?: payload?.url
        }
        // The placeholder shows while loading and replaces whatever image the recycled view held.
        Glide.with(view).load(source).placeholder(R.drawable.ic_live_gift_default).into(view)
    }

    /** Shows the quoted message of a reply; the quote is looked up in the database. */
    private fun bindReply(container: View, content: TextView, image: ImageView, payload: MessageEntity.Payload?) {
        val target = payload?.targetMessage
        // Visibility is set in both directions because rows are recycled and may still show a
        // previous message's quote.
        if (target == null) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        // Only image and video targets show a thumbnail, loaded from the target's thumbnail or
        // else its URL.
        image.visibility = if (target.type in MessageEntity.imageTypeList || target.type in MessageEntity.videoTypeList) View.VISIBLE else View.GONE
        if (image.visibility == View.VISIBLE) Glide.with(image).load(target.payload.thumbnail ?: target.payload.url).into(image)
        // The quoted text is filled in later by ReplyLookupAction on the IO dispatcher, not here.
        scope.launch(Dispatchers.IO, block = ReplyLookupAction(target, this, content))
        container.setOnClickListener { onMessageActionsListener?.onReplyClicked(target) }
    }

    /**
     * Writes the reply preview: "sender: text", or the recalled/deleted notice when the quoted
     * message is gone (state 2) or recalled.
     */
    fun setReplyContent(view: TextView, state: Int, type: Int, senderName: String, content: String) {
        val context = view.context
        // Any state other than 1 gives the deleted notice, so state 0 does too. Otherwise media
        // types get a localized label and other types get the given content. Example: state 1, a
        // video type and sender name N give "N: " followed by the video string.
        view.text = when {
            state != 1 -> context.getString(R.string.fb_dm_reply_message_deleted)
            type in MessageEntity.imageTypeList -> "$senderName: ${context.getString(R.string.fb_photo)}"
            type in MessageEntity.videoTypeList -> "$senderName: ${context.getString(R.string.fb_video)}"
            type in MessageEntity.gifTypeList -> "$senderName: GIF"
            else -> "$senderName: $content"
        }
    }

    /** The reaction chips under a message: "emoji count", highlighted when the user reacted. */
    private fun bindReactions(emojiLayout: IncEmojiReplyFlexboxLayoutBinding, item: MessageEntityWithUser) {
        val flexbox: FlexboxLayout = emojiLayout.emojiReplyFlexbox
        // Chips are rebuilt from scratch on each bind, since the recycled flexbox may still hold
        // another message's chips.
        flexbox.removeAllViews()
        val reactions = getReactionListData(item)
        flexbox.visibility = if (reactions.isEmpty()) View.GONE else View.VISIBLE
        reactions.forEach { reaction ->
            if (reaction.emojiId !in 1..EMOJI.size) return@forEach
            val chip = EmojiTextView(flexbox.context, null)
            // Example: emojiId 3 with count 150 shows EMOJI[2] followed by "99+"; counts up to 99
            // show as they are.
            chip.text = "${EMOJI[reaction.emojiId - 1]} ${if (reaction.count > 99) "99+" else reaction.count}"
            // Padding values are in pixels.
            chip.setPadding(12, 4, 12, 4)
            chip.setBackgroundResource(if (reaction.me == 1) R.drawable.bg_emoji else R.drawable.bg_374055_16c)
            // The chip gets a copy, so its data is a separate object from the reaction in the
            // parsed list.
            chip.setData(item.uuid, reaction.copy())
            // Passes whether the user already reacted with this emoji, taken from reaction.me at
            // bind time.
            chip.setOnClickListener { onMessageActionsListener?.onEmojiClicked(item, reaction.emojiId, reaction.me == 1) }
            chip.setOnLongClickListener {
                onMessageActionsListener?.onEmojiLongClicked(item, reaction.emojiId)
                true
            }
            flexbox.addView(chip)
        }
    }

    /**
     * Parses the message's reactions JSON on demand. Missing JSON, a JSON null and any parse
     * failure all yield an empty list, so a bad value hides the reactions instead of failing the
     * bind.
     */
    fun getReactionListData(item: MessageEntityWithUser): List<ReactionData> {
        val json = item.reactions ?: return emptyList()
        return try {
            GsonSingleton.gson.fromJson<List<ReactionData>>(json, ReactionListType().type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Entry point for the long-click listener classes, which pass their row's anchor view; it does
     * nothing while no listener is set.
     */
    fun messageOnLongClicked(view: View, item: MessageEntityWithUser) {
        onMessageActionsListener?.onMessageLongClicked(view, item)
    }

    /**
     * Sorts newMessages newest first, diffs them against oldMessages by uuid and content, then
     * shows them.
     */
    fun dispatchUpdates(newMessages: List<MessageEntityWithUser>, oldMessages: List<MessageEntityWithUser>) {
        // Delete notices (type 31 with a target_uuid) only mark their target deleted; they are not
        // rows of their own. A gift (type 31 without one) is a gift row.
        // A message recalled or deleted on this device gives way to the notice stored right after
        // it (timetoken + 1).
        val notices = newMessages.filter { it.type == 8 }.map { it.timeToken - 1 }.toSet()
        // Example: a type 8 notice with timetoken 1001 hides the state-2 message at 1000, while a
        // state-2 message with no such notice stays as its own prompt row. The result is
        // re-sorted, so callers may pass messages in any order.
        val sorted = newMessages.filter { !(it.type == 31 && MessageEntity.Payload.fromJson(it.payload)?.targetUUID != null) && !(it.state == 2 && it.timeToken in notices) }.sortedWith(NewestFirstComparator<MessageEntityWithUser>())
        // Must run on the final sorted list, because it compares each message with its neighbour
        // at index + 1.
        markSamePerson(sorted)
        // Rows match by uuid. Contents compare the whole entity and also hideMessageList, so a
        // change in a folded group always redraws it. Moves are not detected, so a reordered
        // message shows up as a removal plus an insertion.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldMessages.size
            override fun getNewListSize() = sorted.size
            override fun areItemsTheSame(o: Int, n: Int) = oldMessages[o].uuid == sorted[n].uuid
            override fun areContentsTheSame(o: Int, n: Int) =
                oldMessages[o] == sorted[n] && oldMessages[o].hideMessageList == sorted[n].hideMessageList
        }, false)
        // The list is replaced only after the diff is computed, and the updates are dispatched
        // last, so RecyclerView binds from the new list.
        messages.clear()
        messages.addAll(sorted)
        diff.dispatchUpdatesTo(this)
    }

    /** A message right after one from the same sender hides the repeated nickname. */
    private fun markSamePerson(list: List<MessageEntityWithUser>) {
        // Because the list is newest first, index + 1 is the message shown just above. Example:
        // two consecutive messages from the same sender flag the newer one, a type 8 notice on
        // either side breaks the run, and the oldest message never gets the flag.
        list.forEachIndexed { index, message ->
            val previous = list.getOrNull(index + 1)
            message.samePersonSaidAgain = previous != null && previous.senderId == message.senderId &&
                previous.type != 8 && message.type != 8
        }
    }

    /**
     * Applies one "event_update_message_list" event of the open conversation. onCheckBubbles runs
     * after loading events; scrollToBottom gets the event and whether it was a loading one.
     */
    fun buildMessageChange(
        messageEvent: MessageEvent,
        loadedMessages: List<MessageEntityWithUser>?,
        onCheckBubbles: () -> Unit,
        scrollToBottom: (MessageEvent, Boolean) -> Unit,
    ) {
        // Each event type updates messages in its own way; events of any other type are ignored.
        when (messageEvent.type) {
            MessageEvent.EVENT_TYPE_OWNER_MESSAGE -> {
                val message = messageEvent.messageEntityWithUser ?: return
                // Own messages from another conversation are dropped. A known uuid is replaced in
                // place; otherwise the message goes to index 0 as the newest and the list is
                // diffed.
                if (message.conId != conversationsEntity.conversationId) return
                val index = messages.indexOfFirst { it.uuid == message.uuid }
                if (index >= 0) {
                    ReplaceMessageAt(index, this, message).invoke()
                } else {
                    val newList = messages.toMutableList().apply { add(0, message) }
                    DispatchThenScroll(this, newList, messages.toList(), messageEvent, onCheckBubbles, scrollToBottom).invoke()
                }
            }
            MessageEvent.EVENT_TYPE_REMOTE_MESSAGE, MessageEvent.EVENT_TYPE_PULL_UNREAD_END,
            MessageEvent.EVENT_TYPE_DB_MESSAGES -> {
                // DB events carry their own list; the other two use loadedMessages and do nothing
                // when it is null.
                val list = if (messageEvent.type == MessageEvent.EVENT_TYPE_DB_MESSAGES) messageEvent.messageList else loadedMessages ?: return
                // Current rows go in first and incoming ones from this conversation replace them
                // by uuid, so the merge has no duplicates. checkBlockUserMessageRefresh then
                // re-sorts and re-folds everything.
                val merged = LinkedHashMap<String, MessageEntityWithUser>()
                messages.forEach { merged[it.uuid] = it }
                list.filter { it.conId == conversationsEntity.conversationId }.forEach { merged[it.uuid] = it }
                checkBlockUserMessageRefresh(merged.values.toList(), messageEvent, onCheckBubbles, scrollToBottom)
            }
            MessageEvent.EVENT_TYPE_UPDATE_MESSAGE -> {
                val message = messageEvent.messageEntityWithUser ?: return
                val index = messages.indexOfFirst { it.uuid == message.uuid }
                // Updates apply only to a message already shown; unknown uuids are ignored.
                if (index >= 0) RemoveThenInsertMessageAt(this, messages[index], index, message).invoke()
            }
            MessageEvent.EVENT_TYPE_DELETE_MESSAGE -> {
                // The uuid comes from the event's target, else from its message; without either,
                // the event is ignored.
                val uuid = messageEvent.targetMessageUUID ?: messageEvent.messageEntityWithUser?.uuid ?: return
                // The message turns into its notice in place; a delete notice from elsewhere (type
                // 31) is no row, markDeleted has turned the message into the notice already.
                val notice = messageEvent.messageEntityWithUser
                // Without a notice message the row is removed outright.
                if (notice == null) removeItem(uuid)
                else if (notice.type != 31) ReplaceMessageAt(messages.indexOfFirst { it.uuid == uuid }, this, notice).invoke()
            }
            MessageEvent.EVENT_TYPE_DELETE_ONLY -> {
                // Matches by timetoken instead of uuid and removes only the first hit.
                val index = messages.indexOfFirst { it.timeToken == messageEvent.deleteMessageTimetoken }
                if (index >= 0) {
                    messages.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
            MessageEvent.EVENT_TYPE_BE_BURNED_PROMPT -> {
                val message = messageEvent.messageEntityWithUser ?: return
                // Added only if not shown yet. dispatchUpdates re-sorts, so the message lands by
                // its time rather than at the end, and this path does no block folding.
                if (messages.none { it.uuid == message.uuid }) {
                    dispatchUpdates(messages.toMutableList().apply { add(message) }, messages.toList())
                }
            }
            // Re-folds the current rows after the block list changed.
            MessageEvent.EVENT_TYPE_BLOCK_OPERASION ->
                checkBlockUserMessageRefresh(messages.toList(), messageEvent, onCheckBubbles, scrollToBottom)
            // Lock rows read conversationsEntity.level at bind time, so every row is rebound.
            MessageEvent.EVENT_TYPE_REFRESH_LOCK_MESSAGE -> refreshAll()
            MessageEvent.EVENT_TYPE_REACTION -> {
                // Events with any other data are ignored.
                val sync = messageEvent.data as? MessageRelationSyncEvent ?: return
                sync.reactionList.forEach { data ->
                    val index = messages.indexOfFirst { it.uuid == data.uuid }
                    // An older sync than the one shown is ignored.
                    if (index >= 0 && data.reactionLastTS >= messages[index].reactionLastTS) {
                        // The entity is changed in place, so notifyItemChanged is the only signal
                        // to RecyclerView; the new JSON is parsed by getReactionListData on
                        // rebind.
                        messages[index].reactions = data.toMessagesReactionsEntity().reactions
                        messages[index].reactionLastTS = data.reactionLastTS
                        notifyItemChanged(index)
                    }
                }
            }
            MessageEvent.EVENT_TYPE_LOAD_IMAGE, MessageEvent.EVENT_TYPE_MESSAGE_REFRESH -> {
                // Rebinds only the row named by targetMessageUUID, if it is shown.
                val index = messages.indexOfFirst { it.uuid == messageEvent.targetMessageUUID }
                if (index >= 0) notifyItemChanged(index)
            }
        }
    }

    /**
     * Folds messages of blocked senders into one "hidden messages" row per run of consecutive
     * blocked messages, then shows the list.
     */
    private fun checkBlockUserMessageRefresh(
        list: List<MessageEntityWithUser>,
        messageEvent: MessageEvent,
        onCheckBubbles: () -> Unit,
        scrollToBottom: (MessageEvent, Boolean) -> Unit,
    ) {
        // The block set is read fresh on every call.
        val blocked = SESSION.getBlockUserIdSet(VenusApp.appInstance.applicationContext)
        // Folded rows from a previous pass are dropped first, so folding starts again from the
        // plain messages.
        val sorted = list.filter { it.hideMessageList.isEmpty() }
            .sortedWith(NewestFirstComparator<MessageEntityWithUser>())
        val mutableList = mutableListOf<MessageEntityWithUser>()
        var group: MessageEntityWithUser? = null
        // Walks newest first. The first blocked message of a run is copied as the group row,
        // keeping its uuid for DiffUtil, and every blocked message of the run, including that
        // first one, is added to its hideMessageList; any message that is not folded ends the run.
        // Example: blocked A, blocked B, own C, blocked D gives rows A holding (A, B), then C,
        // then D holding (D). The user's own messages are never folded.
        sorted.forEach { message ->
            if (message.senderId != SessionPreferences.id && blocked.contains(message.senderId)) {
                val current = group ?: message.copy().also {
                    group = it
                    mutableList.add(it)
                }
                current.hideMessageList.add(message.uuid)
            } else {
                group = null
                mutableList.add(message)
            }
        }
        // The folded list and a snapshot of the current rows are handed, with both callbacks, to
        // DispatchThenScroll.
        DispatchThenScroll(this, mutableList, messages.toList(), messageEvent, onCheckBubbles, scrollToBottom).invoke()
    }

    /**
     * Sets (or with null, keeps) the first unread message and returns whether it is in the list.
     */
    suspend fun checkAddUnreadMessage(uuid: String?): Boolean {
        // A null uuid keeps the divider already set, so the call just re-checks for it.
        if (uuid != null) unreadDividerMessageUUID = uuid
        val index = messages.indexOfFirst(UnreadDividerMatcher(this))
        // Rebinds that row so it can draw the divider; the result is false when that message is
        // not in the list.
        if (index >= 0) notifyItemChanged(index)
        return index >= 0
    }

    /** A message deleted or recalled elsewhere turns into the deleted notice. */
    fun markDeleted(uuid: String) {
        val index = messages.indexOfFirst { it.uuid == uuid }
        if (index >= 0) {
            // State 2 makes getItemViewType return the prompt type, so the rebind shows the
            // deleted notice in place of the message.
            messages[index].state = 2
            notifyItemChanged(index)
        }
    }

    fun removeItem(uuid: String) {
        // Removes one row by uuid and notifies its position; an unknown uuid does nothing.
        val index = messages.indexOfFirst { it.uuid == uuid }
        if (index >= 0) {
            messages.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Also forgets the unread divider, since it refers to the list being dropped; a full
        // change notification is used because every row goes.
        messages.clear()
        unreadDividerMessageUUID = null
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() {
        // Rebinds every row without changing the list.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * View type ids are only compared within this adapter, so they just need to be distinct.
         */
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_LOCK_IMAGE = 3
        private const val TYPE_VIDEO = 4
        private const val TYPE_LOCK_VIDEO = 5
        private const val TYPE_GIF = 6
        private const val TYPE_GIFT_PROMPT = 7
        private const val TYPE_CALL_INVITE = 8
        private const val TYPE_PROMPT = 9
        private const val TYPE_BLOCK = 10
        private const val TYPE_NOT_SUPPORT = 11

        /** The reaction emojis; an emoji id is its index plus one (as in the message menu). */
        val EMOJI = listOf("❤", "\uD83E\uDD29", "\uD83D\uDD25", "\uD83E\uDD23", "\uD83D\uDC40", "\uD83D\uDE11")
    }
}
