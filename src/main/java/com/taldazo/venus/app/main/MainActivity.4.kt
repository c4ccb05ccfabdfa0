package com.taldazo.venus.app.main

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.ConversationListAdapter
import com.taldazo.venus.app.qrcode.InviteProcessingActivity
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.model.FriendRequestMessage
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.intents.start

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {

    companion object {
        val otherConversationFilter = listOf(Constants.GROUPDELETE, Constants.GROUPEXPIRED)

        /**
         * Runs only with a logged-in session id; the last message timestamp is reset to 0 before
         * the session and socket are initialised.
         */
        fun initMain() {
            if (SessionPreferences.id.isNotEmpty()) {
                TaldazoPreferences.lastMsgTimestamp = 0
                SessionHelper.init(3)
                SessionHelper.initShowSettings()
                VenusSocket.initSocket()
            }
        }
    }

    private lateinit var layoutManager: LinearLayoutManager
    lateinit var conversationListAdapter: ConversationListAdapter
    private var conversationListMode = 0
    private var conversationsTime: Timer? = null
    private var meProfileDialog: MeProfileDialog? = null
    private var secureState: Boolean = false


    /**
     * Switching to another conversation goes through hasWindowLive first; reopening the current
     * conversation skips that check.
     */
    fun checkInitMessage(conversationId: String, liveId: String? = null) {
        if (conversationId != SessionPreferences.recentConversationID) {
            hasWindowLive {
                initMessage(conversationId, liveId)
            }
        } else {
            initMessage(conversationId, liveId)
        }
    }

    private fun initMessage(conversationId: String, liveId: String? = null) {
        logFirebaseEvent("open_chat 0")
        showEmptyContainer(false)
        meProfileDialog?.dismiss()
        // Runs on IO and stops quietly if no recent conversation is found for this id and the
        // current user.
        lifecycleScope.launch(Dispatchers.IO) {
            val recentlyConversation = viewModel.getRecentlyConversation(conversationId, SessionPreferences.id) ?: return@launch
            // The live socket is released before the new conversation opens.
            VenusSocketIO.releaseLiveSocket()
            withContext(Dispatchers.Main) {
                openConversationOnMain(this@MainActivity, recentlyConversation, conversationId, liveId)
            }
            // The finishing step runs 300 ms after the open step, both on the main thread.
            delay(300L)
            withContext(Dispatchers.Main) {
                finishOpeningConversation(this@MainActivity)
            }
        }
    }

    private fun showEmptyContainer(isShow: Boolean) {
        findViewById<LinearLayout>(R.id.emptyContainer).visibility = if (isShow) View.VISIBLE else View.GONE
        // The secure flag is recomputed only when the empty view is shown, not when it is hidden.
        if (isShow) {
            secureState()
        }
    }

    fun secureState() {
        // FLAG_SECURE is set only while a conversation is selected and it is secure, or a window
        // live is open and the live is secure; an empty conversation id always clears the flag.
        val secure = SessionPreferences.recentConversationID.isNotEmpty() && (RecentConversation.isSecureInConversation() || (sharedViewModel.windowLiveId.isNotEmpty() && RecentConversation.isSecureInLive()))
        if (secure) {
            windowSecure()
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        secureState = secure
    }

    private fun initList() {

        conversationListAdapter = ConversationListAdapter(this,
            listOf(),
            object : ConversationListAdapter.OnConversationClickListener {
                override fun onConversationClicked(conversationsEntity: ConversationWithUnreadCount, position: Int) {
                    logFirebaseEvent("open_chat 2")
                    resetConversation(conversationsEntity, position)
                }

                override fun onConversationLongClicked(conversationsEntity: ConversationWithUnreadCount) {
                    // Long presses on official conversations (official == 1) are ignored.
                    if (conversationsEntity.official != 1) {
                        conversationLongClicked(conversationsEntity)
                    }
                }

                override fun onAvatarClicked(conversationsEntity: ConversationWithUnreadCount, position: Int) {
                    //私信：点击头像，选中该对话，等同点击对话
                    logFirebaseEvent("open_chat 3")
                    resetConversation(conversationsEntity, position)
                }

                override fun onCreateGroup() {
                    toCreateGroup()
                }
            },
            conversationListMode,
            VenusApp.appInstance.appInitData.value?.appFeature?.vUserIDs ?: listOf()
        )

        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlv_group).layoutManager = layoutManager
        // Item animations are off, so the list gets none on its frequent reloads.
        findViewById<RecyclerView>(R.id.rlv_group).itemAnimator = null
        findViewById<RecyclerView>(R.id.rlv_group).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rlv_group).adapter = conversationListAdapter

        startLoadConversations()

        LiveEventBus.get("pub_message").observe(this) {
            if (it is FriendRequestMessage) {
                SessionPreferences.friendRequestCount = it.friendRequestCount
                VenusApp.appInstance.friendRequestCount.postValue(it.friendRequestCount)
            }
        }

        LiveEventBus.get("event_leave_group").observe(this) {
            // The conversation view is cleared and the drawer opened at once; the list refresh and
            // secure-flag check wait for the delete callback.
            clearConversationView()
            viewModel.deleteConversation(it as String) {
                conversationListAdapter.update()
                val conid = sharedViewModel.currentConversationId
                if (conid.isEmpty()) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
        }


        viewModel.errorInfo.observe(this) {
            // 3001 shows the invite-expired dialog and 6041 an alert titled with the message.
            if (it.first == 3001) {
                showInviteExpiredDialog()
            } else if (it.first == 6041) {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(it.second)
                dialog.setPositiveButton(android.R.string.ok, null)
                dialog.create().show()
            } else if (!listOf(6033, 6035, 6036).contains(it.first)) {
                commonToast(it.second)
            }
        }

        viewModel.acceptResultData.observe(this) { (first, second) ->
            if (null != first) {
                checkInitMessage(first.inviteGroupInfo.id)
            } else if (second != null) {
                if (second.error?.code == 3001) {
                    InviteProcessingActivity.start(this) { _, spec ->
                        spec.errorCode = second.error.code
                        spec.errorMessage = second.error.message
                    }
                } else if (second.error?.code == 6033 || second.error?.code == 6035) {
                    InviteProcessingActivity.start(this) { _, spec ->
                        spec.errorCode = second.error.code
                        // Only 6033 and 6035 pass the conversation id and group name on.
                        spec.conId = second.extData?.conversationId
                        spec.groupName = second.extData?.groupName
                        spec.errorMessage = second.error.message
                    }
                } else if (second.error?.code == 6036) {
                    InviteProcessingActivity.start(this) { _, spec ->
                        spec.errorCode = second.error.code
                        // 6036 passes the invite code held by the view model.
                        spec.inviteCode = viewModel.inviteCode
                        spec.errorMessage = second.error.message
                    }
                } else if ((second.error?.code ?: 0) > 0) {
                    InviteProcessingActivity.start(this) { _, spec ->
                        spec.errorCode = second.error?.code ?: 0
                        spec.errorMessage = second.error?.message
                    }
                }
            }
        }
    }

    private fun startLoadConversations() {
        // The null check keeps a single Timer, so repeated calls do not stack polling tasks.
        if (conversationsTime == null) {
            conversationsTime = Timer()
            // Polls every 2 s and reloads the list while a reload is requested
            conversationsTime!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's own thread, not the main thread, starting with no
                    // initial delay.
                    if (Constants.reloadConversations.get()) {
                        getAllConversations()
                    }
                }
            }, 0, 2000L)
        }
    }
}
