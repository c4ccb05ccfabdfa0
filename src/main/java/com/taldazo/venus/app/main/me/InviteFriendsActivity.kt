/*
 * Shows a screen for inviting people into a conversation: a list of friends, when enabled, plus
 * invite options that share a link through the system share sheet, a QR code dialog or SMS. Intent
 * extras choose the conversation, group mode and whether the friend list appears. The list loads
 * only after the view model reports which users are already in the conversation; pages of friends
 * then feed a ConcatAdapter with a footer. The isFriendLoading flag is shared by the first load
 * and load-more, so only one friend request runs at a time. An invite option stores inviteType
 * before requesting a link, and the link observer reads it to pick the channel.
 */
package com.taldazo.venus.app.main.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.QRCodeDialog
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityInviteFriendsBinding
import com.taldazo.venus.model.InviteGroupInfoData
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.ShareUtility
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.google.gson.JsonArray
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

class InviteFriendsActivity :
    BaseActivity<InviteFriendsViewModel, ActivityInviteFriendsBinding>() {

    lateinit var friendListAdapter: InviteFriendListAdapter
    var footAdapter: FootAdapter? = null
    var isFriendLoading = false
    private var showInviteFriends = false
    private var isGroup = false
    private var inviteType: Int = 0
    private var conversationId: String = ""
    /**
     * Defaults to 2; only the value 1 makes the back arrow post the open-conversation event before
     * finishing.
     */
    private var activityType = 2

    private var qrcodeDialog: QRCodeDialog? = null
    /**
     * Filled from inviteRelationshipData and assigned to the adapter's friendIdInGroup on every
     * friend-list update.
     */
    private val invitedFriendIdList = mutableListOf<String>()

    override fun initViewModel(): InviteFriendsViewModel =
        getActivityViewModel(InviteFriendsViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_invite_friends, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        //主题：白色
        BarUtils.setStatusBarLightMode(this, false)
        // Falls back to the most recent conversation id when the extra is missing.
        conversationId = intent.getStringExtra("conversation_id")
            ?: SessionPreferences.getRecentConversationID()
        isGroup = intent.getBooleanExtra(
            "conversation_is_group",
            false
        )
        showInviteFriends =
            intent.getBooleanExtra("conversation_show_invite_friend", false)
        activityType = intent.getIntExtra("extra_activity_type", 2)

        findViewById<LottieAnimationView>(R.id.loadingAnim).isVisible = showInviteFriends
        // In group mode the back arrow is hidden and Next, which always posts the
        // open-conversation event, is shown instead.
        findViewById<ImageView>(R.id.back).isVisible = !isGroup
        findViewById<TextView>(R.id.next).isVisible = isGroup

        initListView()
        findViewById<ImageView>(R.id.back).setOnClickListener {
            if (activityType == 1) {
                LiveEventBus.get<Any>("event_posh_message")
                    .post(OpenConversationOrLiveData(conversationId, null))
            }
            finish()
        }
        findViewById<TextView>(R.id.next).setOnClickListener {
            LiveEventBus.get<Any>("event_posh_message")
                .post(OpenConversationOrLiveData(conversationId, null))
            finish()
        }
        viewModel.inviteRelationshipData.observe(this) {
            // The first page is requested only after the existing member ids arrive, and not while
            // another friend request is running.
            if (!isFriendLoading) {
                isFriendLoading = true
                invitedFriendIdList.addAll(it.existUserIds)
                // The first callback's Boolean sets the loading animation's visibility; the
                // two-argument callback clears the flag so a later load can run.
                viewModel.getFriendList(true, {
                    findViewById<LottieAnimationView>(R.id.loadingAnim)?.isVisible = it
                    footAdapter?.isLoading = false
                    footAdapter?.notifyItemChanged(0)
                }, { _, _ ->
                    isFriendLoading = false
                })
            }
        }
        viewModel.meta.observe(this) {
            footAdapter?.isLoading = false
            // The footer switches to its no-more state when the server reports no next page.
            footAdapter?.hasNoMore = !it.hasNext
            footAdapter?.notifyItemChanged(0)
        }

        viewModel.friendList.observe(this) {
            // The adapter's old size is read before the list is replaced, so only new rows are
            // announced.
            val lastLoadSize = friendListAdapter.inviteFriendInfoList.size
            val nowSize = it.size
            friendListAdapter.inviteFriendInfoList = it
            friendListAdapter.friendIdInGroup = invitedFriendIdList
            // Insert positions start one past the old size, and position 0 is refreshed
            // separately. For example, going from 20 to 35 friends inserts 15 rows from position
            // 21.
            if (lastLoadSize < nowSize) {
                friendListAdapter.notifyItemRangeInserted(
                    lastLoadSize + 1,
                    nowSize - lastLoadSize
                )
            }
            friendListAdapter.notifyItemChanged(0)
            // An empty list clears the footer's no-more state.
            if (it.isEmpty()) {
                footAdapter?.hasNoMore = false
                footAdapter?.notifyItemChanged(0)
            }
            isFriendLoading = false
        }
        // Requested once at startup, whatever the invite type.
        viewModel.getShareTemplate()
        viewModel.conversationInviteData.observe(this) {
            // 2: share sheet, 1: QR code, 4: SMS
            if (inviteType == 2) {
                //复制文案
                it.inviteLink?.let { it1 -> ShareUtility.shareCopy(it1) }
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, it.inviteMessage)
                }
                startActivity(
                    Intent.createChooser(
                        sendIntent, getString(R.string.fb_aos_share)
                    )
                )

            } else if (inviteType == 1) {
                // An absent link is passed as an empty string.
                showQrcodeDialog(it.inviteLink ?: "", it.inviteGroupInfo)
            } else if (inviteType == 4) {

                it.inviteMessage?.let { message ->
                    ShareUtility.shareCopy(message)
                    // If starting the SMS app throws, the exception is swallowed, and only the
                    // earlier shareCopy call on the message has an effect.
                    try {
                        val smsToUri: Uri = Uri.parse("smsto:")
                        val sendIntent = Intent(Intent.ACTION_SENDTO, smsToUri)
                        sendIntent.putExtra("sms_body", message)
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(sendIntent)
                    } catch (e: Exception) {

                    }
                }
            }


        }
        viewModel.errorInfo.observe(this) {
            commonToast(this@InviteFriendsActivity, it.second)
        }
        if (showInviteFriends) viewModel.getConversationFriends(conversationId)
    }

    private fun showQrcodeDialog(
        qRCodeUrl: String,
        inviteGroupInfo: InviteGroupInfoData?
    ) {
        // A new dialog is built only when none exists or the previous one is no longer showing,
        // and never while the activity is finishing.
        if (qrcodeDialog == null || qrcodeDialog?.isShow() == false) {
            if (!isFinishing) {
                qrcodeDialog = QRCodeDialog(
                    this,
                    2,
                    qRCodeUrl,
                    inviteGroupInfo,
                    null
                )
                // The popup is destroyed on dismiss, which is why a fresh QRCodeDialog is created
                // each time. Its width is capped at the screen width.
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .maxWidth(ScreenUtils.getScreenWidth(this))
                    .asCustom(qrcodeDialog)
                    .show()
            }
        }
    }

    private fun initListView() {
        // The footer sits after the friend list in the ConcatAdapter, so its single row is
        // position 0 within its own adapter.
        footAdapter = FootAdapter(false, false)
        friendListAdapter = InviteFriendListAdapter(
            showInviteFriends,
            emptyList(),
            mutableListOf(),
            onCreateGroupInviteLink = {
                inviteType = it
                viewModel.createGroupConversationInviteLink(conversationId, inviteType)
            },
            onClickAddItem = { userId, position ->
                val array = JsonArray()
                array.add(userId)
                viewModel.inviteFriendsJoinGroup(conversationId, array.toString()) { _, _ ->
                    friendListAdapter.friendIdInGroup.remove(userId)
                    // The callback removes the user from friendIdInGroup and redraws only that
                    // row.
                    friendListAdapter.notifyItemChanged(position)
                }
            }
        )
        findViewById<RecyclerView>(R.id.friendRecyclerView).layoutManager =
            LinearLayoutManager(this)
        // With no item animator, frequent notifyItemChanged calls redraw rows without change
        // animations.
        findViewById<RecyclerView>(R.id.friendRecyclerView).itemAnimator = null
        findViewById<RecyclerView>(R.id.friendRecyclerView).adapter =
            ConcatAdapter(friendListAdapter, footAdapter)
        findViewById<RecyclerView>(R.id.friendRecyclerView).onLinearTaldazoLoadMore {
            // Load-more is ignored while a request runs or when the friend list is hidden.
            if (isFriendLoading || !showInviteFriends) return@onLinearTaldazoLoadMore
            isFriendLoading = true
            // false requests the next page, and the callback's Boolean drives the footer spinner.
            viewModel.getFriendList(false, {
                footAdapter?.isLoading = it
                footAdapter?.notifyItemChanged(0)
            }, { _, _ ->
                isFriendLoading = false
            })

        }
    }

    /**------返回箭头------*/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is routed to onBackPressed and the event is consumed.
        return if (item.itemId == android.R.id.home)
            onBackPressed()
                .run { true }
        else
            super.onOptionsItemSelected(item)
    }

}
