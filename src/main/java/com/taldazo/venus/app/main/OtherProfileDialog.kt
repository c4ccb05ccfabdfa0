/*
 * Fills the popup in two steps. A local lookup by id or username shows the names and avatar at
 * once. Then the server profile, delivered through the app-wide OtherProfileViewModel's LiveData,
 * replaces them and drives the bio, relationship and invite views. relationship is the one state
 * the friend, chat, call and block views read: server data sets it, and friend, remove and block
 * results change it locally before showRelationship redraws. The live controls depend only on
 * constructor values and are set once. targetId() supplies the id everywhere, so a profile opened
 * by username acts on the server's id once it arrives.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.call.ConnectCallReviewV2Dialog
import com.taldazo.venus.app.message.MakePerformerActivity
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.requestMicrophonePermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Another user's profile, as a bottom popup: name, username, bio and website links, the friend
 * state (add, request sent, friends), a direct message and a call, the blocked notices, and behind
 * the settings icon the ProfileMoreDialog actions (friend removal, report, block, and the group and
 * live roles the viewer's role allows). In a live the host also gets invite-to-live, back-to-audience
 * and mute.
 *
 * role is the viewer's role in the conversation, targetUserRole the shown user's. isInLive says the
 * user is on the live with the host; isLiveMute is that user's live mute. isFriendRequest goes to the
 * profile request (the friend-request pages pass 1). source is the screenshot report's source.
 */
class OtherProfileDialog(
    context: Context,
    val userId: String,
    val username: String,
    val nickname: String,
    val portrait: String,
    val role: Int,
    val targetUserRole: Int,
    val conversationId: String?,
    val isLiveHost: Boolean,
    val isInLive: Boolean,
    val isMicrophoneUser: Boolean,
    var isLiveMute: Boolean,
    val isFriendRequest: Int,
    val liveId: String?,
    val source: Int = 1,
    val secureState: Boolean = false,
    val onHangUp: ((String) -> Unit)? = null,
    val onUrlClick: ((String) -> Unit)? = {},
    isPerformer: Boolean = false,
    val onHungUpLiveWith: ((String) -> Unit)? = null,
    val canTranslate: (() -> Boolean)? = AlwaysTrue,
    val onOtherProfileDismissed: (() -> Unit)? = null,
    val liveHostUserId: String? = null,
    val deleteFriend: ((String) -> Unit)? = null,
) : VenusBottomPopup<OtherProfileViewModel>(context) {

    // Public and mutable. It is read when the more sheet opens, so a change made before then
    // reaches that sheet.
    var targetIsPerformer = isPerformer
    // Null until the server profile arrives. Both the cache step and the error handler test for
    // this.
    private var userData: UserData? = null
    // Means no relationship until the server profile sets it.
    private var relationship = Constants.RELATIONSHIP_IS_NO

    override fun initViewModel() = VenusApp.appInstance.appViewModelProvider[OtherProfileViewModel::class.java]

    override fun getImplLayoutId() = R.layout.dialog_other_profile

    override fun initData() {
        // The view model is app-wide: fresh LiveData keeps an earlier profile's results out.
        viewModel.resetLiveData()
        // FLAG_SECURE on the host window keeps the window's content out of screenshots while the
        // popup is shown.
        if (secureState) getHostWindow()?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        showNames(nickname, username, portrait)
        // The empty listener makes the loading overlay take taps, so the buttons beneath it cannot
        // be pressed while it shows.
        findViewById<View>(R.id.loadingAnimContainer).setOnClickListener { }
        initLiveButtons()
        initObserver()
        // The cached user fills the popup first; the server's profile replaces it.
        lifecycleScope.launch(Dispatchers.IO) {
            // Looks up by id when one is given, else by username. With neither, nothing is looked
            // up.
            val cached = if (userId.isNotEmpty()) viewModel.getUserEntityByUserId(userId)
            else if (username.isNotEmpty()) viewModel.getMessageUserByUsername(username) else null
            withContext(Dispatchers.Main) {
                // Skipped when the server profile came first, so a slower local read never
                // overwrites fresher data.
                cached?.let { if (userData == null) showNames(it.name, it.username, it.portrait) }
            }
        }
        // A profile opened without a user id is fetched by username. Only the id path sends
        // isFriendRequest.
        if (userId.isNotEmpty()) {
            viewModel.getPersonalData(userId, conversationId, isFriendRequest, InitListener3LoadingVisibility(this))
        } else {
            viewModel.getPersonalDataByUserName(username, conversationId, InitListener6LoadingVisibility(this))
        }

        findViewById<ImageView>(R.id.profileSetting).setOnClickListener { showProfileMore() }
        findViewById<ImageView>(R.id.clFriend).setOnClickListener {
            // The addFriend observer updates the button state once this request succeeds.
            viewModel.addFriend(targetId(), null, 1, conversationId)
        }
        findViewById<ImageView>(R.id.clChat).setOnClickListener {
            // Only an explicit false from canTranslate blocks the action. A null callback lets it
            // through.
            if (canTranslate?.invoke() != false) viewModel.initConversation(targetId())
        }
        findViewById<ImageView>(R.id.callFriend).setOnClickListener {
            if (canTranslate?.invoke() != false) startCall()
        }
        findViewById<View>(R.id.btnReInvite).setOnClickListener {
            conversationId?.let {
                // Does nothing without a conversation. The button only shows in the group case set
                // in the userData observer.
                viewModel.inviteFriendsJoinGroup(it, targetId(), ShowInviteSuccessAction(this), ProfileMoreLoadingToggle(this))
            }
        }
        // A screenshot while a protected profile is open is reported like the other screens do.
        LiveEventBus.get<Any>(Constants.EVENT_BUS_SCREENSHOT).observe(this) {
            // Acts only on protected profiles and only on events that carry an Int, which is
            // passed on as the second argument.
            if (secureState && it is Int) viewModel.screenshot(conversationId ?: "", it, source, 1, liveId)
        }
    }

    /** The id of the shown user; a profile opened by username learns it from the server. */
    private fun targetId() = userData?.id ?: userId

    // Null or empty values leave the current text and image as they are, so a sparse server
    // profile does not blank what the cache showed.
    private fun showNames(name: String?, user: String?, image: String?) {
        if (!name.isNullOrEmpty()) findViewById<TextView>(R.id.nicknameTv).text = name
        if (!user.isNullOrEmpty()) findViewById<TextView>(R.id.usernameTv).text = "@$user"
        if (!image.isNullOrEmpty()) {
            Glide.with(context).load(image).placeholder(R.drawable.ic_default_avatar)
                .into(findViewById<RoundImageView>(R.id.avatar))
        }
    }

    private fun initObserver() {
        viewModel.userDataLiveData.observe(this) { data ->
            userData = data
            // Server data resets the relationship, overriding any local change made earlier in
            // this popup.
            relationship = data.relationship
            showNames(data.nickname, data.userName, data.portrait)
            showBio(data)
            showRelationship()
            // The exclusive-profile background shows only when showExclusiveProfile is 1.
            findViewById<View>(R.id.plusProfileBg).visibility = if (data.showExclusiveProfile == 1) View.VISIBLE else View.GONE
            // The invite back shows for a group the user is not (or no longer) a member of.
            findViewById<View>(R.id.btnReInvite).visibility =
                if (!conversationId.isNullOrEmpty() && RecentConversation.conversationsEntity.type == 2 &&
                    data.role == 0 && role in 1..3) View.VISIBLE else View.GONE
        }
        viewModel.addFriend.observe(this) {
            // Adding someone who already asked makes a friend; otherwise the request is pending.
            relationship = if (relationship == Constants.RELATIONSHIP_FRIEND_REQUEST) Constants.RELATIONSHIP_FRIEND
            else Constants.RELATIONSHIP_FRIEND_REQUESTED
            showRelationship()
        }
        viewModel.removeFriendLiveData.observe(this) {
            commonToast(this, R.string.fb_profile_removed)
            relationship = Constants.RELATIONSHIP_IS_NO
            showRelationship()
            // deleteFriend is told the target id only after the local state has been reset and
            // redrawn.
            deleteFriend?.invoke(targetId())
        }
        viewModel.createConversation.observe(this) {
            // The conversation is opened through the message-push event rather than here, and then
            // the popup closes.
            LiveEventBus.get<OpenConversationOrLiveData>(Constants.EVENT_BUS_KEY_MESSAGE_PUSH)
                .post(OpenConversationOrLiveData(it.conversationId, null))
            dismiss()
        }
        viewModel.performerCheckLD.observe(this) {
            // Server values are preferred over the constructor's, and maxLimit comes from the
            // performer check result.
            context.startActivity(
                Intent(context, MakePerformerActivity::class.java)
                    .putExtra("full_name", userData?.nickname ?: nickname)
                    .putExtra("username", userData?.userName ?: username)
                    .putExtra("portrait", userData?.portrait ?: portrait)
                    .putExtra("user_id", targetId())
                    .putExtra("max_limit", it.maxLimit)
            )
            dismiss()
        }
        viewModel.inviteData.observe(this) {
            commonToast(this, R.string.fb_success)
            dismiss()
        }
        viewModel.muteLiveData.observe(this) {
            // Each mute result flips the local state, so every emission counts as one toggle.
            isLiveMute = !isLiveMute
            showMute()
        }
        viewModel.errorInfo.observe(this) {
            // it.second is the message shown to the user.
            commonToast(this, it.second)
            // A profile the server could not give (an unknown id) leaves no empty sheet.
            if (userData == null) dismiss()
        }
    }

    private fun showBio(data: UserData) {
        val bio = findViewById<TextView>(R.id.bio)
        bio.text = data.bio
        findViewById<View>(R.id.scrollViewBio).visibility = if (data.bio.isNullOrEmpty()) View.GONE else View.VISIBLE
        val websites = findViewById<LinearLayout>(R.id.websiteListLayout)
        // The list is cleared first because the observer can run again for the same popup. Without
        // this, the icons would pile up.
        websites.removeAllViews()
        // Each icon is a 36dp square with an 18dp start margin.
        val size = (36f * context.resources.displayMetrics.density).toInt()
        // Entries without a link are skipped, and a null list adds nothing.
        data.websiteList?.filter { !it.websiteLink.isNullOrEmpty() }?.forEach { site ->
            val icon = ImageView(context)
            icon.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2 }
            Glide.with(context).load(site.websiteImg).into(icon)
            icon.setOnClickListener { if (canTranslate?.invoke() != false) onUrlClick?.invoke(site.websiteLink) }
            websites.addView(icon)
        }
    }

    /** The friend, chat and blocked parts follow the relationship (Constants.RELATIONSHIP_*). */
    private fun showRelationship() {
        // BLOCKED_EACH_OTHER counts as both directions. It therefore shows the my-block notice and
        // hides the blocked-me notice.
        val blockedByMe = relationship == Constants.RELATIONSHIP_IS_BLOCK || relationship == Constants.RELATIONSHIP_IS_BLOCKED_EACH_OTHER
        val blockedMe = relationship == Constants.RELATIONSHIP_IS_BLOCKED || relationship == Constants.RELATIONSHIP_IS_BLOCKED_EACH_OTHER
        // True when the id matches the session's own id, or when the server marks the profile as
        // the viewer's own.
        val me = targetId() == SessionPreferences.id || relationship == Constants.RELATIONSHIP_IS_ME
        findViewById<View>(R.id.blockedContainer).visibility = if (blockedByMe) View.VISIBLE else View.GONE
        findViewById<View>(R.id.beBlockedContainer).visibility = if (blockedMe && !blockedByMe) View.VISIBLE else View.GONE
        findViewById<View>(R.id.blocked).visibility = if (blockedByMe) View.VISIBLE else View.GONE
        // Friend, chat and call show only when nobody has blocked anyone and the profile is not
        // the viewer's own.
        val open = !blockedByMe && !blockedMe && !me
        findViewById<View>(R.id.clFriend).visibility =
            if (open && (relationship == Constants.RELATIONSHIP_IS_NO || relationship == Constants.RELATIONSHIP_FRIEND_REQUEST)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.clFriending).visibility = if (open && relationship == Constants.RELATIONSHIP_FRIEND_REQUESTED) View.VISIBLE else View.GONE
        findViewById<View>(R.id.clChat).visibility = if (open) View.VISIBLE else View.GONE
        findViewById<View>(R.id.callFriend).visibility =
            if (open && relationship == Constants.RELATIONSHIP_FRIEND && liveId.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.profileSetting).visibility = if (me) View.GONE else View.VISIBLE
    }

    private fun initLiveButtons() {
        // A liveId of "-1" is treated the same as no live.
        val inLive = !liveId.isNullOrEmpty() && liveId != "-1"
        // Uses the constructor userId, not targetId(), because these buttons are set before the
        // server answers.
        val me = userId == SessionPreferences.id
        // Invite shows only to the host, for a user not yet on the live. Back-to-audience shows
        // for a user on the live, to the host or a microphone user. Mute shows only to the host,
        // for a user on the live. None of them shows on the viewer's own profile.
        findViewById<View>(R.id.btnInviteToLive).visibility = if (inLive && isLiveHost && !isInLive && !me) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnToAudience).visibility =
            if (inLive && isInLive && !me && (isLiveHost || isMicrophoneUser)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnMute).visibility = if (inLive && isLiveHost && isInLive && !me) View.VISIBLE else View.GONE
        showMute()
        findViewById<View>(R.id.btnInviteToLive).setOnClickListener {
            liveId?.let { viewModel.goLiveWith(targetId(), it) }
        }
        findViewById<View>(R.id.btnToAudience).setOnClickListener {
            // The host hangs up through onHangUp, passing the nickname. Anyone else goes through
            // onHungUpLiveWith, passing the id. The popup closes either way.
            if (isLiveHost) onHangUp?.invoke(userData?.nickname ?: nickname) else onHungUpLiveWith?.invoke(targetId())
            dismiss()
        }
        findViewById<View>(R.id.btnMute).setOnClickListener {
            // The icon changes only in the muteLiveData observer, once the server answers.
            liveId?.let { viewModel.liveHostMute(it, targetId(), ProfileMoreLoadingToggle(this), ResetLiveMuteAction(this)) }
        }
    }

    private fun showMute() {
        findViewById<ImageView>(R.id.btnMute).setImageResource(if (isLiveMute) R.drawable.live_mute_close else R.drawable.live_mute_open)
    }

    /** A free call starts at once; a paid one asks first (ConnectCallReviewV2Dialog). */
    private fun startCall() {
        // The check returns the call's price, with "profile" as the source tag.
        viewModel.privateShowCheck(targetId(), "profile", { data ->
            if (data.price > 0) {
                XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
                    ConnectCallReviewV2Dialog(context, targetId(), userData?.nickname ?: nickname, userData?.portrait ?: portrait, data, conversationId)
                ).show()
            } else {
                context.requestMicrophonePermission({ CallPreAction(true, this, targetId(), data.price).invoke() })
            }
        }, ProfileMoreLoadingToggle(this))
    }

    // Updates the local block list and the relationship without any request. The userId parameter
    // shadows the property. Example: BLOCKED plus a block becomes BLOCKED_EACH_OTHER, and an
    // unblock from there goes back to BLOCKED. An unblock from BLOCK gives NO.
    fun maintainLocalBlockList(userId: String, isUnblock: Boolean) {
        if (isUnblock) {
            SESSION.removeBlockUserId(context, userId)
            if (relationship == Constants.RELATIONSHIP_IS_BLOCKED_EACH_OTHER) relationship = Constants.RELATIONSHIP_IS_BLOCKED
            else if (relationship == Constants.RELATIONSHIP_IS_BLOCK) relationship = Constants.RELATIONSHIP_IS_NO
        } else {
            SESSION.addBlockUserId(context, userId)
            relationship = if (relationship == Constants.RELATIONSHIP_IS_BLOCKED) Constants.RELATIONSHIP_IS_BLOCKED_EACH_OTHER
            else Constants.RELATIONSHIP_IS_BLOCK
        }
        showRelationship()
    }

    private fun showProfileMore() {
        // With no conversation, inConversation is 0.
        val conId = conversationId ?: ""
        val id = targetId()
        val inLive = !liveId.isNullOrEmpty() && liveId != "-1"
        // isDestroyOnDismiss drops the sheet when it closes, so each open builds a fresh
        // ProfileMoreDialog from the current relationship and roles.
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
            ProfileMoreDialog(
                context, id,
                inConversation = if (conId.isEmpty()) 0 else 1,
                relationship = relationship,
                targetUserRole = targetUserRole,
                role = role,
                targetIsPerformer = targetIsPerformer,
                conversationId = conversationId,
                isLiving = inLive,
                isHostOpen = isLiveHost,
                isForbiddenUser = false,
                targetIsLiveHost = liveHostUserId == id,
                onMakePerformer = {
                    viewModel.performerCheck(conId, { _, msg -> commonToast(this, msg) }, ProfileMoreLoadingToggle(this))
                },
                onRemovePerformer = {
                    confirm(context.getString(R.string.fb_profile_remove_group_confirm, userData?.nickname ?: nickname)) {
                        // Runs only after the user confirms in the alert.
                        viewModel.removePerformer(conId, id, ConfirmRemovePerformerAction(this, id))
                    }
                },
                onUnFriend = { viewModel.removeFriend(id, ShowProfileMore3LoadingVisibility(this)) },
                onReport = { if (canTranslate?.invoke() != false) onUrlClick?.invoke("https://web.example/report/user/$id") },
                onRemoveFromLive = {
                    liveId?.let { viewModel.removeLiveViewer(id, it, RemoveFromLiveSuccess(this, id), RemoveFromLiveLoadingToggle(this)) }
                },
                onRemoveFromGroup = {
                    confirm(context.getString(R.string.fb_profile_remove_group_confirm, userData?.nickname ?: nickname)) {
                        viewModel.removeGroupMember(conId, id, ConfirmRemoveMemberToastAction(this))
                        // The profile closes right after the request is sent, not when it
                        // succeeds.
                        dismiss()
                    }
                },
                onBlock = { viewModel.blockUser(id, ShowProfileMore7LoadingVisibility(this), BlockUserAction(this, id)) },
                onUnBlock = {
                    viewModel.unBlockUser(id, ShowProfileMore8LoadingVisibility(this)) {
                        // The local block state is updated first, then the toast shows.
                        UnblockUserAction(this, id).invoke()
                        commonToast(this, R.string.fb_aos_unblocked_success)
                    }
                },
                onMakeAdmin = MakeGroupAdminAction(this, conId, id),
                onRemoveAdmin = { viewModel.removeGroupAdmin(conId, id, RemoveAdminAction(this, id), ShowProfileMore10LoadingVisibility(this)) },
                onMakeModerator = AddModeratorAction(this, conId, id),
                onRemoveModerator = { viewModel.removeGroupModerator(conId, id, RemoveModeratorAction(this, id), ShowProfileMore12LoadingVisibility(this)) },
            )
        ).show()
    }

    // The positive button runs the action before closing the alert. The negative button only
    // closes it.
    private fun confirm(title: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setPositiveButton(R.string.fb_remove) { d, _ -> onConfirm(); d.dismiss() }
            .setNegativeButton(R.string.fb_cancel) { d, _ -> d.dismiss() }
            .show()
    }

    override fun onDismiss() {
        super.onDismiss()
        // A forced dismissal skips onOtherProfileDismissed.
        if (forceDismiss) return
        onOtherProfileDismissed?.invoke()
    }
}
