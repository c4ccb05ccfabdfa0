/*
 * Shows a bottom popup with coin packages in a three-column grid and runs the purchase of the
 * chosen package, either through in-app billing (BillingHelper) or through a card flow driven by
 * the application-scoped LiveRechargeViewModel. Tapping a package stores it in packageData and
 * sets isChoosing. Depending on the package method and the IAP flag, the tap then calls the view
 * model, and the observers registered in initData route the reply to IAP checkout, the one-time
 * card bonus popup, card binding or the bonus checkout popup. A card payment runs
 * toPurchaseBefore, may pass through a 3DS activity whose result returns on the event bus, and
 * ends in toPurchaseAfter; each failure opens a retry or alternative-payment dialog. Success goes
 * through rechargeSuccess, and onDismiss then reports the outcome through onClose.
 */
package com.taldazo.venus.app.live.ui.gift

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.live.ui.Checkout3dsActivity
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemRechargeBinding
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.PayResult3dsEvent
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.model.RechargeResult
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.VenusStringTemplate
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.changePaymentByGoogle
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.firstRechargeLinkCardClose
import com.taldazo.venus.utils.gotoBindCard
import com.taldazo.venus.utils.iapRechargeCheckTip
import com.taldazo.venus.utils.rechargeFailDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.stripe.android.PaymentConfiguration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import splitties.activities.start
import splitties.intents.start
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.titleResource
import splitties.mainhandler.mainHandler

import timber.log.Timber

/**
 * Takes the initial package list, the balance shown until the server balance arrives, and tracking
 * values (position, source, rfSource, liveId) passed to the view model and logs. onClose receives
 * (first-recharge flag, paid, isPaymentByCard) when the popup closes, and rechargeState is invoked
 * with 1 after a bonus or card-bonus success.
 */
@SuppressLint("ViewConstructor",  "SetTextI18n")
class LiveRechargeDialog(
    context: Context,
        var livePackageList: List<LivePackageData>,
        var livePackageExt: LivePackageExt?,
    val balance: Long,
        var conversationId: String,
    val position: String?,
    val source: Int,
    val liveId: String?,
    val isFirstRecharge: Boolean,
        var isPaymentByCard: Boolean = false,
    val rewardsGiftId: String? = null,
        val rfSource: String? = null,
    val onClose: (isFirstChargeOnClose: Boolean, isPaySuccess: Boolean, isPaymentByCard: Boolean) -> Unit,
        val rechargeState: ((Int) -> Unit)? = null
) : VenusBottomPopup<LiveRechargeViewModel>(context) {

    companion object {
        const val HHGP = "HHGP"
        const val HLGP = "HLGP"
        const val HPG = "HPG"
        const val HSB = "HSB"
    }

    /**
     * Guards against re-entry while a tap is being processed: set in the adapter's click handler,
     * and cleared by view-model error and loading callbacks, by errorInfo, by each checkout start
     * and once a bonus popup is shown.
     */
    internal var isChoosing = false
    /**
     * Only read, by the card failure handlers: at 3 or more they add a toast suggesting another
     * payment method before the failure dialog.
     */
    private var rechargeTimes = 0

    /**
     * Set by rechargeSuccess and by the card-bonus close callback; dismiss reads it to skip the
     * live_claim confirmation, and onDismiss reads it to choose the onClose arguments.
     */
    private var isPaySuccess = false

    /**
     * Lets dismiss skip the live_claim "give up?" confirmation; set when the user confirms or when
     * the claim-already-received event arrives.
     */
    private var giveUpLiveClaim = false

    /**
     * Built on first use, when in-app billing starts consuming a purchase; if construction throws,
     * the error is logged and the value stays null, so the later show and dismiss calls through ?.
     * do nothing.
     */
    private val progressDialog: ProgressDialog? by lazy {
        var progressDialog: ProgressDialog? = null
        try {
            progressDialog = ProgressDialog(context)
            val drawable = ColorDrawable(Color.TRANSPARENT)
            progressDialog.window?.setBackgroundDrawable(drawable)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setProgressPercentFormat(null);
            progressDialog.isIndeterminate = true
            progressDialog.setMessage(VenusStringTemplate.template.live_show.charge_dialog.protect_message)
            progressDialog.setCancelable(false)
        } catch (e: Exception) {
            Timber.e(e, "Create progress dialog fail")
        }
        progressDialog
    }
    /**
     * The package last tapped in the grid; observers and retry lambdas read it to restart a
     * checkout after card binding, errors or a change of payment method.
     */
    internal var packageData: LivePackageData? = null

    /**
     * Runs after a card is bound: only events whose payload equals screenName are handled, and
     * then the card purchase restarts for the stored product.
     */
    private var cardSuccessObserver = Observer<Any> {
        if (it == screenName) {
            XLogManager.paymentProcess(screenName ?: "", position ?: "","bind_card_s")
            packageData?.productId?.let { it ->
                Timber.d("handle card success")
                toPurchaseBefore(it)
            }
        }
    }
    /**
     * When the card-link screen closes on a first recharge with IAP enabled,
     * firstRechargeLinkCardClose offers a fallback, and its callback starts IAP checkout of the
     * stored package.
     */
    private var linkCardCloseObserver = Observer<Any> {
        if (isFirstRecharge) {
            if (iapEnable) {
                XLogManager.paymentProcess(screenName ?: "", position ?: "","bind_card_f")
                context.firstRechargeLinkCardClose {
                    packageData?.let { pkg ->
                        checkOutWithIap(pkg)
                    }
                }
            }
        }
    }
    /**
     * Handles the 3DS result posted by Checkout3dsActivity, matched by rfSource against
     * screenName, the value passed to that activity as rf_source.
     */
    private var payBackObserver = Observer<Any> {
        if (it is PayResult3dsEvent) {
            if (it.rfSource == screenName) {
                // Clears the tag so a second delivery of the same event object no longer matches
                // and cannot complete or fail the payment twice.
                it.rfSource = ""
                Timber.d("3ds: pay callback, type=${it.type}, msg=${it.value}")
                when (it.type) {
                    // Type 1 shows the insufficient-funds message; every other type except 2 and 4
                    // shows the generic 3DS failure text.
                    1 -> {
                        anotherErrorInRecharge(
                                fail_resource = context.getString(R.string.fb_pay_card_3ds_failed_insufficient_funds)
                        )
                    }
                    // With a value, types 2 and 4 finish the payment by passing that value to
                    // toPurchaseAfter as the payment intent id; without one they fail like the
                    // other types.
                    2 ,4-> {
                        it.value?.let { id ->
                            toPurchaseAfter(id)
                        } ?: anotherErrorInRecharge(
                                fail_resource = context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }
                    3 ,5-> {
                        anotherErrorInRecharge(
                                fail_resource = context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }
                    6 ,7 ,8 -> {
                        anotherErrorInRecharge(
                                fail_resource = context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }
                    else -> {
                        anotherErrorInRecharge(
                                fail_resource = context.getString(R.string.fb_pay_card_3ds_failed)
                        )
                    }
                }
            }
        }
    }
    /**
     * Reacts to the view model's recharge result: a result carrying a secret with action set needs
     * 3DS authentication, and any other result is treated as a completed payment.
     */
    private var rechargeResultObserver = Observer<Any> {
        if (it is RechargeResult) {
            if (it.secret != null && it.action == true) {
                // Configures the payment SDK with the returned publishable key before opening
                // Checkout3dsActivity, which reports back through payBackObserver.
                context.applicationContext.let { app ->
                    it.pkKey?.let { pk ->
                        PaymentConfiguration.init(app, pk)
                        val intent = Intent(context, Checkout3dsActivity::class.java)
                        intent.putExtra("pay_public_secret", it.secret)
                        intent.putExtra("rf_source", screenName)
                        context.startActivity(intent)
                    }
                }
            } else {
                it.coins
                // Completion path: refreshes the backpack, records metric 1102, shows the credited
                // amount, then marks success and closes.
                sharedViewModel.getBackpackList()
                CollectHelper.collectUV(
                    code = 1102)
                commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, it.amount.toString()))

                rechargeSuccess()
                dismiss()
            }
        }
    }

    /**
     * Card flow step one. If there is no network it skips the request and opens the
     * network-failure dialog, whose retry calls this method again with the same product.
     */
    internal fun toPurchaseBefore(productId: String) {
        val isNetWork = NetworkUtils.isConnected(VenusApp.appInstance)
        if (!isNetWork) {
            poorNetworkErrorInRecharge(false, productId)
            return
        }
        // An empty conversationId is sent as null, and the first-recharge flag as 1 or 0. No
        // success lambda is passed; the two lambdas handle errors and toggle the loading overlay.
        viewModel.cardsRechargeBefore(
                productId = productId,
                conId = if (conversationId.isEmpty()) null else conversationId,
                isFirstRecharge = if (isFirstRecharge) 1 else 0,
                rewardsGiftId,
                activityName = position,
                source = source,
                rfSource = rfSource,
                { code, msg ->
                    CollectHelper.collectUV(
                        code = 1103)
                    XLogManager.paymentProcess(screenName ?: "", position ?: "","pay_f")

                    when (code) {
                        // 3005 opens card binding, tagged with screenName so cardSuccessObserver
                        // can resume this purchase once binding succeeds.
                        3005 -> {
                            // need bind card
                            context?.gotoBindCard(screenName)
                        }
                        3006 -> {
                            // not a card
                            noCardErrorInRecharge(code, msg)
                        }
                        // 3304 shows the server message and posts the claim-received event; the
                        // observer in initData then sets giveUpLiveClaim and dismisses without the
                        // live_claim confirmation.
                        3304 -> {
                            commonToast(msg)
                            LiveEventBus.get<Any>("event_live_claim_have_got").post(Any())
                        }
                        else -> {
                            if (rechargeTimes >= 3) {
                                commonToast(R.string.fb_pay_card_confirm_view_fail_choose_another)
                            }
                            // Example: code 9005 opens the network dialog with isAfter false, so
                            // Try again re-runs toPurchaseBefore(productId); a code such as 4000
                            // goes to the generic failure dialog.
                            if (listOf(9002, 9005, 9006).contains(code)) {
                                poorNetworkErrorInRecharge(false, productId)
                            } else {
                                anotherErrorInRecharge(code, msg)
                            }
                        }
                    }
                },
                { visible ->
                    findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = if (visible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
        )
    }

    /**
     * Card flow final step, after 3DS: productId here holds the payment intent id from the 3DS
     * result, not a package product id.
     */
    internal fun toPurchaseAfter(productId: String) {
        viewModel.cardsRechargeAfter(
                paymentIntentId = productId,
                conId = if (conversationId.isEmpty()) null else conversationId,
                isFirstRecharge = if (isFirstRecharge) 1 else 0,
                rewardsGiftId,
                activityName = position,
                source = source,
                rfSource = rfSource,
                { it?.let { res ->
                    sharedViewModel.getBackpackList()
                    CollectHelper.collectUV(
                        code = 1102)
                    // Success mirrors rechargeResultObserver: backpack refresh, metric 1102, toast
                    // with res.amount, rechargeSuccess and dismiss.
                    this.commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, res.amount.toString()))

                    rechargeSuccess()
                    dismiss()
                }
                },
                { code, msg ->
                    CollectHelper.collectUV(
                        code = 1103)
                    XLogManager.paymentProcess(screenName ?: "", position ?: "","pay_f")

                    when (code) {
                        3005 -> {
                            // need bind card
                            context?.gotoBindCard(screenName)
                        }
                        3006 -> {
                            // not a card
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
                            if (listOf(9002, 9005, 9006).contains(code)) {
                                // Unlike toPurchaseBefore, network errors pass isAfter true, so a
                                // retry repeats this completion step with the same intent id
                                // instead of starting a new payment.
                                poorNetworkErrorInRecharge(true, productId)
                            } else {
                                anotherErrorInRecharge(code, msg)
                            }
                        }
                    }
                },
                { visible ->
                    findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = if (visible) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

        )
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun initData() {
        // Set first because the observers registered below compare event payloads with screenName
        // and the log calls read it.
        screenName = "LiveRechargeDialog"
        position?.let {
            XLogManager.paymentProcess(
                screenName = null,
                eventCategory = it,
                action = "view_recharge_list")
        }
        // The back arrow appears only on a first recharge opened from first_popup.
        findViewById<AppCompatImageView>(R.id.back).visibility = if (isFirstRecharge && position == "first_popup") {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The FAQ button depends on the cfaqs feature flag; when the init data is still null the
        // button stays hidden.
        findViewById<AppCompatImageView>(R.id.info).visibility = if (VenusApp.appInstance.appInitDataCache?.appFeature?.cfaqs == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Sets a provisional title; the packagesExtData observer below replaces it with the title
        // from livePackageExt once that value is delivered.
        if (isFirstRecharge) {
            findViewById<TextView>(R.id.titleContainer).setText(R.string.fb_pay_first_title)
        } else {
            if (position == "first_popup") {
                findViewById<TextView>(R.id.titleContainer).setText(R.string.fb_pay_first_title)
            }
        }
        findViewById<RecyclerView>(R.id.rechargeList).adapter = adapter
        // The grid uses three columns, so the six placeholder items below fill two rows until real
        // packages are delivered.
        findViewById<RecyclerView>(R.id.rechargeList).layoutManager = GridLayoutManager(context, 3)

        // Placeholder packages with empty ids and zero amounts give the grid a filled shape while
        // loading; packagesData replaces them.
        val fakeData = LivePackageData("", "", 0, 0, 0F, 0, 0)
        adapter.list = listOf(fakeData, fakeData, fakeData, fakeData, fakeData, fakeData)
        adapter.notifyDataSetChanged()

        // The view model comes from the application-wide provider and outlives this popup, so it
        // is reset before this dialog posts its packages and attaches its observers.
        viewModel.reset()

        MyEventLogger.logFirebaseEvent("click_coin_package", "live_view")
        viewModel.packagesData.postValue(livePackageList)
        viewModel.packagesExtData.postValue(livePackageExt)
        // First delivery of real packages hides the loading overlay and makes its background
        // transparent, so later overlay use only dims over the list.
        viewModel.packagesData.observe(this@LiveRechargeDialog) {
            findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
            findViewById<FrameLayout>(R.id.loadingAnimContainer)?.setBackgroundResource(R.color.transparent)

            adapter.list = it
            adapter.notifyDataSetChanged()
        }
                viewModel.packagesExtData.observe(this@LiveRechargeDialog) {
                    findViewById<TextView>(R.id.titleContainer)?.text = it?.title
                }

        // Reply to productBonus: with a saved card it opens the bonus checkout popup, otherwise
        // card binding; either way the tap guard is released when binding starts.
        viewModel.rechargeBonusLiveData.observe(this@LiveRechargeDialog) {
            if (it.hasCard) {
                checkOutWithTheLameWay(it)
            } else {
                context?.gotoBindCard(screenName)
                isChoosing = false
            }
        }

        // Every reported error releases the tap guard; for 6301 the message is also shown and the
        // balance reloaded.
        viewModel.errorInfo.observe(this@LiveRechargeDialog) {
            isChoosing = false
            if (it.first == 6301) {
                commonToast(it.second)
                sharedViewModel.getAccountBalance(position)
            }
        }

        viewModel.rechargeBonusData.observe(this@LiveRechargeDialog) {
            // The card bonus guide is shown at most once per account: the flag defaults to
            // true and is stored false under the user's key the first time the guide is shown.
            // It is never shown on a first recharge.
            if (it.first.show == 1 && SESSION.getSpValue(context, SESSION.isCardBonusGuideShowedInRecharge(), true) && !isFirstRecharge) {
                SESSION.setSpValue(
                    context = context,
                    name = SESSION.isCardBonusGuideShowedInRecharge(),
                    newValue = false,
                    defaultValue = true
                )
                packageData?.let { pkg ->
                    showCardBonusOnceDialog(pkg)
                }
            } else {
                // Without the one-time guide, a first recharge flagged as card payment goes to
                // binding; otherwise IAP checkout starts only while IAP is enabled.
                if (isPaymentByCard && isFirstRecharge) {
                    context?.gotoBindCard(screenName)
                    isChoosing = false
                } else if (iapEnable) {
                    packageData?.let { pkg ->
                        checkOutWithIap(pkg, null)
                    }
                }

            }
        }

        // Shows the constructor balance at once, then asks for the server balance, which the
        // observer below writes over it.
        findViewById<TextView>(R.id.coinBalance).text = context.getString(R.string.fb_coins_any, balance.toString())
        sharedViewModel.getAccountBalance(position)
        sharedViewModel.accountBalanceData.observe(this@LiveRechargeDialog) {
            findViewById<TextView>(R.id.coinBalance)?.text = context.getString(R.string.fb_coins_any, it.coinBalance.balance.toLong().toString())
        }

        // All four subscriptions use this popup as lifecycle owner, so they stop when it is
        // destroyed.
        LiveEventBus.get<Any>("event_handle_card_success").observe(this, cardSuccessObserver)
        LiveEventBus.get<Any>("event_link_card_close").observe(this, linkCardCloseObserver)
        LiveEventBus.get<Any>("default").observe(this, payBackObserver)
        viewModel.rechargeResultData.observe(this, rechargeResultObserver)

        // Routes the selected package like a grid tap, except that method 1 with IAP on starts IAP
        // checkout directly. Example: method 2 calls productBonus; method 1 with IAP off matches
        // neither branch and does nothing.
        findViewById<TextView>(R.id.recharge).setOnClickListener {
            packageData?.let { pkg ->
                if (pkg.method == 1 && iapEnable) {
                    checkOutWithIap(pkg)
                } else if (pkg.method == 2 || iapEnable){
                    viewModel.productBonus(pkg.productId,
                        if (isFirstRecharge) 1 else null,
                        position,
                        isLoading = { isChoosing = false },
                        onError = { _, _ -> isChoosing = false })
                }
            }
        }

        // An empty listener makes the overlay consume taps, so the grid and button underneath
        // cannot be used while it is visible.
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {  }

        findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            this.dismiss()
        }

        // Opens the coin FAQ page in the in-app web activity.
        findViewById<AppCompatImageView>(R.id.info).setOnClickListener {
            context?.run {
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = "https://app.example/coin_faqs/main"
                }
            }
        }

        // Any purchase path can end here when the server reports the claim was already received;
        // setting the flag first lets dismiss close the popup directly.
        LiveEventBus.get<Any>("event_live_claim_have_got").observe(this) {
            giveUpLiveClaim = true
            dismiss()
        }
    }

    override fun initViewModel(): LiveRechargeViewModel {
        // Application-scoped view model, shared across popup instances rather than tied to this
        // popup.
        return VenusApp.appInstance.getAppViewModelProvider()
            .get(LiveRechargeViewModel::class.java)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_rechange
    }



    /**
     * forceDismiss bypasses both the live_claim confirmation and the onClose report in onDismiss.
     */
    override fun dismiss() {
        if (forceDismiss) {
            super.dismiss()
            return
        }

        // Unpaid live_claim popups ask for confirmation first: "No" leaves the popup open, and
        // "Give up" sets the flag and calls dismiss again, which then reaches super.dismiss.
        if (position == "live_claim" && !isPaySuccess && !giveUpLiveClaim) {
            context?.run {
                val builder = AlertDialog.Builder(this)
                builder.titleResource = R.string.fb_pay_recharge_close_alert_title
                builder.messageResource = R.string.fb_pay_recharge_close_alert_message
                builder.setPositiveButton(R.string.fb_no, DialogInterface.OnClickListener { _, _ -> })
                builder.setNegativeButton(R.string.fb_give_up, DialogInterface.OnClickListener { dialog, id ->
                    giveUpLiveClaim = true
                    this@LiveRechargeDialog.dismiss()
                })
                val dialog = builder.create()
                dialog?.show()
            }
        } else {
            super.dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // BillingHelper keeps a single static callback, so it is cleared on close, and a billing
        // result arriving afterwards no longer reaches this popup.
        BillingHelper.billingCallback = null
        if (forceDismiss) {
            return
        }
        // A paid close always reports the first-recharge flag as false; an unpaid close reports
        // the constructor's isFirstRecharge.
        if (isPaySuccess) {
            onClose.invoke(false, true, isPaymentByCard)
        } else {
            onClose.invoke(isFirstRecharge, false, isPaymentByCard)
        }
    }

    /**
     * Grid adapter with single selection: oldItemIndex and newItemIndex hold the previous and
     * current selected positions, -1 meaning none.
     */
    class RechargeAdapter(
        var isFirstRecharge: Boolean,
        var list: List<LivePackageData>,
        val onClickItem: (livePackage: LivePackageData) -> Unit
    ) :
        RecyclerView.Adapter<RechargeItemViewHolder>() {
        @Volatile
        var oldItemIndex = -1
        @Volatile
        var newItemIndex = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeItemViewHolder {
            val inflater =
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.item_recharge,
                parent,
                false
            ) as ItemRechargeBinding
            return RechargeItemViewHolder(binding)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RechargeItemViewHolder, position: Int) {
            val item = list[position]
            holder.binding.livePackage = item
            holder.binding.isFirstRecharge = isFirstRecharge
            holder.binding.executePendingBindings()

            holder.binding.bonusCoins.text = "+${item.bonus} ${holder.itemView.context.getString(R.string.fb_coins)}"

            holder.itemView.setOnClickListener {
                // Example: with row 0 selected, tapping row 2 sets old to 0 and new to 2, and both
                // rows are redrawn so only row 2 keeps the selected background.
                oldItemIndex = newItemIndex
                newItemIndex = position
                if (oldItemIndex >= 0) {
                    notifyItemChanged(oldItemIndex)
                }
                if (newItemIndex >= 0) {
                    notifyItemChanged(newItemIndex)
                }
                onClickItem.invoke(item)
            }
            // Default selection: the first big_deal row bound while nothing is selected becomes
            // the selection; later big_deal rows and rows after a tap are left unchanged.
            if (item.activityIcon == "big_deal" && newItemIndex == -1){
                newItemIndex = position
            }
            holder.binding.container.setBackgroundResource(if (position == newItemIndex) R.drawable.bg_recharge_selected else R.drawable.bg_primary_button_brown)

            // Loads the big_deal badge from the remote template URL into every row, falling back
            // to the bundled icon on error; the visibility check below shows it only on big_deal
            // packages.
            VenusStringTemplate.template.recharge_list_activity_icons.big_deal?.let { url ->
                holder.itemView.context?.let {
                    Glide.with(it).load(url)
                        .skipMemoryCache(false)
                        .error(R.drawable.icon_big_deal)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.binding.bigDeal)
                }
            }
            holder.binding.bigDeal.visibility = if (item.activityIcon == "big_deal") {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

    class RechargeItemViewHolder(val binding: ItemRechargeBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Created with the constructor's isFirstRecharge and an empty list; initData fills it with
     * placeholders, then with the real packages.
     */
    val adapter = RechargeAdapter(
        isFirstRecharge,
        emptyList(),
        onClickItem = { packageData ->
            if (!isChoosing) {
                isChoosing = true
                this.packageData = packageData
                // Method 1 with IAP asks the view model for bonus tips; method 2, or any method
                // while IAP is on, requests product bonus data, whose reply reaches the
                // rechargeBonusLiveData observer.
                if (packageData.method == 1 && iapEnable) {
                    viewModel.showBonusTips(source)
                } else if (packageData.method == 2 || iapEnable) {
                    viewModel.productBonus(packageData.productId,
                        if (isFirstRecharge) 1 else null,
                        position,
                        isLoading = { isChoosing = false },
                        onError = { _, _ -> isChoosing = false })
                }
                // Selection is logged only for the first_popup and gift_topbar entry points.
                if (position == "first_popup" ||position == "gift_topbar" ) {
                    XLogManager.paymentProcess(screenName ?: "", eventCategory = position, "select_product")
                }
            }
        })

    /**
     * Read from app init data on every access, so a flag change applies to the next check; missing
     * data counts as disabled.
     */
    private val iapEnable get() = (VenusApp.appInstance.getAppInitData().value?.appFeature?.IAP_ENABLE ?: 0) == 1

    /**
     * Builds a failure popup with a title, message and one retry button; for a not-a-card failure
     * the message is replaced with the not-a-card text and the retry button text is left empty.
     */
    private fun showRechargeFailDialog(
        msg: String,
        notBindCard: Boolean,
        onPositive: (() -> Unit)? = null,
        onNegative: ((String, Boolean) -> Unit)? = null,
        title: String? = null,
        negativeTxt: String? = null
    ) {
        context?.run {
            val builder = XPopup.Builder(this)
                    .autoDismiss(false)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(true)
            val titleContainer = title ?: this.getString(R.string.fb_pay_card_failed_alert_title)
            val tipText = if (notBindCard) this.getString(R.string.fb_aos_not_a_card_message_to_pay) else msg
            val negBtnText = if (notBindCard) "" else (negativeTxt ?: this.getString(R.string.fb_pay_card_failed_alert_btn_try_again))
            val view = VenusThreeBtnDialog(this,
                    titleContainer,
                    tipText,
                    "",
                    negBtnText,
                    isShowOk = false,
                    onPositive = { onPositive?.invoke() },
                    onNegative = { onNegative?.invoke(msg, notBindCard) }
            )
            builder
                    .asCustom(view)
                    .show()
        }
    }

    /**
     * One-time card bonus popup; touching outside it or pressing back does not close it, so the
     * user must use its own buttons.
     */
    private fun showCardBonusOnceDialog(packageData: LivePackageData) {
        context?.run {
            MyEventLogger.logFirebaseEvent("click_coin_package", "card_bonus_once", bundleOf("count" to packageData.productId))
            val builder = XPopup.Builder(this)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
            val conversationId = if (this@LiveRechargeDialog.conversationId.isEmpty()) null else this@LiveRechargeDialog.conversationId
            // Passed as gotoIAP, so the bonus popup can start IAP checkout for this package and
            // get progress codes through its own callback.
            val startBonus = { onRecharge: ((Int) -> Unit)? ->
                checkOutWithIap(packageData, onRecharge)
            }

            // Marks the payment done before calling dismiss, so the popup closes without the
            // live_claim prompt and onClose reports success; it is logged with the fixed
            // first_popup category.
            val onClose: () -> Unit = {
                isPaySuccess = true
                rechargeState?.invoke(1)
                sharedViewModel.getAccountBalance(position)
                XLogManager.paymentProcess(screenName ?: "", "first_popup", "pay_s")
                dismiss()
            }

            val view = CardBonusOnceDialog(
                context = this,
                conId = conversationId,
                packageData = packageData,
                source = source,
                rfSource = rfSource,
                gotoIAP = startBonus,
                rechargeSuccess = onClose
            )
            builder
                .asCustom(view)
                .show()
            isChoosing = false
        }
    }

    /**
     * Starts in-app billing for the package's iapProductId; context must be an Activity for the
     * cast below. onRecharge receives 1 on success and 3 on failure, cancel or a missing product
     * id.
     */
    internal fun checkOutWithIap(packageData: LivePackageData, onRecharge: ((Int) -> Unit)? = null) {
        findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility = View.VISIBLE
        MyEventLogger.logFirebaseEvent("click_coin_package", "checkout_view", bundleOf("count" to packageData.iapProductId))
        packageData.iapProductId?.let { productId ->

            BillingHelper.billingRechargeRfSource = this@LiveRechargeDialog.rfSource
            // Replaces whatever callback BillingHelper held, so only the most recent checkout gets
            // results; onDismiss clears it.
            BillingHelper.billingCallback = (object : BillingHelper.BillingCallback {
                override fun onSuccess() {
                    // Billing results are switched to the main thread before touching the UI or
                    // the caller's onRecharge callback.
                    this@LiveRechargeDialog.lifecycleScope.launch(Dispatchers.Main) {
                        onRecharge?.invoke(1)
                        rechargeSuccess()
                    }
                }

                override fun onSuccessToast(toastContent:String) {
                    commonToast(toastContent)
                }

                override fun onFailed(billingResult: String, purchases: String) {
                    this@LiveRechargeDialog.lifecycleScope.launch(Dispatchers.Main) {
                        onRecharge?.invoke(3)
                        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
                    }
                    this@LiveRechargeDialog.sharedViewModel.iapFailureReport(productId, billingResult, purchases)
                }

                override fun onCancel(billingResult: String, purchases: String) {
                    this@LiveRechargeDialog.lifecycleScope.launch(Dispatchers.Main) {
                        onRecharge?.invoke(3)
                        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
                    }
                    this@LiveRechargeDialog.sharedViewModel.iapFailureReport(productId, billingResult, purchases)
                }

                // The check-tip dialog's refresh option retries with the stored packageData, not
                // the package passed to this call.
                override fun onIapError(code: Int, msg: String, json: String?, isFirstRecharge: Int?) {
                    this@LiveRechargeDialog.context?.run {
                        iapRechargeCheckTip(
                            onRefresh = {
                                this@LiveRechargeDialog.packageData?.let { pkg ->
                                    checkOutWithIap(pkg)
                                }
                            },
                            onDismiss = {
                                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
                            }
                        )
                    }
                }
            })

            BillingHelper.queryAndPay(
                productId,
                source,
                if (isFirstRecharge) 1 else 0,
                if (conversationId.isEmpty()) null else conversationId,
                context as Activity,
                activityName = position,
                onStartConsume = {
                    progressDialog?.show()
                },
                onFinishedConsume = {
                    mainHandler.postDelayed({
                        progressDialog?.dismiss()
                    }, 1000)
                }
            )
        } ?: run {
            onRecharge?.invoke(3)
            findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility = View.GONE
        }
        // Reached on every path, so the tap guard is released as soon as checkout starts or fails
        // to start.
        isChoosing = false
    }

    /**
     * Opens the bonus checkout popup for a user with a saved card; a visible loading overlay means
     * a checkout is already running, so the call returns early.
     */
    private fun checkOutWithTheLameWay(data: RechargeBonusData) {
        if (findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility == View.VISIBLE) return
        findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility = View.VISIBLE
        MyEventLogger.logFirebaseEvent("click_coin_package", "checkout_view", bundleOf("count" to data.productId))
        context?.run {
            val builder = XPopup.Builder(this)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true)
            // The popup reuses the title currently shown on this dialog as its page title.
            val pageName = findViewById<TextView>(R.id.titleContainer)?.text.toString()
            val pos = position
            val conversationId = if (this@LiveRechargeDialog.conversationId.isEmpty()) null else this@LiveRechargeDialog.conversationId
            val source = this@LiveRechargeDialog.source
            val rfSource = this@LiveRechargeDialog.rfSource
            // Success from the bonus popup reports state 1, runs rechargeSuccess and hides the
            // overlay.
            val onStartBonus = {
                rechargeState?.invoke(1)
                rechargeSuccess()
                findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility  = View.GONE
            }
            // Switching to IAP in the bonus popup checks out the stored package; the popup's data
            // argument is ignored.
            val onBonusTips: (RechargeBonusData) -> Unit = { _ ->
                packageData?.let {
                    checkOutWithIap(it, null)
                }
            }
            val onBonusCancel = {
                this@LiveRechargeDialog.commonToast(R.string.fb_pay_cancel)
                findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility  = View.GONE
            }
            val view = LiveRechargeBonusDialog(
                context = this,
                titleString = pageName,
                rechargeBonusData = data,
                position = pos,
                conId = conversationId,
                source = source,
                rfSource = rfSource,
                onSuccess = onStartBonus,
                onChooseIAP = onBonusTips,
                nothingHappened = onBonusCancel
            )
            builder
                .asCustom(view)
                .show()
            isChoosing = false
        }
    }


    /**
     * Sets isPaySuccess before the dismiss so the live_claim prompt is skipped and onDismiss
     * reports a paid close. The dismiss is posted to the main dispatcher, and the balance refresh
     * is requested right away.
     */
    internal fun rechargeSuccess() {
        isPaySuccess = true
        MyEventLogger.logFirebaseEvent("recharge_coin", "recharge_success", bundleOf("from" to position))
        XLogManager.paymentProcess(screenName ?: "", position ?: "", "pay_s")
        this@LiveRechargeDialog.lifecycleScope.launch(Dispatchers.Main) {
            dismiss()
        }
        sharedViewModel.getAccountBalance(position)
    }

    /**
     * Card-rejected failure: offers linking a card, or switching to IAP and checking out the
     * stored package; the IAP option is withheld for the live_claim position.
     */
    private fun noCardErrorInRecharge(code: Int, msg: String) {
        context?.rechargeFailDialog(
            code = code,
            msg = msg,
            cardSize = 0,
            iapEnable = iapEnable && position != "live_claim",
            onLinkACard = {
                context?.gotoBindCard(screenName)
            },
            onPayWithGoogle = {
                context.changePaymentByGoogle {
                    packageData?.let { pkg ->
                        checkOutWithIap(pkg)
                    }
                }
            }
        )
    }

    /**
     * No-network failure: Try again repeats the same step, using isAfter to choose between
     * starting the payment and finishing it with the same id.
     */
    private fun poorNetworkErrorInRecharge(isAfter: Boolean, productId: String) {
        context?.rechargeFailDialog(
            code = 0,
            msg = "",
            cardSize = 0,
            iapEnable = iapEnable && position != "live_claim",
            onTryAgain = {
                if (isAfter) {
                    toPurchaseAfter(productId)
                } else {
                    toPurchaseBefore(productId)
                }
            })
    }

    /**
     * Loads the card list first so the failure dialog can adapt to the card count; it offers
     * another payment way, IAP or linking a card, but no retry.
     */
    private fun anotherErrorInRecharge(code: Int = 0, fail_resource:String) {
        viewModel.getCardList {
            context?.rechargeFailDialog(
                    code = code,
                    msg = fail_resource,
                    cardSize = it.creditCards.size,
                    iapEnable = iapEnable && position != "live_claim",
                    onTryAgain = null,
                    onChooseAnotherWay = {
                        goChooseWayOfPay(iapEnable)
                    },
                    onPayWithGoogle = {
                        packageData?.let { pkg ->
                            checkOutWithIap(pkg)
                        }
                    },
                    onLinkACard = {
                        context?.gotoBindCard(screenName)
                    }
            )
        }
    }

    /**
     * Payment-method chooser: the card option restarts the card flow for the stored product, and
     * the IAP option starts IAP checkout.
     */
    internal fun goChooseWayOfPay(iap: Boolean) {
        context?.let {
            // Declared before assignment so the IAP lambda can dismiss the popup it belongs to.
            var popup: BasePopupView? = null
            popup = XPopup.Builder(it)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    ChooseWayOfPayDialog(it, iap, position,
                    onChooseCard = {
                        packageData?.productId?.let { toPurchaseBefore(it) }
                    },
                    onChooseIAP = {
                        packageData?.let { it1 ->
                            checkOutWithIap(it1, null)
                        }
                        popup?.dismiss()
                    })
                ).show()
        }
    }

}
