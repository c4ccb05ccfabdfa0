/*
 * A popup anchored to a message that shows a vertical action list and, for sent chat messages
 * outside live rooms, a horizontal emoji reaction row. When data is initialised, it decides
 * whether the emoji row shows, sizes the layout with a ConstraintSet, and then builds the action
 * list as string resource ids from the message type, send status, ownership and conversation
 * rules. An action tap goes to the listener and to onMenuClicked. An emoji tap builds a new
 * reaction list and publishes it through MessageEvent.updateMessageReactions. Both kinds of tap
 * then dismiss the popup, and the up and down arrows are toggled on attach and again on show.
 */
package com.taldazo.venus.app.messagemenu

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.VenusAttachPopup
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.ReactionData
import com.taldazo.venus.model.ReactionListCacheData
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.android.synthetic.main.dialog_message_menu.view.*
import timber.log.Timber

/**
 * from selects the menu rules and is compared with FROM_CHAT, so any value other than FROM_CHAT
 * takes the live path; reactionListCacheData supplies the current reactions and the last reaction
 * timestamp.
 */
class MessageMenuDialog(
  context: Context,
  val messageEntity: MessageEntity,
  val name: String,
  val isOwner: Boolean,
  val from: Int,
  val isHostOpen: Boolean = false,
  val menuListener: OnMessageMenuListener? = null,
  val onMenuClicked: ((Int) -> Unit)? = null,
  val reactionListCacheData: ReactionListCacheData? = null,
  val onEmojiClicked: ((Int, Boolean) -> Unit)? = null
) : VenusAttachPopup<MessageMenuViewModel>(context) {

  /**
   * Assigned only when buildMessageMenu returns entries, so reading it after an empty menu throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var menuAdapter: MessageMenuAdapter

  /**
   * Assigned only on the emoji branch of initList; on every other path it stays uninitialised.
   */
  private lateinit var emojiAdapter: MessageMenuEmojiAdapter

  override fun getImplLayoutId(): Int = R.layout.dialog_message_menu

  override fun initViewModel(): MessageMenuViewModel = MessageMenuViewModel()

  override fun initData() {
    initList()
  }

  private fun initList() {
    // The emoji row is considered only for chat messages whose sendStatus is 1.
    if (messageEntity.sendStatus == 1 && from == FROM_CHAT) {
      // Emoji reactions are only offered for messages that don't belong to a live room
      if (messageEntity.liveId.isNullOrEmpty() || messageEntity.liveId == "-1") {
        // The adapter reports taps to checkedEmoji and starts from the cached reactions, which may
        // be null.
        emojiAdapter = MessageMenuEmojiAdapter(::checkedEmoji, reactionListCacheData?.reactions)
        emojiRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        emojiRecycler.adapter = emojiAdapter

        emojiRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
          override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first item has no left gap and every later item is inset by 4dp, converted to
            // pixels with the screen density.
            if (parent.getChildAdapterPosition(view) != 0) {
              outRect.left = (4 * context.resources.displayMetrics.density).toInt()
            } else {
              outRect.left = (0 * context.resources.displayMetrics.density).toInt()
            }
          }
        })
      } else {

        // In a live room, the emoji row is replaced by a tip, and the space and the menu are
        // resized to the footprint the emoji row would have had.
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)

        // Each term is truncated separately: 2 paddings of 12dp, 6 items of 36dp and 5 gaps of
        // 4dp; at density 1.5 this gives 18*2 + 54*6 + 6*5 = 390px.
        val width =
          (12 * context.resources.displayMetrics.density).toInt() * 2 + (36 * context.resources.displayMetrics.density).toInt() * 6 + (
              4 * context.resources.displayMetrics.density).toInt() * 5
        constraintSet.constrainWidth(space.id, width)

        // This is 2 paddings of 8dp plus one 36dp row; at density 2.0 that is 16*2 + 72 = 104px.
        val height =
          (8 * context.resources.displayMetrics.density).toInt() * 2 + (36 * context.resources.displayMetrics.density).toInt()
        constraintSet.constrainHeight(space.id, height)

        val width2 =
          (12 * context.resources.displayMetrics.density).toInt() * 2 + (36 * context.resources.displayMetrics.density).toInt() * 6 + (
              4 * context.resources.displayMetrics.density).toInt() * 5
        constraintSet.constrainWidth(menuRecycler.id, width2)

        // The cloned constraints reach the container only through applyTo, so it must come after
        // every constrain call.
        constraintSet.applyTo(container)

        noEmojiTipTV.visibility = View.VISIBLE
        emojiRecycler.visibility = View.GONE
      }
    } else {
      // For live messages or unsent ones, the emoji row and its space are removed, but the menu
      // keeps the same width as the emoji row.
      emojiRecycler.visibility = View.GONE
      space.visibility = View.GONE

      val constraintSet = ConstraintSet()
      constraintSet.clone(container)

      val width =
        (12 * context.resources.displayMetrics.density).toInt() * 2 + (36 * context.resources.displayMetrics.density).toInt() * 6 + (
            4 * context.resources.displayMetrics.density).toInt() * 5
      constraintSet.constrainWidth(menuRecycler.id, width)

      constraintSet.applyTo(container)
    }

    // The menu is built after the layout branch, so an empty menu can still hide the space kept
    // above.
    val menuList = buildMessageMenu()

    if (menuList.isNotEmpty()) {
      menuAdapter = MessageMenuAdapter(list = menuList, onItemClicked = ::checkedMenu)
      menuRecycler.layoutManager = LinearLayoutManager(context)
      menuRecycler.adapter = menuAdapter
    } else {
      // With no actions at all, the space is hidden so that only an empty frame would remain.
      space.visibility = View.GONE
    }

    menuRecycler.visibility = if (menuList.isEmpty()) View.GONE else View.VISIBLE
  }

  /**
   * arrowUp becomes INVISIBLE rather than GONE, so it keeps its layout space while arrowDown is
   * shown.
   */
  override fun doAttach() {
    super.doAttach()
    Timber.d("doAttach isShowUp:$isShowUp")
    arrowDown.visibility = if (isShowUp) View.VISIBLE else View.GONE
    arrowUp.visibility = if (isShowUp) View.INVISIBLE else View.VISIBLE
  }

  /**
   * res is one of the string ids from buildMessageMenu. fb_live_bubbles_set_announcement has no
   * listener branch and reaches the caller only through onMenuClicked, which runs after the
   * listener and before dismiss.
   */
  private fun checkedMenu(res: Int) {
    when (res) {
      R.string.fb_delete -> menuListener?.onDelete()
      R.string.fb_mention -> menuListener?.onMention()
      R.string.fb_message_bubbles_copy -> menuListener?.onCopy()
      R.string.fb_message_bubbles_mark_announcement -> menuListener?.onMakeAnnouncement()
      R.string.fb_message_bubbles_reply -> menuListener?.onReply()
      R.string.fb_report -> menuListener?.onReport()
      R.string.fb_save -> menuListener?.onSave()
    }
    onMenuClicked?.invoke(res)
    dismiss()
  }

  private fun checkedEmoji(emojiId: Int, isMe: Boolean) {
    // With no cached reactions, one reaction is sent with count 1 and me 1, stamped with the app's
    // realTime.
    if (reactionListCacheData?.reactions.isNullOrEmpty()) {
      onEmojiClicked?.invoke(emojiId, isMe)
      val messageReactionSyncEvent = MessageRelationSyncEvent(
        listOf(
          ReactionListData(
            messageEntity.uuid,
            messageEntity.conId,
            listOf(ReactionData(emojiId, 1, 1)),
            VenusApp.appInstance.realTime
          )
        )
      )
      MessageEvent.updateMessageReactions(messageReactionSyncEvent)
    } else {
      // toMutableList copies the list but not its ReactionData elements, so clicked() and the
      // decrement below change the same objects the cache holds.
      val newReactionDataList = reactionListCacheData?.reactions?.toMutableList() ?: mutableListOf()

      val findResult = newReactionDataList.indexOfFirst { it.emojiId == emojiId }
      if (findResult >= 0) {
        newReactionDataList[findResult].clicked()
      } else {
        newReactionDataList.add(ReactionData(emojiId, 1, 1))
      }

      // Only one reaction per user is kept. For example, with a cache of [A count 2 me 1, B count
      // 1 me 0] and a tap on B, A becomes me 0 and count 1, and B is changed by clicked().
      newReactionDataList.filter { it.emojiId != emojiId && it.me == 1 }.forEach {
        it.me = 0
        it.count -= 1
      }

      // Entries whose count falls below 1 are dropped from what is published.
      val filterList = newReactionDataList.filter { it.count >= 1 }

      onEmojiClicked?.invoke(emojiId, isMe)
      // Reactions are sorted by count descending and then by emojiId ascending. The non-null
      // assertion holds because a non-empty reactions list means the cache object exists, and the
      // timestamp advances to the last cached one plus 1.
      val messageReactionSyncEvent = MessageRelationSyncEvent(
        listOf(
          ReactionListData(
            messageEntity.uuid,
            messageEntity.conId,
            filterList.toList()
              .sortedWith(compareByDescending<ReactionData> { it.count }.thenBy { it.emojiId }),
            reactionListCacheData?.reactionLastTS!! + 1
          )
        )
      )
      MessageEvent.updateMessageReactions(messageReactionSyncEvent)
    }

    dismiss()
  }

  /**
   * The arrows are recomputed after super.onShow, this time from isShowUpToTarget, because
   * placement relative to the target is known then.
   */
  override fun onShow() {
    Timber.d("onShow")
    super.onShow()
    Timber.d("isShowUpToTarget: ${isShowUpToTarget()}")
    arrowDown.visibility = if (isShowUpToTarget()) View.VISIBLE else View.GONE
    arrowUp.visibility = if (isShowUpToTarget()) View.INVISIBLE else View.VISIBLE
  }

  /**
   * The insertion order of the ids is the order in which the menu displays them.
   */
  private fun buildMessageMenu(): MutableList<Int> {
    val menuList = mutableListOf<Int>()
    val isOwnerConversation =
      messageEntity.senderId == RecentConversation.conversationsEntity.ownerId
    val hasPurviewReport = RecentConversation.hasRule(5)

    if (from == FROM_CHAT) {
      // In chat, delete needs deleteFunctionEnabled to equal 1; the live path ignores this flag.
      val enable = VenusApp.appInstance.appInitData.value?.appFeature?.deleteFunctionEnabled == 1
      if (MessageEntity.textTypeList.contains(messageEntity.type)) {
        menuList.add(R.string.fb_message_bubbles_copy)
        if (messageEntity.sendStatus == 1) {
          if (isOwner || RecentConversation.hasRule(4)) menuList.add(R.string.fb_message_bubbles_mark_announcement)
          menuList.add(R.string.fb_message_bubbles_reply)
        }
        // Delete is allowed for the owner, for the sender, or for a holder of rule 5 when the
        // message's sender is not the conversation owner.
        if (isOwner || messageEntity.senderId == SessionPreferences.id || (!isOwnerConversation && hasPurviewReport)) {
          if (enable) menuList.add(R.string.fb_delete)
        }
      } else if (MessageEntity.imageTypeList.contains(messageEntity.type)) {
        menuList.add(R.string.fb_save)
        if (messageEntity.sendStatus == 1) {
          if (isOwner || RecentConversation.hasRule(4)) menuList.add(R.string.fb_message_bubbles_mark_announcement)
          menuList.add(R.string.fb_message_bubbles_reply)
        }
        if (isOwner || messageEntity.senderId == SessionPreferences.id || (!isOwnerConversation && hasPurviewReport)) {
          if (enable) menuList.add(R.string.fb_delete)
        }
      } else if (MessageEntity.videoTypeList.contains(messageEntity.type)) {
        // Video messages get save and reply but never mark-announcement.
        menuList.add(R.string.fb_save)
        if (messageEntity.sendStatus == 1) {
          menuList.add(R.string.fb_message_bubbles_reply)
        }
        if (messageEntity.senderId == SessionPreferences.id || isOwner || (!isOwnerConversation && hasPurviewReport)) {
          if (enable) menuList.add(R.string.fb_delete)
        }
      } else if (MessageEntity.gifTypeList.contains(messageEntity.type)) {
        // GIF messages offer neither copy nor save.
        if (messageEntity.sendStatus == 1) {
          menuList.add(R.string.fb_message_bubbles_reply)
        }
        if (messageEntity.senderId == SessionPreferences.id || isOwner || (!isOwnerConversation && hasPurviewReport)) {
          if (enable) menuList.add(R.string.fb_delete)
        }
      } else {
        // Types outside the four lists return an empty list before mention and report are added,
        // so the menu is hidden.
        return menuList
      }
      menuList.add(R.string.fb_mention)
      // Report is skipped for the user's own messages and for messages whose senderId is null or
      // empty.
      if (messageEntity.senderId.isNeitherNullNorEmpty() && messageEntity.senderId != SessionPreferences.id) {
        menuList.add(R.string.fb_report)
      }
    } else {
      // Live delete rights mirror chat's without the feature flag, and the announcement entry
      // needs rule 8 or isHostOpen.
      val isDelete = (hasPurviewReport && !isOwnerConversation) || isOwner
      val isOpen = RecentConversation.hasRule(8) || isHostOpen
      if (MessageEntity.textTypeList.contains(messageEntity.type)) {
        menuList.add(R.string.fb_message_bubbles_copy)
        if (messageEntity.sendStatus == 1) {
          if (isOpen) menuList.add(R.string.fb_live_bubbles_set_announcement)
        }
        if (isDelete || messageEntity.senderId == SessionPreferences.id) {
          menuList.add(R.string.fb_delete)
        }
        // Unlike the chat path, this check does not require a non-empty senderId.
        if (messageEntity.senderId != SessionPreferences.id) {
          menuList.add(R.string.fb_report)
        }
      } else {
        if (messageEntity.sendStatus == 1) {
          if (isOpen) {
            // Among non-text live messages, only type 3 can be set as an announcement.
            if (3 == messageEntity.type) {
              menuList.add(R.string.fb_live_bubbles_set_announcement)
            }
          }
        }
        if (isDelete || messageEntity.senderId == SessionPreferences.id) {
          menuList.add(R.string.fb_delete)
        }
        if (messageEntity.senderId != SessionPreferences.id) {
          menuList.add(R.string.fb_report)
        }
      }
    }

    return menuList
  }

  companion object {
    const val FROM_CHAT = 1
    const val FROM_LIVE = 2
  }


  /**
   * There is one callback for each chat action, and none for the live announcement entry.
   */
  interface OnMessageMenuListener {
    fun onMention()

    fun onCopy()

    fun onReply()

    fun onSave()

    fun onDelete()

    fun onReport()

    fun onMakeAnnouncement()
  }
}
