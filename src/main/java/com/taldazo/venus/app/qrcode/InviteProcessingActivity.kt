/*
 * Handles joining a group conversation through an invite. It reads the invite details from the
 * intent extras. It then either shows an error passed in by the caller or asks the view model to
 * accept the invite after a one-second delay. A successful accept broadcasts the group id on the
 * event bus and closes the screen, while a failure is routed through acceptError to an inline
 * message, an expiry dialog, a sensitive-content confirmation or a non-gifter prompt. The
 * non-gifter path opens a gift popup whose recharge and welcome-bonus dialogs can reopen each
 * other, and all of them use the shared conId field, which must be set before popupOpenGift does
 * anything.
 */
package com.taldazo.venus.app.qrcode

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.ui.TryCacheImageView
import com.taldazo.venus.app.ui.VenusSystemTwoDialog
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityInviteProcessingBinding
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.debounceClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty

import kotlin.collections.emptyList

import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec
import splitties.mainhandler.mainHandler

/**
 * Relies on inherited members that are not declared here: screenName, logFirebaseEvent, viewModel
 * and getActivityViewModel.
 */
class InviteProcessingActivity : BaseRechargeActivity<InviteProcessingViewModel, ActivityInviteProcessingBinding>() {

    /**
     * When this is 0, the errorCode and errorMessage extras are shown; any other value starts the
     * delayed accept instead.
     */
    private var type = 0

    private var errorCode = 0

    private var errorMessage: String? = null

    /**
     * Conversation id that the gift and recharge dialogs need; it comes from the extras and is
     * overwritten by the extData of a failed accept.
     */
    private  var conId: String? = null

    private  var groupName: String? = null

    private var inviteCode: String? = null

    /**
     * Set only when the user taps the send-gift-to-join button; onGiftSent checks it before it
     * broadcasts success.
     */
    private var isNonGifter = false

    /**
     * Lets callers build the start intent with typed extras through InviteProcessingExtraSpec.
     */
    companion object :
        ActivityIntentSpec<InviteProcessingActivity, InviteProcessingExtraSpec> by activitySpec(InviteProcessingExtraSpec)

    object InviteProcessingExtraSpec : BundleSpec() {
        /**
         * A missing int extra reads as 0, so an intent without a type follows the error path.
         */
        var type: Int by bundleOrDefault(0)
        var errorCode: Int by bundleOrDefault(0)
        var errorMessage: String? by bundleOrNull()
        var conId: String? by bundleOrNull()
        var groupName: String? by bundleOrNull()
        var inviteCode: String? by bundleOrNull()
    }

    override fun initData(savedInstanceState: Bundle?) {
        screenName = this::class.java.simpleName
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setTitle("")

        // Copies the extras into fields because the accept result later overwrites conId and
        // groupName.
        withExtras(InviteProcessingExtraSpec) {
            this@InviteProcessingActivity.type = type
            this@InviteProcessingActivity.errorCode = errorCode
            this@InviteProcessingActivity.conId = conId
            this@InviteProcessingActivity.groupName = groupName
            this@InviteProcessingActivity.inviteCode = inviteCode
            this@InviteProcessingActivity.errorMessage = errorMessage
        }
        // Type 0 carries an error from the caller; otherwise the invite is accepted after a short delay
        if (type == 0) {
            acceptError(errorCode, errorMessage.orEmpty())
        } else {
            // The accept request runs 1000 ms later on the main thread, and no request is sent if
            // inviteCode is null.
            mainHandler.postDelayed({
                inviteCode?.let {
                    viewModel.acceptGroupConversationInvite(it)
                }
            }, 1000)
        }

        findViewById<ImageView>(R.id.btnBack).debounceClick {
            finish()
        }

        findViewById<TextView>(R.id.btnSendGiftJoin).debounceClick {
            isNonGifter = true
            // Source 4 is passed on to the gift dialog and to every recharge or bonus dialog
            // opened from it.
            popupOpenGift(4)
        }

        findViewById<FrameLayout>(R.id.loadingAnimContainer).run {
            // The empty listener makes the loading overlay consume taps, so the views under it
            // cannot be clicked while it is visible.
            setOnClickListener {  }
        }

        // The pair carries either a response or an error. The response is handled first, and the
        // error is looked at only when there is no response.
        viewModel.acceptResultData.observe(this) {
            it.first?.let { response ->
                LiveEventBus.get<Any>("event_bus_key_qrcode_scan").postDelay("success_c=${response.inviteGroupInfo.id}", 500)
                LiveEventBus.get<Any>("force_logout").post(Any())
                finish()
            } ?: it.second?.let { error ->
                error.extData?.run {
                    // Saves the conversation id and group name from the failure so the non-gifter
                    // prompt and gift popup can use them; this has to happen before acceptError
                    // runs below.
                    this@InviteProcessingActivity.conId = conversationId
                    this@InviteProcessingActivity.groupName = groupName
                }
                error.error?.let { error ->
                    acceptError(error.code, error.message.orEmpty())
                }
            }
        }

        viewModel.loadingStatsLiveData.observe(this) { status ->
            findViewById<FrameLayout>(R.id.loadingAnimContainer)?.run {
                // The overlay is shown only for LOADING; every other status hides it.
                visibility = if (status == StatusEvent.LOADING) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Both the caller's error and a server failure end up here. Codes 6033 and 6035 show the
     * non-gifter prompt, 3001 shows the expiry dialog and 6036 shows the sensitive-content dialog.
     * Any other code shows msg inline, or changes nothing when msg is empty.
     */
    private fun acceptError(code: Int, msg: String) {
        when (code) {
            6033,
            6035 -> {
                nonGifter(msg)
            }
            3001 -> {
                showInviteExpiredDialog()
            }
            6036 -> showSensitiveContent(msg)
            else -> {
                if (msg.isNotEmpty()) {
                    findViewById<TextView>(R.id.errorMessageTV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.errorMessageTV).text = msg
                }
            }
        }
    }

    private fun showInviteExpiredDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.fb_invite_expired_title)
            .setMessage(R.string.fb_invite_expired_message)
            .setPositiveButton(R.string.fb_invite_expired_btn) { dialog, _ ->
                dialog.dismiss()
                // Confirming the dialog leaves the screen, because the invite cannot be used.
                finish()
            }
            .create()
        dialog.show()
    }

    private fun showSensitiveContent(msg: String) {
        val message = SpannableStringBuilder(msg).apply {
            // The colour span covers the whole message, from 0 to msg.length.
            setSpan(ForegroundColorSpan(Color.parseColor("#C6C6D1")), 0, msg.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val dialog =
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasBlurBg(true)
                .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * this.resources.displayMetrics.density).toInt())

        dialog.asCustom(
            VenusSystemTwoDialog(
                context = this,
                titleText = getString(R.string.fb_sensitive_content_group),
                contentText = message,
                yesButtonText = getString(R.string.fb_continue),
                noButtonText = getString(R.string.fb_go_back),
                yesButton = {
                    inviteCode?.let {
                        // Continue retries the accept with the extra argument 1 and then reports
                        // choice 1. Go back reports 0 and closes the screen.
                        viewModel.acceptGroupConversationInvite(
                            it,
                            1
                        )
                    }
                    viewModel.inviteSensitiveCancel(inviteCode.toString(), 1)
                },
                noButton = {
                    viewModel.inviteSensitiveCancel(inviteCode.toString(), 0)
                    finish()
                },
                1,
                topDrawable = R.drawable.icon_sensitive_cotent_group
            )
        ).show()
    }

    /**
     * Shows the prompt for users who must send a gift to join, drawn over a blurred background.
     */
    private fun nonGifter(errorMsg: String) {
        // Uses the cover's current drawable as the placeholder, so the image does not go blank
        // while the blurred version loads.
        Glide.with(this)
            .load(R.drawable.live_bg)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(findViewById<TryCacheImageView>(R.id.ownerCover).drawable)
            .into(findViewById<ImageView>(R.id.ownerCover))
        // groupName is set from the extras or from the extData of a failed accept, so the title
        // may be null.
        findViewById<TextView>(R.id.activityTitle).text = groupName
        findViewById<RelativeLayout>(R.id.nonGifterPrompt)?.run {
            visibility = View.VISIBLE
        }
        // An empty errorMsg keeps the description text the layout already had.
        if (errorMsg.isNeitherNullNorEmpty()) {
            findViewById<TextView>(R.id.nonGifterDesc)?.text = errorMsg
        }
    }

    /**
     * Returns without doing anything when conId is null, so the gift flow needs the conversation
     * id from the extras or from a failed accept.
     */
    fun popupOpenGift(source: Int, giftId: String? = null) {
        val conId = conId ?: return
        logFirebaseEvent("click_gift")
        val initData =
            VenusApp.getAppInstance()?.appInitData?.value
        val localVersion = initData?.cacheConfig?.liveGiftsCache?.version ?: 0
        val userVersion = TaldazoPreferences.liveGiftVersion

        TaldazoPreferences.liveSendGiftClicked = true
        val liveGiftListData: LiveGiftListData? =
            if (localVersion != userVersion) null else LiveGiftListData(0, emptyList())

        val popup =
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
        val giftDialog = LiveGiftDialog(
            context = this,
            giftData = liveGiftListData,
            conversationId = conId,
            onRecharge = { rechargeSource, balance, position, _, livePackageList, livePackageExt ->
                if (!Utils.isFastClick()) {
                    return@LiveGiftDialog
                }
                goRecharge(rechargeSource, balance, position, livePackageList, livePackageExt, "HHGP")
            },
            onGiftSent = { _, _ ->
                if (isNonGifter) {
                    // Success is broadcast only when the popup was opened through the join button,
                    // and it uses conId here instead of a group id.
                    LiveEventBus.get<Any>("event_bus_key_qrcode_scan").post("success_c=${conId}")
                    LiveEventBus.get<Any>("force_logout").post(Any())
                }
            },
            onDismiss = { },
            onSelectedGift = { },
            liveId = "-1",
            giftId = giftId,
            liveGiftMode = 1,
            source = source,
            level = -1,
            isShowLevel = false,
            isNonGifter = isNonGifter,
            gotoFirstRecharge = { balance, isPaymentByCard, _ ->
                showWelcomeRechargeBonusDialog(balance, source, isPaymentByCard, false, "HHGP")
            }
        )

        popup.asCustom(giftDialog)
            .show()
    }

    private fun goRecharge(source: Int, balance: Long, position: String, livePackageList: List<LivePackageData>, livePackageExt: LivePackageExt?, rfSource: String, isFirstRecharge: Boolean = false, onlyRecharge: Boolean = false, isPaymentByCard: Boolean = false, rewardsGiftId: String? = null) {
        // Only forwards its arguments; the recharge dialog below does the work.
        showLiveRechargeDialog(balance, position, source, livePackageList, livePackageExt, rfSource, isFirstRecharge, onlyRecharge, isPaymentByCard, rewardsGiftId)
    }

    private fun showLiveRechargeDialog(balance: Long, position: String, source: Int, livePackageList: List<LivePackageData>, livePackageExt: LivePackageExt?, rfSource: String, isFirstRecharge: Boolean = false, onlyRecharge: Boolean = false, isPaymentByCard: Boolean = false, rewardsGiftId: String? = null) {
        val builder = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
        val msg = LiveRechargeDialog(
            context = this,
            livePackageList = livePackageList ,
            livePackageExt = livePackageExt,
            balance = balance,
            conversationId = conId ?: "",
            position = position,
            source = source,
            liveId = "-1",
            isFirstRecharge = isFirstRecharge,
            isPaymentByCard = isPaymentByCard,
            rewardsGiftId = rewardsGiftId,
            rfSource = rfSource,
            onClose = { isSuccess: Boolean, _: Boolean, _: Boolean ->
                if (isSuccess) {
                    // A successful recharge leads to the welcome-bonus dialog. Otherwise the gift
                    // popup reopens unless onlyRecharge is set, so the user returns to gifting
                    // after leaving the recharge dialog.
                    showWelcomeRechargeBonusDialog(balance, source, isPaymentByCard, isFirstRecharge, rfSource, onlyRecharge)
                } else {
                    if (!onlyRecharge) {
                        popupOpenGift(source)
                    }
                }
            }
        )
        builder.asCustom(msg)
            .show()
    }

    private fun showWelcomeRechargeBonusDialog(balance: Long, source: Int, isPaymentByCard: Boolean, isPaymentFixed: Boolean, rfSource: String, onlyRecharge: Boolean = false) {
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                WelcomeRechargeBonusDialog(
                    context = this,
                    balance = balance,
                    isPaymentByCard = isPaymentByCard,
                    isPaymentFixed = isPaymentFixed,
                    source = source,
                    conId = conId,
                    rfSource = rfSource,
                    onDialogDismiss = { _ ->
                        if (!onlyRecharge) {
                            // Closing the bonus dialog also returns to the gift popup unless
                            // onlyRecharge is set.
                            popupOpenGift(source)
                        }
                    },
                    gotoMoreRecharge = { livePackageList, livePackageExt, paymentByCard, rewardsGiftId ->
                        goRecharge(source, balance, "welcome_recharge_bonus", livePackageList, livePackageExt, rfSource = rfSource, isFirstRecharge = true, onlyRecharge = onlyRecharge, isPaymentByCard = paymentByCard, rewardsGiftId = rewardsGiftId)
                    }
                )
            ).show()
    }

    /**
     * The view model comes from the inherited getActivityViewModel helper.
     */
    override fun initViewModel(): InviteProcessingViewModel =
        getActivityViewModel(InviteProcessingViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.activity_invite_processing, viewModel)
}
