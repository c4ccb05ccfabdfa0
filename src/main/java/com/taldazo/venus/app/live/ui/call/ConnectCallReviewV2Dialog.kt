/*
 * Shows a bottom popup that confirms a paid private call to one user, with the target's name,
 * avatar and price. On confirm, it asks the view model to check the call first. When the view
 * model calls back, callPre requests microphone permission and opens PrivateCallV2Activity. When
 * the view model publishes recharge-bonus data, an observer opens either a recharge dialog or a
 * welcome-bonus dialog, and each of those can open the other. The view model comes from an
 * app-wide provider, so onDismiss resets it and its state does not carry into the next dialog.
 */
package com.taldazo.venus.app.live.ui.call

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.requestMicrophonePermission
import com.taldazo.venus.utils.VenusStringTemplate
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.XPopup

/**
 * callSettingsV2Data.price is used twice: formatted into the description text and sent as the
 * call_price extra. A null conversationId means that extra is left out of the launch intent.
 */
class ConnectCallReviewV2Dialog(
    context: Context,
    private val targetUserId: String,
    private val targetNickname: String,
    private val targetPortrait: String,
    private val callSettingsV2Data: CallSettingsV2Data,
    private val conversationId: String?
) : VenusBottomPopup<ConnectCallReviewV2ViewModel>(context) {

    /**
     * Holds the last recharge dialog created; showLiveRechargeDialog checks it so a second one
     * does not stack over a visible one.
     */
    private var liveRechargeDialog: LiveRechargeDialog? = null
    /**
     * Holds the most recently created welcome-bonus dialog; it is replaced on each call to
     * showWelcomeRechargeBonusDialog.
     */
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_connect_call_v2_review
    }

    override fun initData() {
        findViewById<TextView>(R.id.title).text = context.getString(
            R.string.fb_live_private_call_amount_confirmed_title,
            targetNickname
        )
        findViewById<TextView>(R.id.desc).text = context.getString(
            R.string.fb_live_private_call_amount_confirmed_message,
            callSettingsV2Data.price.toString()
        )
        Glide.with(context)
            .load(targetPortrait)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(findViewById<ShapeableImageView>(R.id.avatarHost))
        findViewById<TextView>(R.id.cancelBtn).also {
            it.setOnClickListener {
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.dispelDoubts).also {
            it.setOnClickListener {
                showCallInfo()
            }
        }
        findViewById<TextView>(R.id.connectBtn).also {
            it.debounceClick {
                // The callback is handed to the view model together with the target id and price,
                // so callPre only runs if the view model invokes it.
                viewModel.callSendBefore(targetUserId, callSettingsV2Data.price) {
                    callPre()
                }
            }
        }
        // Swallow clicks while the loading overlay is shown
        findViewById<FrameLayout>(R.id.loadingAnimContainer).also {
            it.setOnClickListener { }
        }
        viewModel.rechargeBonusData.observe(this, rechargeBonusObserver)
        viewModel.errorInfo.observe(this) {
            // For error code 6301, the view model is also asked for bonus tips with argument 3.
            // The toast below runs for every error, this one included.
            if (it.first == 6301) {
                viewModel.showBonusTips(3)
            }
            commonToast(it.second)
        }
    }

    /**
     * The pair's second value is passed on as the source of whichever dialog opens. If already
     * recharged, packages for "HLGP" are fetched and shown at position
     * "call_insufficient_balance". Otherwise the welcome-bonus dialog opens with amount 0,
     * isPaymentByCard true and isPaymentFixed false.
     */
    private val rechargeBonusObserver = Observer<Pair<BonusTipsData, Int>> {
        if (it.first.recharged) {
            viewModel.getRechargePackages(0, null, "HLGP",
                { list, pkgExt ->
                    showLiveRechargeDialog(
                        0,
                        "call_insufficient_balance",
                        it.second,
                        list,
                        pkgExt,
                        "HLGP"
                    )
                },
                true,
                { isLoading ->
                    findViewById<FrameLayout>(R.id.loadingAnimContainer)?.also {
                        // The overlay shows while packages load; with its empty click listener, it
                        // blocks taps on the buttons underneath until loading ends.
                        it.visibility = if (isLoading) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            )
        } else {
            showWelcomeRechargeBonusDialog(
                0,
                it.second,
                true,
                false,
                "HLGP"
            )
        }
    }

    internal fun callPre() {
        // Nothing happens if the context is gone. If permission is denied, only a toast shows and
        // this dialog stays open so the user can retry.
        context?.also {
            it.requestMicrophonePermission(
                {
                    context?.also {
                        val intent = Intent(it, PrivateCallV2Activity::class.java)
                        intent.putExtra(
                            "target_user_id",
                            targetUserId
                        )
                        intent.putExtra(
                            "call_price",
                            callSettingsV2Data.price
                        )
                        // The extra is only added for a non-null id, so the activity sees the key
                        // as absent rather than null.
                        if (conversationId != null) {
                            intent.putExtra(
                                "1v1_conversation_id",
                                conversationId
                            )
                        }
                        it.startActivity(intent)
                    }
                    // This runs after startActivity, even if the inner context lookup failed.
                    // Dismissing triggers onDismiss, which resets the shared view model.
                    dismiss()
                },
                {
                    commonToast(R.string.fb_live_private_call_microphone_refuse_toast)
                }
            )
        }
    }

    private fun showCallInfo() {
        val context = this.context ?: return
        val title = VenusStringTemplate.template.pvc2_pop_info.title
        val desc = VenusStringTemplate.template.pvc2_pop_info.desc
        // Opens an info popup whose title and description come from the string template. The two
        // label arguments are empty strings and both button callbacks do nothing.
        // autoDismiss(false) keeps an outside tap from closing it.
        XPopup.Builder(context)
            .autoDismiss(false)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(true)
            .asCustom(
                VenusThreeBtnDialog(
                    context,
                    title,
                    desc,
                    "",
                    "",
                    true,
                    onPositive = {},
                    onNegative = {}
                )
            ).show()
    }

    private fun showLiveRechargeDialog(
        amount: Long,
        position: String,
        source: Int,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        val context = this.context ?: return
        // This guard drops the request while a recharge dialog is showing, so repeated observer
        // events do not stack dialogs.
        if (liveRechargeDialog?.isShow == true) {
            return
        }
        // When the recharge dialog reports true in its first callback argument, the welcome-bonus
        // dialog opens with the same amount, source, card flag, first-recharge flag (as
        // isPaymentFixed) and rfSource.
        liveRechargeDialog = LiveRechargeDialog(
            context, livePackageList, livePackageExt, amount,
            SessionPreferences.getRecentConversationID(), position, source, "-1",
            isFirstRecharge, isPaymentByCard, rewardsGiftId,
            rfSource,
            { show, _, _ ->
                if (show) showWelcomeRechargeBonusDialog(
                    amount,
                    source,
                    isPaymentByCard,
                    isFirstRecharge,
                    rfSource
                )
            }
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .asCustom(liveRechargeDialog)
            .show()
    }

    private fun showWelcomeRechargeBonusDialog(
        amount: Long,
        source: Int,
        isPaymentByCard: Boolean,
        isPaymentFixed: Boolean,
        rfSource: String
    ) {
        val context = this.context ?: return
        // The second callback reopens the recharge dialog at position "welcome_recharge_bonus"
        // with isFirstRecharge true. The positional fixed fills isPaymentByCard and giftId fills
        // rewardsGiftId. For example, from the observer path: amount 0, the observed source, and
        // rfSource "HLGP".
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(
            context,
            amount,
            isPaymentByCard,
            isPaymentFixed,
            source,
            conversationId,
            rfSource,
            { },
            { packages, ext, fixed, giftId ->
                showLiveRechargeDialog(
                    amount,
                    "welcome_recharge_bonus",
                    source,
                    packages,
                    ext,
                    rfSource,
                    isFirstRecharge = true,
                    fixed,
                    giftId
                )
            }
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    override fun onDismiss() {
        super.onDismiss()
        // The reset is needed because the view model outlives this popup; without it, the values
        // it last held would still be there when the next dialog starts observing.
        viewModel.reset()
    }

    /**
     * Every instance gets the same app-scoped view model rather than one tied to this popup's
     * lifecycle.
     */
    override fun initViewModel(): ConnectCallReviewV2ViewModel {
        return VenusApp.appInstance.getAppViewModelProvider()
            .get(ConnectCallReviewV2ViewModel::class.java)
    }
}
