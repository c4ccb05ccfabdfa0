/*
 * Shows a coin bundle with its bonus coins and pays for it with a saved card, going through a 3DS
 * checkout when the server asks for one. initData fills the views and wires the view model's
 * result data and three event-bus channels. The purchase button calls toPurchaseBefore, which
 * either completes the payment or returns a secret that launches Checkout3dsActivity. That
 * activity's result comes back on the "default" channel and continues in toPurchaseAfter. Failures
 * are sorted by code into binding a card, a retry dialog, a no-card dialog or a general failure
 * dialog that can switch to another way of paying. isSuccess records whether the popup ended in a
 * purchase or an IAP choice, so onDismiss calls nothingHappened only when neither happened.
 */
package com.taldazo.venus.app.live.ui.gift

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.live.ui.Checkout3dsActivity
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.PayResult3dsEvent
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.changePaymentByGoogle
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.gotoBindCard
import com.taldazo.venus.utils.rechargeFailDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.stripe.android.PaymentConfiguration
import timber.log.Timber

/**
 * onSuccess runs after a card charge succeeds, onChooseIAP when the user switches to Google
 * payment, and nothingHappened when the popup closes with neither; position, conId, source and
 * rfSource are passed through to every recharge request.
 */
class LiveRechargeBonusDialog(
    context: Context,
    private val titleString: String,
    val rechargeBonusData: RechargeBonusData,
    val position: String?,
    val conId: String?,
    val source: Int,
    val rfSource: String?,
    val onSuccess: () -> Unit,
    val onChooseIAP: (RechargeBonusData) -> Unit,
    val nothingHappened: () -> Unit
) : VenusBottomPopup<LiveRechargeBonusViewModel>(context) {

    /**
     * Set to true on a successful charge or on an IAP choice; onDismiss reads it to decide whether
     * to call nothingHappened.
     */
    private var isSuccess = false
    /**
     * Compared against 3 in both error handlers and reset to zero in onDismiss.
     */
    private var rechargeTimes = 0

    /**
     * Reacts only when the event payload equals this popup's screenName, which gotoBindCard
     * receives, so a card bound from another screen does not start a purchase here; a match
     * restarts the purchase from the first step.
     */
    private var cardSuccessObserver = Observer<Any> { o ->
        if (o == screenName) {
            XLogManager.paymentProcess(screenName.orEmpty(), position.orEmpty(), "bind_card_s")
            Timber.d("handle card success")
            toPurchaseBefore()
        }
    }

    /**
     * Handles only 3DS results whose rfSource equals screenName, the tag this popup sends to
     * Checkout3dsActivity as "rf_source".
     */
    private var payBackObserver = Observer<Any> { o ->
        if (o is PayResult3dsEvent) {
            if (o.rfSource == screenName) {
                // Clearing the tag means the same event object no longer matches if it is
                // delivered again, so the result is handled once.
                o.rfSource = ""
                Timber.d("3ds: pay callback, type=${o.type}, msg=${o.value}")
                // Types 2 and 4 continue with value as the confirmation secret, type 1 reports
                // insufficient funds, and every other type shows the generic 3DS failure with code
                // 0.
                when (o.type) {
                    3, 5 -> {
                        anotherErrorInRecharge(
                            0, context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }

                    2, 4 -> {
                        // Without a secret there is nothing to confirm, so this is treated as a
                        // failure.
                        if (o.value == null) {
                            anotherErrorInRecharge(
                                0, context.getString(R.string.fb_pay_card_3ds_failed)
                            )
                        } else {
                            toPurchaseAfter(o.value)
                        }
                    }

                    1 -> {
                        anotherErrorInRecharge(
                            0,
                            context.getString(R.string.fb_pay_card_3ds_failed_insufficient_funds)
                        )
                    }

                    6, 7, 8 -> {
                        anotherErrorInRecharge(
                            0, context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }

                    else -> {
                        anotherErrorInRecharge(
                            0, context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }
                }
            }
        }
    }

    override fun initData() {
        // FLAG_SECURE keeps the payment window out of screenshots and recordings unless the ISINT
        // feature flag equals 1.
        if (VenusApp.appInstance.appFeature?.ISINT != 1) {
            hostWindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Must be set before the observers and the first purchase, because every event match and
        // every bind-card request uses this tag.
        screenName = "LiveRechargeBonusDialog"
        // The view model comes from the app-wide provider (see initViewModel), so it outlives this
        // popup; reset runs before its rechargeResultData is observed again.
        viewModel.reset()
        if (titleString.isNotEmpty()) {
            findViewById<TextView>(R.id.title).text = titleString
        }
        findViewById<TextView>(R.id.rechargeMessage).apply {
            visibility = if (rechargeBonusData.text.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        findViewById<TextView>(R.id.rechargeMessage).text = rechargeBonusData.text
        findViewById<TextView>(R.id.totalMoney).text = "$ ${rechargeBonusData.totalPrice}"
        findViewById<TextView>(R.id.coinsText).apply {
            // The plain coin count is shown struck through only when the bundle has bonus coins;
            // bonusCoinsText shows the total with the bonus.
            visibility = if (rechargeBonusData.bonusCoins > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        findViewById<TextView>(R.id.coinsText).text = context.getString(
            R.string.fb_aos_any_coins, rechargeBonusData.coins.toString()
        )
        findViewById<TextView>(R.id.coinsText).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.bonusCoinsText).text = context.getString(
            R.string.fb_aos_any_coins, rechargeBonusData.withBonusCoins.toString()
        )
        // A positive tax shows its amount, 0 shows the no-tax text, and -2 shows the no-card text;
        // null is treated as -1 and falls through to an empty label, as does any other value.
        findViewById<TextView>(R.id.taxAmountTV).text = when {
            ((rechargeBonusData.tax ?: -1f) > 0f) -> context.getString(
                R.string.fb_pay_card_show_tax, rechargeBonusData.tax
            )

            (rechargeBonusData.tax == 0f) -> context.getString(R.string.fb_pay_card_no_tax)

            (rechargeBonusData.tax == -2f) -> context.getString(R.string.fb_pay_card_no_card_tax)

            else -> ""
        }
        findViewById<TextView>(R.id.purchaseBtn).setOnClickListener {
            toPurchaseBefore()
        }


        // A result that carries a secret with action set needs 3DS: Stripe is initialised with
        // pkKey and the checkout activity is started, and nothing happens if pkKey is null. Any
        // other non-null result is a completed charge. A null result is ignored.
        viewModel.rechargeResultData.observe(this) {
            if (it != null && it.secret != null && it.action) {
                it.pkKey?.let { key ->
                    PaymentConfiguration.init(context.applicationContext, key)
                    val intent = Intent(context, Checkout3dsActivity::class.java)
                    intent.putExtra("pay_public_secret", it.secret)
                    intent.putExtra("rf_source", screenName)
                    context.startActivity(intent)
                }
            } else if (it != null) {
                val newCoins = it.coins
                CollectHelper.collectUV(1102)
                val msg = VenusApp.appInstance.getString(
                    R.string.fb_charge_success, it.amount.toString()
                )
                commonToast(msg)
                isSuccess = true
                onSuccess()
                dismiss()
            }
        }

        // All three bus observers are tied to this popup's lifecycle, so they stop when it is
        // destroyed.
        LiveEventBus.get<Any>("event_handle_card_success")
            .observe(this, cardSuccessObserver)

        LiveEventBus.get<Any>("default")
            .observe(this, payBackObserver)

        // This popup also posts this event itself on error code 3304, which closes it.
        LiveEventBus.get<Any>("event_live_claim_have_got").observe(this) {
            dismiss()
        }
    }

    private fun toPurchaseBefore() {
        // When offline, no request is sent; the retry dialog re-runs this step.
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            poorNetworkErrorInRecharge(false, rechargeBonusData.productId)
        } else {
            viewModel.cardsRechargeBefore(
                rechargeBonusData.productId, conId, null,
                position, source = source, rfSource = rfSource,
                onError = { code, msg ->
                    CollectHelper.collectUV(1103)
                    XLogManager.paymentProcess(screenName.orEmpty(), position.orEmpty(), "pay_f")
                    when (code) {
                        // 3005 sends the user to bind a card, 3006 shows the no-card dialog, and
                        // 3304 toasts the message and closes the popup. Codes 9002, 9005 and 9006
                        // open the network retry dialog, and any other code opens the general
                        // failure dialog.
                        3005 -> {
                            if (context != null) {
                                context.gotoBindCard(screenName)
                            }
                        }

                        3006 -> {
                            noCardErrorInRecharge(code, msg)
                        }

                        3304 -> {
                            commonToast(msg)
                            LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
                        }

                        else -> {
                            if (rechargeTimes >= 3) {
                                // Once rechargeTimes reaches 3, this hint is shown in addition to
                                // the failure dialog, never instead of it.
                                commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                            }
                            if (listOf(9002, 9005, 9006).contains(code)) {
                                poorNetworkErrorInRecharge(false, rechargeBonusData.productId)
                            } else {
                                anotherErrorInRecharge(code, msg)
                            }
                        }

                    }
                },
                isLoading = {
                    findViewById<ProgressBar>(R.id.progress)?.visibility = if (it) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                },
            )
        }
    }

    /**
     * Confirms a payment after 3DS with the secret from the checkout result. It sorts error codes
     * the same way as toPurchaseBefore, except that a network failure retries this confirmation
     * with the same secret rather than starting a new purchase.
     */
    private fun toPurchaseAfter(secret: String?) {
        viewModel.cardsRechargeAfter(secret, conId, position, source, rfSource, {
            if (it != null) {
                CollectHelper.collectUV(1102)
                val msg =
                    VenusApp.appInstance.getString(
                        R.string.fb_charge_success,
                        it.amount.toString()
                    )
                commonToast(msg)
                isSuccess = true
                onSuccess()
                dismiss()
            }
        }, { code, msg ->
            XLogManager.paymentProcess(
                screenName.orEmpty(), position.orEmpty(), "pay_f"
            )
            CollectHelper.collectUV(1103)
            when (code) {
                3005 -> {
                    if (context != null) {
                        context.gotoBindCard(screenName)
                    }
                }

                3006 -> {
                    noCardErrorInRecharge(code, msg)
                }

                3304 -> {
                    commonToast(msg)
                    LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
                }

                else -> {
                    if (rechargeTimes >= 3) {
                        commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                    }
                    if (code in listOf(9002, 9005, 9006)) {
                        // Passing true together with the secret makes the retry button call
                        // toPurchaseAfter again.
                        poorNetworkErrorInRecharge(true, secret)
                    } else {
                        anotherErrorInRecharge(code, msg)
                    }
                }

            }
        }, {
            findViewById<ProgressBar>(R.id.progress)?.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
    }

    // Retries the step that failed: the initial purchase or the post-3DS confirmation.
    private fun poorNetworkErrorInRecharge(isRechargeAfter: Boolean, id: String?) {
        // The Google payment option is offered only when IAP is enabled and position is not
        // "live_claim"; the same rule applies in the other two failure dialogs.
        context?.rechargeFailDialog(
            0, "", 0,
            (iapEnable && position != "live_claim"),
            {
                if (!isRechargeAfter) {
                    toPurchaseBefore()
                } else {
                    toPurchaseAfter(id)
                }
            }
        )
    }

    /**
     * With no card on file, the dialog offers either linking a card or switching to Google
     * payment, which ends in chooseIAP.
     */
    private fun noCardErrorInRecharge(code: Int, msg: String) {
        context?.rechargeFailDialog(
            code = code, msg = msg, cardSize = 0,
            iapEnable = (iapEnable && position != "live_claim"),
            onLinkACard = {
                context?.gotoBindCard(screenName)
            },
            onPayWithGoogle = {
                context.changePaymentByGoogle(onPositionButton = {
                    chooseIAP()
                })
            }
        )
    }

    private fun anotherErrorInRecharge(code: Int, msg: String) {
        // The card list is fetched first so the failure dialog knows how many cards exist; this
        // dialog also offers choosing another way of paying.
        viewModel.getCardList {
            context?.rechargeFailDialog(
                code = code, msg = msg, cardSize = it.creditCards.size,
                iapEnable = (iapEnable && position != "live_claim"),
                onLinkACard = {
                    context?.gotoBindCard(screenName)
                },
                onPayWithGoogle = {
                    context.changePaymentByGoogle(onPositionButton = {
                        chooseIAP()
                    })
                },
                onChooseAnotherWay = {
                    goChooseWayOfPay(false)
                }
            )
        }
    }

    private fun goChooseWayOfPay(iap: Boolean) {
        context?.apply {
            // Only the second callback of ChooseWayOfPayDialog acts here, by switching to IAP; the
            // first does nothing.
            XPopup.Builder(this).autoDismiss(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    ChooseWayOfPayDialog(
                        this,
                        iap,
                        position,
                        {},
                        {
                            chooseIAP()
                        }
                    )
                ).show()
        }
    }

    private fun chooseIAP() {
        // Counts as an outcome so that onDismiss does not also call nothingHappened; the bundle
        // data is handed to the caller before the popup closes.
        isSuccess = true
        onChooseIAP(rechargeBonusData)
        dismiss()
    }

    override fun dismiss() {
        // Runs on every dismiss, including after a successful charge or an IAP choice.
        viewModel.maybeLater(1)
        super.dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // A forced dismiss skips both the nothingHappened callback and the reset of rechargeTimes.
        if (forceDismiss) return
        if (!isSuccess) {
            nothingHappened()
        }
        rechargeTimes = 0
    }

    override fun initViewModel(): LiveRechargeBonusViewModel {
        return VenusApp.appInstance.appViewModelProvider[LiveRechargeBonusViewModel::class.java]
    }

    private val iapEnable: Boolean
        get() = VenusApp.appInstance.appInitData.value?.appFeature?.IAP_ENABLE == 1

    override fun getImplLayoutId(): Int = R.layout.dialog_recharge_bonus_tip
}
