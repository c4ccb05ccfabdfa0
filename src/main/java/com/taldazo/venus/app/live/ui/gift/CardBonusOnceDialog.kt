/*
 * Shows a one-time bonus offer as a bottom popup and runs a card purchase for the package, with
 * in-app purchase as the fallback. Tapping the card button calls toPurchaseBefore, which sends the
 * charge through the view model; the outcome arrives on rechargeResultData and either finishes the
 * sale or starts Checkout3dsActivity. The 3DS result comes back on the "default" LiveEventBus
 * channel and goes through toPurchaseAfter. Charge errors are routed to helper dialogs that offer
 * a retry, linking a card or paying through Google. The shared flag isGotoCardSuccess decides
 * whether dismissing the popup starts the in-app purchase flow through gotoIAP(null).
 */
package com.taldazo.venus.app.live.ui.gift

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.live.ui.Checkout3dsActivity
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.PayResult3dsEvent
import com.taldazo.venus.model.RechargeResult
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusStringTemplate
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.changePaymentByGoogle
import com.taldazo.venus.utils.gotoBindCard
import com.taldazo.venus.utils.rechargeFailDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.stripe.android.PaymentConfiguration

import timber.log.Timber

/**
 * gotoIAP receives an optional callback, and a result code of 1 counts as success. rechargeSuccess
 * is invoked after a card charge succeeds, just before the popup dismisses itself.
 */
class CardBonusOnceDialog(context: Context,
                          val conId: String?,
                          val packageData: LivePackageData,
                          val source: Int,
                          val rfSource: String?,
                          val gotoIAP: (((Int) -> Unit)?) -> Unit,
                          val rechargeSuccess: () -> Unit) : VenusBottomPopup<CardBonusOnceViewModel>(context) {

    /**
     * Stays false unless a card charge succeeds, the in-app callback reports code 1, or
     * goPayWithIAP runs while IAP is disabled. A non-forced dismiss with the flag still false
     * calls gotoIAP(null).
     */
    var isGotoCardSuccess = false

    override fun initData() {
        // A missing appFeature makes ISINT null, which is not 1, so the secure flag is also added
        // in that case.
        if (VenusApp.appInstance.appFeature?.ISINT != 1) {
            hostWindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // screenName is the tag sent as rf_source to the 3DS activity and to the bind-card flow,
        // and both event observers compare against it, so it must be set before initObserver runs.
        screenName = javaClass.simpleName
        CollectHelper.collectUV(1001)
        // The view model comes from the application's provider, not from this popup, so its state
        // is reset before the observers attach.
        viewModel.reset()
        initView()
        initListener()
        initObserver()
    }

    private fun initView() {
        findViewById<TextView>(R.id.btnPayWithGoogle).text = VenusStringTemplate.template.bonus_tips_button_iap
        findViewById<TextView>(R.id.btnPayWithCard).text = VenusStringTemplate.template.bonus_tips_button_card
        findViewById<TextView>(R.id.title).text = VenusStringTemplate.template.bonus_tips_title
        findViewById<TextView>(R.id.desc).text = VenusStringTemplate.template.bonus_tips_desc
        val bonus_tips_img = VenusStringTemplate.template.bonus_tips_img
        Glide.with(context)
            .load(bonus_tips_img)
            .into(findViewById<AppCompatImageView>(R.id.tenPercentIcon))
    }

    private fun initListener() {
        findViewById<TextView>(R.id.btnPayWithGoogle).setOnClickListener {
            // The tap is handled only when Utils.isFastClick() returns true.
            if (!Utils.isFastClick()) return@setOnClickListener
            CollectHelper.collectUV(1003)
            findViewById<ProgressBar>(R.id.payWithGoogleProgress).visibility = View.VISIBLE
            // The button stays disabled and its spinner visible until gotoIAP calls back, and code
            // 1 sets the flag so that onDismiss does not call gotoIAP a second time.
            it.isEnabled = false
            gotoIAP { code ->
                findViewById<ProgressBar>(R.id.payWithGoogleProgress).visibility = View.GONE
                it.isEnabled = true
                if (code == 1) {
                    isGotoCardSuccess = true
                    dismiss()
                }
            }
        }

        findViewById<TextView>(R.id.btnPayWithCard).setOnClickListener {
            if (!Utils.isFastClick()) return@setOnClickListener
            CollectHelper.collectUV(1002)
            // A package without a productId makes this button do nothing.
            packageData.productId?.let { toPurchaseBefore(it) }
        }

        findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    private fun initObserver() {
        // All observers use the popup as lifecycle owner, so they stop when it goes away.
        LiveEventBus.get<Any>("event_handle_card_success").observe(this, cardSuccessObserver)
        LiveEventBus.get<Any>("default").observe(this, payBackObserver)
        viewModel.rechargeResultData.observe(this, rechargeResultObserver)
        // This dialog also posts this event itself on error 3304, so that path ends by dismissing
        // the popup.
        LiveEventBus.get<Any>("event_live_claim_have_got").observe(this) {
            dismiss()
        }
    }

    private var rechargeTimes = 0
    /**
     * When offline, the view model is not called and a retry dialog is shown. A successful charge
     * is not reported through these callbacks but through the rechargeResultData observer.
     */
    private fun toPurchaseBefore(productId: String) {
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            poorNetworkErrorInRecharge(false, productId)
            return
        }
        viewModel.cardsRechargeBefore(productId, conId, null, "first_popup", source, rfSource, { code: Int, msg: String ->
            CollectHelper.collectUV(1103)
            XLogManager.paymentProcess(screenName ?: "", "first_popup", "pay_f")
            // 3005 opens the bind-card flow, 3006 shows the no-card dialog, and 3304 shows the
            // message and posts the claim event, which dismisses this popup.
            if (code == 3005) {
                context?.let {
                    it.gotoBindCard(screenName)
                }
            } else if (code == 3006) {
                noCardErrorInRecharge(code, msg)
            } else if (code == 3304) {
                commonToast(msg)
                LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
            } else {
                if (rechargeTimes >= 3) {
                    commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                }
                // For these codes the retry reruns toPurchaseBefore with the same productId. Any
                // other code goes to anotherErrorInRecharge, which loads the card list first.
                if (listOf(9003, 9005, 9006).contains(code)) {
                    poorNetworkErrorInRecharge(false, productId)
                } else {
                    anotherErrorInRecharge(code, msg)
                }
            }
        }, { measureState: StatusEvent ->
            findViewById<ProgressBar>(R.id.progress)?.visibility = if (measureState == StatusEvent.LOADING) View.VISIBLE else View.GONE
        })

    }

    /**
     * jsonRuntime is the value carried by a successful 3DS event. A null result from the success
     * callback does nothing.
     */
    private fun toPurchaseAfter(jsonRuntime: String) {
        viewModel.cardsRechargeAfter(jsonRuntime, conId, "first_popup", source, rfSource, { result: RechargeResult? ->
            result?.let {
                //充值成功
                CollectHelper.collectUV(1102)
                commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, result.amount.toString()))
                isGotoCardSuccess = true
                rechargeSuccess()
                dismiss()
            }
        }, { code: Int, msg: String ->
            CollectHelper.collectUV(1103)
            XLogManager.paymentProcess(screenName
                    ?: "", "first_popup", "pay_f")
            if (code == 3005) {
                context?.let {
                    it.gotoBindCard(screenName)
                }
            } else if (code == 3006) {
                noCardErrorInRecharge(code, msg)
            } else if (code == 3304) {
                commonToast(msg)
                LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
            } else {
                if (rechargeTimes >= 3) {
                    //三次充值错误均已展示相同的toast信息
                    commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                }
                // For these codes the retry reruns toPurchaseAfter with the same 3DS value rather
                // than restarting the purchase.
                if (listOf(9002, 9005, 9006).contains(code)) {
                    poorNetworkErrorInRecharge(true, jsonRuntime)
                } else {
                    anotherErrorInRecharge(code, msg)
                }
            }
        }, { measureState: Boolean ->
            findViewById<ProgressBar>(R.id.progress)?.visibility = if (measureState) View.VISIBLE else View.GONE
        })
    }

    /**
     * The string is a productId when isRechargeAfter is false and a 3DS value when it is true. For
     * example, toPurchaseBefore("p1") while offline leads here with false, and the retry calls
     * toPurchaseBefore("p1"), which checks the network again.
     */
    private fun poorNetworkErrorInRecharge(isRechargeAfter: Boolean, jsonRuntime: String) {
        context?.let {
            it.rechargeFailDialog(0, "", 0, iapEnable, {
                if (!isRechargeAfter) {
                    toPurchaseBefore(jsonRuntime)
                } else {
                    toPurchaseAfter(jsonRuntime)
                }
            })
        }
    }

    private fun noCardErrorInRecharge(code: Int, msg: String) {
        context?.let {
            // The card count is passed as 0. Pay with Google switches the payment method and then
            // calls goPayWithIAP.
            it.rechargeFailDialog(code, msg, 0, iapEnable, onLinkACard = {
                context?.gotoBindCard(screenName)
            }, onPayWithGoogle = {
                context!!.changePaymentByGoogle {
                    goPayWithIAP()
                }
            })
        }
    }

    /**
     * other error in recharge
     */
    private fun anotherErrorInRecharge(code: Int, msg: String) {
        // The failure dialog appears only after the card list loads, so it can receive the number
        // of saved credit cards.
        viewModel.getCardList { cards ->
            context?.let {
                it.rechargeFailDialog(code, msg, cards.creditCards.size, iapEnable, onLinkACard = {
                    context?.gotoBindCard(screenName)
                }, onPayWithGoogle = {
                    context!!.changePaymentByGoogle {
                        goPayWithIAP()
                    }
                }, onChooseAnotherWay = {
                    goChooseWayOfPay()
                })
            }
        }
    }

    private fun goChooseWayOfPay() {
        val context = context ?: return
        // Only the in-app choice has an action, and it leads to goPayWithIAP.
        val popView = ChooseWayOfPayDialog(context, false, "first_popup", onChooseCard = {

        }, onChooseIAP = {
            goPayWithIAP()
        })
        // With autoDismiss off, the chooser closes only when its own code dismisses it, and it is
        // destroyed on dismiss.
        XPopup.Builder(context)
            .autoDismiss(false)
            .isDestroyOnDismiss(true)
            .asCustom(popView)
            .show()
    }

    private fun goPayWithIAP() {
        // When IAP is enabled the flag is false, so onDismiss calls gotoIAP(null). When it is
        // disabled the flag is true and dismissing starts nothing.
        isGotoCardSuccess = !iapEnable
        dismiss()
    }

    override fun initViewModel(): CardBonusOnceViewModel {
        return VenusApp.appInstance.appViewModelProvider.get(CardBonusOnceViewModel::class.java)
    }

    private val payBackObserver = Observer<Any> { result ->
        when (result) {
            is PayResult3dsEvent -> {
                // Events tagged for another screen are ignored. Clearing rfSource makes the same
                // event object fail this check if it is delivered again.
                if (result.rfSource == screenName) {
                    result.rfSource = ""
                    Timber.d("3ds: pay callback, type=${result.type}, msg=${result.value}")
                    // Only type 2 or 4 with a non-null value continues to toPurchaseAfter. Type 1
                    // uses the insufficient-funds message, and every other case uses the generic
                    // 3DS failure message, each with code 0.
                    when (result.type) {
                        3, 5 -> {
                            anotherErrorInRecharge(0, context.getString(R.string.fb_pay_card_3ds_failed))
                        }
                        2, 4 -> {
                            if (result.value != null) {// success
                                toPurchaseAfter(result.value!!)
                            } else {
                                anotherErrorInRecharge(0, context.getString(R.string.fb_pay_card_3ds_failed))//error
                            }
                        }
                        1 -> {
                            anotherErrorInRecharge(0, context.getString(R.string.fb_pay_card_3ds_failed_insufficient_funds))
                        }
                        6, 7, 8 -> {
                            anotherErrorInRecharge(0, context.getString(R.string.fb_pay_card_3ds_failed))
                        }
                        else -> {
                            anotherErrorInRecharge(0, context.getString(R.string.fb_pay_card_3ds_failed))
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private val rechargeResultObserver = Observer<RechargeResult?> { result ->
        if (result?.secret != null && result.action) {
            result.pkKey?.let {
                // Stripe is configured with the returned key before the checkout activity starts,
                // and rf_source carries screenName so that payBackObserver picks up the reply.
                PaymentConfiguration.init(context.applicationContext, it)
                context.startActivity(Intent(context, Checkout3dsActivity::class.java).apply {
                    putExtra("pay_public_secret", result.secret)
                    putExtra("rf_source", screenName)
                })
            }
        } else {
            // Any other non-null result counts as a finished charge. A null result is ignored.
            result?.let {
                //充值成功
                CollectHelper.collectUV(1102)
                XLogManager.paymentProcess(screenName ?: "", "first_popup", "pay_s")
                commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, result.amount.toString()))
                isGotoCardSuccess = true
                rechargeSuccess()
                dismiss()
            }
        }
    }

    private val cardSuccessObserver = Observer<Any> { rfSource: Any ->
        if (rfSource == screenName) {
            XLogManager.paymentProcess(screenName ?: "", "first_popup", "bind_card_s")
            packageData.productId?.let { toPurchaseBefore(it) }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // A forced dismiss skips the in-app fallback entirely.
        if (forceDismiss) {
            return
        }
        if (!isGotoCardSuccess) {
            gotoIAP(null)
        }
    }

    /**
     * The value is true only when IAP_ENABLE equals 1. Missing init data or feature data gives
     * false.
     */
    private val iapEnable: Boolean get() = VenusApp.appInstance.appInitData.value?.appFeature?.IAP_ENABLE == 1
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_card_bonus_once
    }
}
