/*
 * Bottom popup that asks the user to pay a gift price before starting a private call with a target
 * user. The connect button sends the target and price to the view model's callSendBefore check,
 * and only that check's callback reaches callPre, which asks for microphone permission and then
 * opens PrivateCallActivity. When the view model posts recharge bonus data, the observer opens
 * either a recharge package dialog or a welcome bonus dialog, and these two dialogs can reopen
 * each other through their callbacks. The view model comes from an app-wide provider, so its state
 * outlives the popup and is reset on dismiss.
 */
package com.taldazo.venus.app.live.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.requestMicrophonePermission
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VenusStringTemplate
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty

/**
 * The lint check is suppressed because this view is only built with its own argument list, not the
 * standard view constructors.
 */
@SuppressLint("ViewConstructor")
class ConnectCallReviewDialog(
    context: Context,
    val targetUserId: String,
    val targetNickname: String,
    val targetPortrait: String,
    val callSettingsData: CallSettingsDataV2,
    val conversationId: String?
) : VenusBottomPopup<ConnectCallReviewViewModel>(context) {

    /**
     * Kept so a repeated request does not stack a second recharge dialog while one is still
     * showing.
     */
    private var liveRechargeDialog: LiveRechargeDialog? = null
    /**
     * Replaced on every call to showWelcomeRechargeBonusDialog, with no check for one already
     * showing.
     */
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    override fun initData() {
        screenName = javaClass.simpleName
        findViewById<TextView>(R.id.title).text =
            context.getString(R.string.fb_aos_send_a_gift_to_connect_this_call, targetNickname)
        findViewById<TextView>(R.id.desc).text = callSettingsData.desc
        // The description line is hidden when the description is null or empty.
        findViewById<TextView>(R.id.desc).visibility =
            if (callSettingsData.desc.isNeitherNullNorEmpty()) VISIBLE else GONE
        // The price is converted to Long for the thousand-grouping formatter, then placed into the
        // coin string.
        findViewById<TextView>(R.id.giftCoins).text = context.getString(
            R.string.fb_aos_any_coins, VenusNumberFormatter.formatThousand(
                callSettingsData.price.toLong()
            )
        )

        // The 36dp corner radius is converted to pixels for the current screen density.
        val transform = RequestOptions.bitmapTransform(RoundedCorners(context.dip(36)))
        // Falls back to the default avatar drawable when the portrait fails to load.
        Glide.with(context)
            .load(targetPortrait)
            .apply(transform)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(findViewById<SimpleDraweeView>(R.id.avatarHost))

        Glide.with(context).load(
            callSettingsData.giftImage
        ).into(findViewById<ImageView>(R.id.giftImg))

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { dismiss() }

        findViewById<ImageView>(R.id.dispelDoubts).setOnClickListener {
            showCallInfo()
        }

        // Debounced so quick repeated taps do not fire several pre-checks; the call only starts if
        // the view model invokes the callback.
        findViewById<TextView>(R.id.connectBtn).debounceClick {
            viewModel.callSendBefore(targetUserId, callSettingsData.price) {
                callPre()
            }
        }

        // The empty listener consumes taps on the loading overlay so the buttons underneath cannot
        // be pressed while it shows.
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {  }
        viewModel.rechargeBonusData.observe(this, rechargeBonusObserver)
        viewModel.errorInfo.observe(this) {
            // Error code 6301 also triggers the bonus tips request; the toast shows for every
            // error either way.
            if (it.first == 6301) viewModel.showBonusTips(3)
            commonToast(it.second)
        }
    }

    /**
     * If permission is granted, the intent carries the target id and price, plus the conversation
     * id only when it is non-null, and the popup then dismisses. If permission is refused, only a
     * toast is shown and the popup stays open. Context is checked again inside the callback
     * because it runs after the permission result arrives.
     */
    internal fun callPre() {
        context?.let {
            it.requestMicrophonePermission(go = {
                context?.let {
                    val intent = Intent(it, PrivateCallActivity::class.java)
                    intent.putExtra("target_user_id", targetUserId)
                    intent.putExtra("call_price", callSettingsData.price)
                    if (conversationId != null) {
                        intent.putExtra("1v1_conversation_id", conversationId)
                    }
                    it.startActivity(intent)
                }
                dismiss()
            }, no = {
                commonToast(R.string.fb_live_private_call_microphone_refuse_toast)
            })
        }
    }

    /**
     * The Int in the pair is passed on as the dialogs' source phase. A user who has already
     * recharged gets a fetched package list under the "call_insufficient_balance" position, with
     * the loading overlay toggled while it loads. Any other user gets the welcome bonus dialog.
     */
    private val rechargeBonusObserver = Observer<Pair<BonusTipsData, Int>> {
        if (it.first.recharged) {
            viewModel.getRechargePackages(0, null, "HLGP", { plnList, lpExt ->
                showLiveRechargeDialog(
                    0,
                    "call_insufficient_balance",
                    it.second,
                    plnList,
                    lpExt,
                    "HLGP"
                )
            }, true) { isLoading ->
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility =
                    if (isLoading) VISIBLE else GONE
            }
        } else {
            showWelcomeRechargeBonusDialog(0, it.second, true, false, "HLGP")
        }
    }

    /**
     * Shows the template title and description in a three-button dialog whose button texts are
     * empty and whose actions do nothing.
     */
    private fun showCallInfo() {
        val ctx = context ?: return
        val title = VenusStringTemplate.template.pvc_pop_info.title
        val content = VenusStringTemplate.template.pvc_pop_info.desc
        XPopup.Builder(ctx)
            .autoDismiss(false)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(true)
            .asCustom(VenusThreeBtnDialog(
                ctx,
                title = title,
                message = content,
                positiveTxt = "",
                negativeTxt = "",
                isShowOk = true,
                onPositive = {},
                onNegative = {}
            ))
            .show()
    }

    /**
     * A new dialog is built only when none exists or the last one is no longer showing. Its
     * conversation id comes from SessionPreferences, not this popup's conversationId, and liveId
     * is fixed to "-1".
     */
    private fun showLiveRechargeDialog(
        balance: Long,
        position: String?,
        phase: Int,
        livePackageList: List<LivePackageData>,
        lpExt: LivePackageExt?,
        channel: String?,
        isCombinedPayment: Boolean = false,
        isFixedPayment: Boolean = false,
        giftId: String? = null
    ) {
        val ctx = context ?: return
        if (liveRechargeDialog == null || liveRechargeDialog?.isShow == false) {
            liveRechargeDialog = LiveRechargeDialog(
                context = ctx,
                livePackageList = livePackageList,
                livePackageExt = lpExt,
                balance = balance,
                position = position,
                conversationId = SessionPreferences.recentConversationID,
                source = phase,
                liveId = "-1",
                isFirstRecharge = isCombinedPayment,
                isPaymentByCard = isFixedPayment,
                rewardsGiftId = giftId,
                rfSource = channel,
                onClose = { isRecharge, _, _ ->
                    if (isRecharge) {
                        // Closing after a recharge chains into the welcome bonus dialog with the
                        // same balance, phase, flags and channel.
                        showWelcomeRechargeBonusDialog(
                            balance, phase, isFixedPayment, isCombinedPayment, channel
                        )
                    }
                })
            XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(liveRechargeDialog)
                .show()
        }
    }

    /**
     * Always builds a fresh dialog using this popup's conversationId. Its gotoMoreRecharge reopens
     * the recharge dialog with position "welcome_recharge_bonus" and isCombinedPayment true, so
     * the two dialogs can cycle for as long as the user keeps choosing to continue.
     */
    private fun showWelcomeRechargeBonusDialog(
        balance: Long,
        phase: Int,
        isFixedPayment: Boolean,
        isCombinedPayment: Boolean,
        channel: String?
    ) {
        val ctx = context ?: return
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(
            context = ctx,
            balance = balance,
            isPaymentByCard = isFixedPayment,
            isPaymentFixed = isCombinedPayment,
            conId = conversationId,
            source = phase,
            rfSource = channel,
            onDialogDismiss = { },
            gotoMoreRecharge = { plnList, lpExt, fixedPayment, rewardsGiftId ->
                showLiveRechargeDialog(
                    balance,
                    "welcome_recharge_bonus",
                    phase,
                    plnList,
                    lpExt,
                    channel,
                    true,
                    fixedPayment,
                    rewardsGiftId
                )
            })
        XPopup.Builder(ctx)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    /**
     * Taken from the application-level provider, so the same instance is shared across every
     * opening of this popup.
     */
    override fun initViewModel(): ConnectCallReviewViewModel {
        return VenusApp.appInstance.getAppViewModelProvider()
            .get(ConnectCallReviewViewModel::class.java)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reset after the base dismiss so the shared view model starts over; LiveData hands its
        // last value to each new observer, which the next popup's initData registers.
        viewModel.reset()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_connect_call_review
    }
}
