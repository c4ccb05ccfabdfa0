package com.taldazo.venus.app.main

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.ConversationListAdapter
import com.taldazo.venus.app.message.ConversationListComparator
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.utils.XLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.positiveButton
import splitties.alertdialog.appcompat.titleResource
import timber.log.Timber

class MainActivity :
    BaseActivity<MainViewModel, MainActivityBinding>() {

    lateinit var conversationListAdapter: ConversationListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    var currentPinConversation: String? = null
    var needScrollFirst = true
    private var conversationListMode = NORMAL_MODE

    private var currentConversationTagData: ConversationTagData? = null
    private var isFirstLoadConversation = false

    companion object {
        private const val NORMAL_MODE = 0
    }

    internal fun getAllConversations() {
        Constants.reloadConversations.set(false)
        // The mode is captured at request time. enableShowEmpty is evaluated against the mode
        // current when the result arrives.
        val mode = conversationListMode
        viewModel.getConversationsWithUnread(
            !isFirstLoadConversation,
            conversationListMode,
            currentConversationTagData
        ) { newList ->
            isFirstLoadConversation = false
            refreshConversationList(
                newList.toMutableList(),
                !(conversationListMode == NORMAL_MODE || conversationListMode == 4),
                mode
            )
        }
    }

    internal fun refreshConversationList() {
        // Both snapshots are the same list, so any dispatched change comes from how the comparator
        // treats oldPosition and currentID.
        val old = conversationListAdapter.conversationList.toList()
        val new = conversationListAdapter.conversationList.toList()
        DiffUtil.calculateDiff(
            ConversationListComparator(
                old,
                new,
                conversationListAdapter.oldPosition,
                conversationListAdapter.currentID
            ), false
        ).dispatchUpdatesTo(conversationListAdapter)
        // The next diff then compares against the currently selected conversation.
        conversationListAdapter.oldPosition = conversationListAdapter.currentID
        XLogManager.reportConversationListCount(
            getScreenName().toString(),
            conversationListAdapter.conversationList.size,
            conversationListAdapter.itemCount,
            conversationListMode
        )
    }

    private suspend fun refreshConversationList(
        newList: MutableList<ConversationWithUnreadCount>,
        enableShowEmpty: Boolean,
        mode: Int
    ) {
        val old = conversationListAdapter.conversationList.toList()
        // The official pinned conversation always goes first. Index 0 is already in place and -1
        // means there is none, so only a positive index moves.
        val officialConversationInTopIndex = newList.indexOfFirst { it.official == 1 && it.isPin() == 1 }
        if (officialConversationInTopIndex > 0) {
            val first = newList.removeAt(officialConversationInTopIndex)
            newList.add(0, first)
        }
        // A conversation just pinned moves to the top, but behind an official pinned one. For
        // example, pinning C in [A(official, pinned), B, C] gives [A, C, B].
        if (currentPinConversation != null) {
            val index = newList.indexOfFirst { it.conversationId == currentPinConversation }
            if (index > 0) {
                val conversation = newList[0]
                val pinConversation = newList.removeAt(index)

                if (conversation.isPin() == 1 && conversation.official == 1) {
                    newList.add(1, pinConversation)
                } else {
                    newList.add(0, pinConversation)
                }
                needScrollFirst = true
            }
            // Cleared whether or not the conversation was found, so the reorder applies to one
            // refresh only.
            currentPinConversation = null
        }
        // The diff is computed before switching to the main thread. The new list is passed first
        // and the adapter's old snapshot second.
        val diffResult = DiffUtil.calculateDiff(
            ConversationListComparator(
                newList,
                old, conversationListAdapter.oldPosition, conversationListAdapter.currentID
            ), false
        )
        withContext(Dispatchers.Main) {

            // Read before the data changes, so a list that was scrolled to the top stays there
            // after items are inserted above.
            val fisrtItemBeforeUpdate = layoutManager.findFirstCompletelyVisibleItemPosition()
            conversationListAdapter.setMode(mode)
            // The list must be swapped before dispatching, so rebinds read the new data.
            conversationListAdapter.conversationList = newList
            diffResult.dispatchUpdatesTo(conversationListAdapter)
            conversationListAdapter.oldPosition = conversationListAdapter.currentID
            XLogManager.reportConversationListCount(
                getScreenName().toString(),
                conversationListAdapter.conversationList.size,
                conversationListAdapter.itemCount,
                mode
            )
            val conversationEmptyTxt = findViewById<TextView>(R.id.conversationEmptyTxt)
            if (!newList.isNullOrEmpty()) {
                conversationEmptyTxt.visibility = View.GONE
            } else {
                // The empty text shows only for an empty list in modes other than NORMAL_MODE and
                // 4.
                if (enableShowEmpty) {
                    conversationEmptyTxt.visibility = if (newList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    conversationEmptyTxt.visibility = View.GONE
                }
            }
            if (fisrtItemBeforeUpdate == 0) {
                findViewById<RecyclerView>(R.id.rlv_group).scrollToPosition(0)
            }
        }
        // The pin scroll runs 300 ms after the list update instead of in the same pass.
        delay(300)
        withContext(Dispatchers.Main) {
            if (needScrollFirst) {
                needScrollFirst = false
                findViewById<RecyclerView>(R.id.rlv_group).scrollToPosition(0)
            }
        }
    }


    private fun conversationLongClicked(conversationsEntity: ConversationWithUnreadCount) {
        AlertDialog.Builder(this)
            .setItems(
                arrayOf(
                    getString(
                        if (conversationsEntity.isPin() == 0) R.string.fb_session_operate_pin
                        else R.string.fb_session_operate_unpin
                    ),
                    getString(R.string.fb_delete),
                    getString(R.string.fb_cancel)
                )
            ) { dialog: DialogInterface, witch ->
                Timber.d("witch:" + witch)
                // Item 0 pins or unpins, 1 asks to confirm deletion, and 2 (cancel) does nothing.
                // The dialog is dismissed in every case.
                when (witch) {
                    0 -> {
                        if (conversationsEntity.isPin() == 0) {
                            viewModel.conversationPin(conversationsEntity.conversationId,
                                {
                                    // Set before reloading, so the refresh moves this conversation
                                    // to the top.
                                    currentPinConversation = conversationsEntity.conversationId
                                    getAllConversations()
                                },
                                { Timber.e("pin failed: $it") })
                        } else {
                            viewModel.conversationUnpin(conversationsEntity.conversationId,
                                {
                                    Timber.d("unpin:" + conversationsEntity.conversationId)
                                    getAllConversations()
                                },
                                { Timber.e("unpin failed: $it") })
                        }
                    }
                    1 -> {
                        alertDialog {
                            titleResource = R.string.fb_session_confirm_delete_title
                            setNegativeButton(android.R.string.cancel, null)
                            positiveButton(R.string.fb_delete) {
                                deleteConversation(conversationsEntity.conversationId)
                            }
                        }.show()
                    }
                }
                dialog.dismiss()
            }.show()
    }

    internal fun deleteConversation(conId: String) {
        // The reload waits for the delete callback, but the open view is cleared immediately if it
        // showed this conversation.
        viewModel.deleteConversation(conId) {
            getAllConversations()
        }
        viewModel.cacheDeleteConversationId(conId)
        if (conversationListAdapter.currentID == conId) {
            conversationListAdapter.currentID = ""
            clearConversationView()
        }
    }

    private fun clearConversationView() {
        setTitleContent(getString(R.string.app_name), 2)
        setConversationIcon(0)
        setMemberCount(0)
        conversationUI(false)
        removeAllFragment()
        // The recent conversation is reset too, so the deleted one is not restored as current.
        SessionPreferences.setRecentConversationID("")
        showEmptyContainer(true)
        // Shown only while the adapter holds at most two items.
        findViewById<TextView>(R.id.createGroup).isVisible = conversationListAdapter.itemCount <= 2
    }

}
