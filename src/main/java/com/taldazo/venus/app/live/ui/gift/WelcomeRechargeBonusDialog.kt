/*
 * Shows a bottom popup that offers a bonus coin package and carries out the purchase either by
 * saved card or by Google Play billing. initData wires the listeners and observers, then asks the
 * view model for the bonus package and the recharge package list. The bonus data fills the view
 * and picks the card or IAP mode. A card purchase starts in toPurchaseBefore; when the result asks
 * for 3DS, Checkout3dsActivity runs, and its outcome comes back over the event bus to
 * payBackObserver and on to toPurchaseAfter. Card-binding events and errors also arrive by bus
 * keys checked against screenName, and onDismiss clears the shared billing callback before
 * reporting the result.
 */
package com.taldazo.venus.app.live.ui.gift

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.live.ui.Checkout3dsActivity
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.PayResult3dsEvent
import com.taldazo.venus.model.RechargeResult
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.firstRechargeLinkCardClose
import com.taldazo.venus.utils.gotoBindCard
import com.taldazo.venus.utils.changePaymentByGoogle
import com.taldazo.venus.utils.rechargeFailDialog
import com.taldazo.venus.utils.iapRechargeCheckTip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.stripe.android.PaymentConfiguration

import kotlinx.android.synthetic.main.dialog_welcome_recharge_bonus.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans
import lt.neworld.spanner.Spans.bold
import lt.neworld.spanner.Spans.click
import lt.neworld.spanner.Spans.underline

import splitties.activities.start
import splitties.intents.start
import splitties.mainhandler.mainHandler

import timber.log.Timber

@SuppressLint("ViewConstructor")
class WelcomeRechargeBonusDialog(
    context: Context,
    val balance: Long,
    var isPaymentByCard: Boolean,
    var isPaymentFixed: Boolean,//是否已固定支付方式
    val source: Int,
    var conId: String?,
    var rfSource: String?,
    val onDialogDismiss: (Boolean) -> Unit,
    val gotoMoreRecharge: (List<LivePackageData>, LivePackageExt?, Boolean, String?) -> Unit,
    //充值结果返回时回调 1
    val rechargeState: ((Int) -> Unit)? = null
) :
    VenusBottomPopup<WelcomeRechargeBonusViewModel>(context) {
    /**
     * Cached by the initial package request so that toMoreRechargeBefore can open the full list
     * without a second request.
     */
    private var packageData: List<LivePackageData>? = null
    private var packageExtData: LivePackageExt? = null
    /**
     * Gift id of the card payment's first extra reward, passed along with every card recharge
     * request; it stays null when no card reward is offered.
     */
    private var extraRewardsGiftId: String? = null
    /**
     * Set only when the user moves on to the full recharge list, so that onDismiss does not report
     * this dialog's own result.
     */
    private var isOpenRecharge: Boolean = false
    /**
     * Reported to onDialogDismiss when the popup closes; the card, 3DS and IAP success paths set
     * it.
     */
    var isRechargeSuccess: Boolean = false

    private var rechargeTimes: Int = 0

    val position = "welcome_recharge"

    /**
     * Bind-card success is broadcast to every listener; the payload must equal screenName, which
     * gotoBindCard received from this dialog, so a binding started elsewhere is ignored. On a
     * match, the card purchase resumes with the current bonus product.
     */
    private var cardSuccessObserver = Observer<Any> {
        if (it == screenName) {
            val source = "bind_card_s"
            XLogManager.paymentProcess(screenName.orEmpty(), position, source)
            viewModel.rechargeBonusLiveData.value?.let {
                Timber.d("handle card success")
                toPurchaseBefore(it.productId)
            }
        }
    }

    /**
     * When the card-link screen closes and IAP is enabled, firstRechargeLinkCardClose is shown,
     * and its callback checks out the same bonus package through Google Play instead.
     */
    private var linkCardCloseObserver = Observer<Any> {
        //如果是googlePlay,就跟首充一样的逻辑
        if (iapEnable) {
            val source = "bind_card_f"
            XLogManager.paymentProcess(screenName.orEmpty(), position, source)
            context.firstRechargeLinkCardClose {
                viewModel.rechargeBonusLiveData.value?.let {
                    checkOutWithIap(it.iapProductId, it.withBonusCoins)
                }
            }
        }
    }

    /**
     * Receives 3DS outcomes on the shared "default" key and reacts only to events tagged with this
     * dialog's screenName.
     */
    private var payBackObserver = Observer<Any> {
        if (it is PayResult3dsEvent && it.rfSource == screenName) {
            // Clearing rfSource means the same event object no longer matches screenName, so a
            // later delivery of it is not handled a second time.
            it.rfSource = ""
            Timber.d("3ds: pay callback, type=${it.type}, msg=${it.value}")
            // Type 1 shows the insufficient-funds message. Types 2 and 4 finish the charge with
            // the returned payload, or fail when no payload came back. Every other type shows the
            // generic 3DS failure; code 0 is passed because no server code exists at this stage.
            when (it.type) {
                1 -> {
                    anotherErrorInRecharge(
                        0,
                        context.getString(R.string.fb_pay_card_3ds_failed_insufficient_funds)
                    )
                }

                2,
                4 -> {
                    it.value?.let {
                        toPurchaseAfter(it)
                    } ?: anotherErrorInRecharge(
                        0,
                        context.getString(R.string.fb_pay_card_3ds_failed)
                    )
                }

                3,
                5 -> {
                    anotherErrorInRecharge(
                        0,
                        context.getString(R.string.fb_pay_card_3ds_failed)
                    )
                }

                6,
                7,
                8 -> {
                    anotherErrorInRecharge(
                        0,
                        context.getString(R.string.fb_pay_card_3ds_failed)
                    )
                }

                else -> {
                    anotherErrorInRecharge(
                        0,
                        context.getString(R.string.fb_pay_card_3ds_failed)
                    )
                }
            }
        }
    }

    /**
     * A result with a secret and action set means the card needs 3DS. Stripe is configured with
     * the returned publishable key, and Checkout3dsActivity is started with the secret and this
     * dialog's screenName, which payBackObserver later matches. Nothing is launched when pkKey is
     * null.
     */
    private var rechargeResultObserver = Observer<RechargeResult> {
        if (it?.secret != null && it.action) {
            it.pkKey?.also { key ->
                PaymentConfiguration.init(context.applicationContext, key)
                val intent = Intent(context, Checkout3dsActivity::class.java)
                intent.putExtra("pay_public_secret", it.secret)
                intent.putExtra("rf_source", screenName)
                context.startActivity(intent)
            }
        } else {
            // rechargeState receives 1 before the null check, so it also fires for a null result.
            rechargeState?.invoke(1)
            it?.let {
                // Refreshes the backpack so that items granted with the package show up, then logs
                // the success and closes with isRechargeSuccess set.
                sharedViewModel.getBackpackList()
                CollectHelper.collectUV(1102)
                XLogManager.paymentProcess(
                    screenName.orEmpty(),
                    position,
                    "pay_s"
                )
                this.commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, it.amount.toString()))
                isRechargeSuccess = true
                dismiss()
            }
        }
    }

    /**
     * Created lazily and shown only while Google Play consumes a purchase.
     */
    private val progressDialog by lazy {
        ProgressDialog(context).apply {
            setMessage(context.getString(R.string.fb_iap_purchase))
            setCancelable(false)
            // Every key except back is consumed; back passes through, but setCancelable(false)
            // keeps it from closing the dialog.
            setOnKeyListener { p0, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    false
                } else {
                    true
                }
            }
        }
    }

    override fun initData() {
        // Must be set before the observers run, because every event-bus filter compares against
        // screenName.
        screenName = "WelcomeRechargeBonusDialog"
        viewModel.reset()
        initListener()
        initObserver()
        // The callback toggles the loading overlay; the bonus data itself arrives through
        // rechargeBonusLiveData.
        viewModel.productBonus(null, position) {
            loading?.isVisible = it
        }
        viewModel.getRechargePackages(0, 1, rfSource, { packageData, packageExt ->
            this.packageData = packageData
            this.packageExtData = packageExt
        }, false)
    }

    /**
     * True only when the app init data is loaded and IAP_ENABLE equals 1; missing data counts as
     * disabled.
     */
    private val iapEnable: Boolean
        get() = VenusApp.appInstance.appInitData.value?.appFeature?.IAP_ENABLE == 1


    private fun initView(coins: Int, withBonusCoins: Int, totalPrice: Float) {
        // Example: coins 100 and withBonusCoins 150 give "+ 50 Coins", so the text reads "100
        // Coins + 50 Coins", and the colour span covers the last 10 characters, the length of the
        // bonus part.
        val bonusCoinCount = "+ ${withBonusCoins - coins} Coins"
        coinsText?.text = SpannableStringBuilder().apply {
            append("$coins Coins $bonusCoinCount")
            setSpan(
                ForegroundColorSpan(Color.parseColor("#ffcc33")),
                this.length - bonusCoinCount.length,
                this.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The "$$totalPrice" template yields a literal dollar sign followed by the price, e.g.
        // "$4.99" for 4.99.
        rechargeBtn?.text =
            context?.getString(R.string.fb_welcome_recharge_bonus_recharge, "$$totalPrice")
        val t = Spanner(context.getString(R.string.fb_pay_first_terms_title))
            .span(
                context.getString(R.string.fb_pay_first_terms_link),
                bold(),
                underline(),
                click {
                    context.start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = "https://app.example/coin/coin_term"
                    }
                },
                Spans.foreground(Color.parseColor("#788093")),
                )
        // LinkMovementMethod is required for the click span on the terms link to receive taps.
        rechargeTerms.movementMethod = LinkMovementMethod()
        rechargeTerms.text = t
    }

    private fun initListener() {
        rechargeBtn.setOnClickListener {
            // Card mode always opens card binding first; the purchase continues in
            // cardSuccessObserver once binding reports success.
            if (isPaymentByCard) {
                context?.gotoBindCard(
                    screenName
                )
            } else {
                viewModel.rechargeBonusLiveData.value?.let {
                    if (iapEnable) {
                        checkOutWithIap(it.iapProductId, it.withBonusCoins)
                    } else {
                        toPurchaseBefore(it.productId)
                    }
                }
            }
        }
        moreRecharge.setOnClickListener {
            toMoreRechargeBefore()
        }
        // An empty listener makes the loading overlay swallow taps, so buttons underneath cannot
        // be pressed during a request.
        loading.setOnClickListener {}
        close.setOnClickListener {
            dismiss()
        }
        payWithCard.setOnClickListener {
            goChooseWayOfPay()
        }
    }

    private fun toMoreRechargeBefore() {
        // Uses the cached packages when the initial request has finished, otherwise fetches them
        // while showing the loading overlay.
        if (packageData != null) {
            toMoreRechargeAfter(packageData!!, packageExtData)
        } else {
            viewModel.getRechargePackages(0, 1, rfSource, { packageData, packageExt ->
                toMoreRechargeAfter(packageData, packageExt)
            }, true, {
                loading?.isVisible = it
            })
        }
    }

    private fun toMoreRechargeAfter(packageData: List<LivePackageData>, packageExtData: LivePackageExt?) {
        // Set before dismiss so that onDismiss skips onDialogDismiss, leaving the result to the
        // full recharge screen.
        isOpenRecharge = true
        gotoMoreRecharge(packageData, packageExtData, isPaymentByCard, extraRewardsGiftId)
        dismiss()
    }


    private fun initObserver() {
        viewModel.rechargeBonusLiveData.observe(this) {
            it.let { f ->
                initView(f.coins, f.withBonusCoins, f.totalPrice)
                // More than one payment method shows the card reward row and the method switch.
                // The loop looks only at the "Card" entry; finding a reward ends just that
                // iteration, so later entries are still scanned.
                if (f.firstRechargePaymentList?.size ?: 0 > 1) {
                    extraRewardsGift.isVisible = true
                    extraRewardsLLC.isVisible = true
                    payWithCard.isVisible = true
                    f.firstRechargePaymentList?.forEach { paymentList ->
                        if (paymentList.paymentMethodName == "Card") {
                            paymentList.extraRewards?.first()?.let { rd ->
                                extraRewardsGiftId = rd.giftId
                                Glide.with(extraRewardsGift.context)
                                    .load(rd.image)
                                    .placeholder(R.drawable.ic_live_gift_default)
                                    .into(extraRewardsGift)
                                rewardsGiftName.text = rd.title
                                rewardsGiftDesc.text = rd.desc
                                return@forEach
                            }
                            // 卡支付没有附加奖励时不再继续处理
                            return@observe
                        } else return@forEach
                    }
                    // Defaults to card when card is on offer, unless the caller fixed the method.
                    if (!isPaymentFixed) {
                        isPaymentByCard = true
                    }
                    changePaymentUI(isPaymentByCard)
                } else {
                    if (!isPaymentFixed) {
                        isPaymentByCard = false
                    }
                    changePaymentUI(isPaymentByCard)
                }
                // Buttons are enabled only after bonus data arrives, so a click never runs with an
                // empty rechargeBonusLiveData.
                moreRecharge.isEnabled = true
                rechargeBtn.isEnabled = true
            }
        }
        viewModel.errorInfo.observe(this) { s ->
            this.commonToast(s.second)
        }
        LiveEventBus
            .get<Any>("event_handle_card_success")
            .observe(this, cardSuccessObserver)
        LiveEventBus
            .get<Any>("event_link_card_close")
            .observe(this, linkCardCloseObserver)
        // Shared key for 3DS callbacks; payBackObserver filters it by rfSource.
        LiveEventBus
            .get<Any>("default")//3ds回调通用，处理进入支付回调
            .observe(this, payBackObserver)
        viewModel.rechargeResultData.observe(this, rechargeResultObserver)
    }

    /**
     * 3DS后进行充值
     */
    internal fun toPurchaseAfter(payload: String) {
        // Completes a charge after 3DS with the payload from Checkout3dsActivity. The three
        // lambdas handle success, failure codes and the progress overlay.
        viewModel.cardsRechargeAfter(payload, conId, 1, extraRewardsGiftId, source, rfSource, {
            it?.also { result ->
                sharedViewModel.getBackpackList()
                CollectHelper.collectUV(1102)
                XLogManager.paymentProcess(
                    screenName.orEmpty(),
                    position,
                    "pay_s"
                )
                this.commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, result.amount.toString()))
                isRechargeSuccess = true
                dismiss()
            }
        }, { code, msg ->
            CollectHelper.collectUV(1103)
            when (code) {
                // Codes 3005 and 3006 send the user to bind a card. 3304 shows the message and
                // broadcasts event_live_claim_have_got. Codes 9002, 9005 and 9006 offer a retry
                // with the same payload; anything else goes to the general failure dialog.
                3005, 3006 ->
                    context?.gotoBindCard(
                        screenName
                    )

                3304 -> {
                    this.commonToast(msg)
                    LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
                }

                else -> {
                    if (rechargeTimes >= 3) {
                        this.commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                    }
                    if (listOf(9002, 9005, 9006).contains(code)) {
                        poorNetworkErrorInRecharge(isRechargeAfter = true, payload)
                    } else {
                        anotherErrorInRecharge(code, msg)
                    }
                }
            }
        }, {
            progress?.isVisible = it
        })
    }

    /**
     * 卡支付充值（3DS 之前）
     */
    internal fun toPurchaseBefore(productId: String) {
        // With no connection, the retry dialog is shown at once without calling the server; its
        // retry repeats this method with the same productId.
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            poorNetworkErrorInRecharge(isRechargeAfter = false, productId)
            return
        }
        // Only failure and progress callbacks are passed here; a 3DS request or a success arrives
        // through rechargeResultData and rechargeResultObserver.
        viewModel.cardsRechargeBefore(
            productId, conId, 1,
            extraRewardsGiftId, source, rfSource, { code, msg ->
                CollectHelper.collectUV(1103)
                when (code) {
                    3005, 3006 ->
                        context?.gotoBindCard(
                            screenName
                        )

                    3304 -> {
                        this.commonToast(msg)
                        LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
                    }

                    else -> {
                        if (rechargeTimes >= 3) {
                            this.commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                        }
                        if (listOf(9002, 9005, 9006).contains(code)) {
                            poorNetworkErrorInRecharge(isRechargeAfter = false, productId)
                        } else {
                            anotherErrorInRecharge(code, msg)
                        }
                    }
                }
            }, {
                progress?.isVisible = it
            })
    }

    /**
     * The string is a 3DS payload when isRechargeAfter is true and a product id otherwise, so
     * retry repeats the exact stage that failed.
     */
    private fun poorNetworkErrorInRecharge(isRechargeAfter: Boolean, s: String) {
        context?.rechargeFailDialog(
            0, "", 0, iapEnable,
            {
                if (isRechargeAfter) {
                    toPurchaseAfter(s)
                } else {
                    toPurchaseBefore(s)
                }
            }
        )
    }

    private fun noCardErrorInRecharge(code: Int, msg: String) {
        context?.rechargeFailDialog(
            code, msg, 0, iapEnable,
            onLinkACard = {
                context?.gotoBindCard(
                    screenName
                )
            },
            onPayWithGoogle = {
                context.changePaymentByGoogle {
                    isPaymentByCard = false
                    changePaymentUI(false)
                }
            }
        )
    }

    private fun anotherErrorInRecharge(code: Int, msg: String) {
        // The card list is fetched first so that the failure dialog knows how many cards are
        // saved; its options rebind a card, switch to Google Play, or retry the card purchase with
        // the current bonus product.
        viewModel.getCardList {
            context?.rechargeFailDialog(
                code, msg, it.creditCards.size, iapEnable,
                onLinkACard = {
                    context?.gotoBindCard(
                        screenName
                    )
                },
                onPayWithGoogle = {
                    context.changePaymentByGoogle {
                        isPaymentByCard = false
                        changePaymentUI(false)
                    }
                },
                onChooseAnotherWay = {
                    viewModel.rechargeBonusLiveData.value?.let { data ->
                        toPurchaseBefore(data.productId)
                    }
                },
            )
        }
    }


    private fun showList(
        title: String? = null,
        msg: String? = null,
        negativeTxt: String? = null,
        onNegative: (() -> Unit)? = null
    ) {
        val ctx = context ?: return
        XPopup.Builder(ctx)
            .autoDismiss(false)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(true)
            .asCustom(
                VenusThreeBtnDialog(
                    ctx,
                    title ?: ctx.getString(R.string.fb_pay_card_failed_alert_title),
                    msg ?: ctx.getString(R.string.fb_live_poor_connection_message),
                    "",
                    negativeTxt
                        ?: ctx.getString(R.string.fb_pay_card_failed_alert_btn_try_again),
                    false,
                    onPositive = {},
                    onNegative = { onNegative?.invoke() }
                )
            )
            .show()
    }

    /**
     * BillingHelper keeps rfSource and the callback in shared static fields, so both must be set
     * before queryAndPay; onDismiss clears the callback afterwards.
     */
    internal fun checkOutWithIap(iapProductId: String, totalCoins: Int) {
        loading.isVisible = true
        MyEventLogger.logFirebaseEvent(
            "click_coin_package",
            "checkout_view",
            bundleOf("count" to iapProductId)
        )
        BillingHelper.billingRechargeRfSource = rfSource
        BillingHelper.billingCallback = (object : BillingHelper.BillingCallback {
            override fun onSuccess() {
                // Billing callbacks may arrive off the main thread, so view changes are posted to
                // the main dispatcher through lifecycleScope.
                lifecycleScope.launch(Dispatchers.Main) {
                    loading?.isVisible = false
                    isRechargeSuccess = true
                    dismiss()
                }
            }

            override fun onSuccessToast(toastContent: String) {
                this@WelcomeRechargeBonusDialog.commonToast(toastContent)
            }

            override fun onFailed(billingResult: String, purchases: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    loading?.isVisible = false
                }
                // Failures and cancels are both reported with the raw billing result and
                // purchases, keyed by product id.
                sharedViewModel.iapFailureReport(iapProductId, billingResult, purchases)
            }

            override fun onCancel(billingResult: String, purchases: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    loading?.isVisible = false
                }
                sharedViewModel.iapFailureReport(iapProductId, billingResult, purchases)
            }

            // The check tip either hides the loading overlay and keeps the popup open, or closes
            // the popup.
            override fun onIapError(code: Int, msg: String, json: String?, isFirstRecharge: Int?) {
                context?.iapRechargeCheckTip(
                    {
                        loading?.isVisible = false
                    },
                    {
                        dismiss()
                    }
                )
            }

        })
        BillingHelper.queryAndPay(
            iapProductId,
            source,
            1,
            conId,
            context as Activity,
            position,
            onStartConsume = {
                progressDialog?.show()
            }, onFinishedConsume = {
                mainHandler.postDelayed({
                    progressDialog?.dismiss()
                }, 1000L)
            }
        )
    }

    /**
     * The view model comes from the app-level provider, not from this popup.
     */
    override fun initViewModel(): WelcomeRechargeBonusViewModel =
        VenusApp.appInstance.appViewModelProvider.get(WelcomeRechargeBonusViewModel::class.java)

    override fun getImplLayoutId(): Int = R.layout.dialog_welcome_recharge_bonus

    //弹窗提示
    private fun selectPaymentMethod() {
        val ctx = context ?: return

        val items = arrayOf<CharSequence>(
            ctx.getString(R.string.fb_card),
            ctx.getString(R.string.fb_aos_google),
            ctx.getString(R.string.fb_cancel)
        )

        AlertDialog.Builder(ctx)
            .setTitle(ctx.getString(R.string.fb_Pay_first_change_method_message))
            .setItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        isPaymentByCard = true
                        changePaymentUI(true)
                    }

                    1 -> {
                        isPaymentByCard = false
                        changePaymentUI(false)
                        dialog?.dismiss()
                    }

                    else -> dialog?.dismiss() // 2 = 取消
                }
            }
            .create()
            .show()
    }

    //弹窗提示
    internal fun goChooseWayOfPay() {
        val ctx = context ?: return

        val chooseWayOfPayDialog = ChooseWayOfPayDialog(
            context = ctx,
            iap = false,
            position = null,
            onChooseCard = {
                isPaymentByCard = true
                changePaymentUI(true)
            },
            onChooseIAP = {
                isPaymentByCard = false
                changePaymentUI(false)
            }
        )

        XPopup.Builder(ctx)
            .autoDismiss(false)
            .isDestroyOnDismiss(true)
            .asCustom(chooseWayOfPayDialog)
            .show()
    }

    /**
     * Card mode shows the reward at full opacity with no strike-through. Google Play mode dims it
     * to 0.3 and strikes the gift name, since the card reward does not apply; the and-inv clears
     * only the strike flag and keeps the other paint flags.
     */
    private fun changePaymentUI(paymentByCard: Boolean) {
        if (paymentByCard){
            extraRewardsGift.alpha = 1f
            extraRewardsLLC.alpha = 1f
            rewardsGiftName.paintFlags = rewardsGiftName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            payWithCard.setText(R.string.fb_pay_with_card)
        } else {
            extraRewardsGift.alpha = 0.3f
            extraRewardsLLC.alpha = 0.3f
            rewardsGiftName.paintFlags = rewardsGiftName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            payWithCard.setText(R.string.fb_pay_with_google)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cleared on every dismiss so that a late billing result cannot call into a closed popup.
        BillingHelper.billingCallback = null
        // A forced dismiss skips the result callback entirely.
        if (forceDismiss) {
            return
        }
        if (!isOpenRecharge) {
            onDialogDismiss.invoke(isRechargeSuccess)
        }
    }
}
