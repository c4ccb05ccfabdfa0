/*
 * Holds the user on a blocking screen while a coin balance is negative, shows the negative Android
 * and iOS balances, and offers a recharge flow. On start it turns off in-app notifications,
 * releases both sockets, checks unconsumed billing transactions, sets up observers and the charge
 * button, and then requests the balance and an intercept check. The intercept check decides when
 * to leave: a zero negCoinInt sends the user to MainActivity when a session id is set, and any
 * other value is saved to SessionPreferences. The charge button leads, through rechargeBonusData,
 * to either the welcome bonus dialog or the package dialog. A successful purchase runs the
 * intercept check again.
 */
package com.taldazo.venus.app.main

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityNegativeCoinInterceptBinding
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.commonToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NegativeCoinInterceptActivity : BaseActivity<NegativeCoinInterceptViewModel, ActivityNegativeCoinInterceptBinding>() {
    /**
     * Counts loading starts not yet matched by a finish. Only loadingUi reads or writes it.
     */
    private var showLoadingUICount = 0

    /**
     * Kept so that showLiveRechargeDialog can refuse to open a second package dialog while this
     * one is showing.
     */
    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    /**
     * Tag passed as the position to the balance and package requests and to both recharge dialogs.
     */
    private val activityName = "negCoinRecharge"

    override fun initData(savedInstanceState: Bundle?) {
        allowInAppNotify = false
        VenusSocket.releaseSocket()
        VenusSocket.releaseLiveSocket()

        binding.apply {
            subtitle.text = getString(R.string.fb_login_recharge_title, SessionPreferences.userName)
        }

        BillingHelper.checkUnconsumedTransactions()

        initObserver()
        initListener()

        // These requests start only after initObserver and initListener have run, so their results
        // reach the observers set up above.
        viewModel.getAccountBalance(activityName)

        viewModel.appInterceptCheck()
    }

    private fun initObserver() {
        // Example: coin -1200 and iOS 50 gives only the current-coins string. When both are
        // negative, the Android and iOS strings are joined by ", ". When neither is negative, the
        // text is empty. Whichever of the two balance sources emits last sets the text.
        sharedViewModel.accountBalanceData.observe(this) {
            binding.apply {
                currentCoinTV.text = if (it.coinBalance.balance.toLong() < 0) {
                    if (it.iosCoinBalance.balance.toLong() < 0) "${
                        getString(
                            R.string.fb_login_recharge_android_coins,
                            VenusNumberFormatter.formatThousand(it.coinBalance.balance.toLong())
                        )
                    }, ${
                        getString(
                            R.string.fb_login_recharge_ios_coins,
                            VenusNumberFormatter.formatThousand(it.iosCoinBalance.balance.toLong())
                        )
                    }" else {
                        getString(R.string.fb_login_recharge_current_coins, VenusNumberFormatter.formatThousand(it.coinBalance.balance.toLong()))
                    }
                } else if (it.iosCoinBalance.balance.toLong() < 0) {
                    getString(R.string.fb_login_recharge_ios_coins, VenusNumberFormatter.formatThousand(it.iosCoinBalance.balance.toLong()))
                } else {
                    ""
                }
            }
        }

        // Formats the text exactly like the sharedViewModel observer above, so a change to one
        // must be copied to the other.
        viewModel.accountBalanceData.observe(this) {
            binding.apply {
                currentCoinTV.text = if (it.coinBalance.balance.toLong() < 0) {
                    if (it.iosCoinBalance.balance.toLong() < 0) "${
                        getString(
                            R.string.fb_login_recharge_android_coins,
                            VenusNumberFormatter.formatThousand(it.coinBalance.balance.toLong())
                        )
                    }, ${
                        getString(
                            R.string.fb_login_recharge_ios_coins,
                            VenusNumberFormatter.formatThousand(it.iosCoinBalance.balance.toLong())
                        )
                    }" else {
                        getString(R.string.fb_login_recharge_current_coins, VenusNumberFormatter.formatThousand(it.coinBalance.balance.toLong()))
                    }
                } else if (it.iosCoinBalance.balance.toLong() < 0) {
                    getString(R.string.fb_login_recharge_ios_coins, VenusNumberFormatter.formatThousand(it.iosCoinBalance.balance.toLong()))
                } else {
                    ""
                }
            }
        }

        viewModel.interceptCheckLD.observe(this) {
            // Zero means the account is no longer held here, so rechargeSuccess runs. Any other
            // value is saved for later reads.
            if (it.negCoinInt == 0) {
                rechargeSuccess()
            } else {
                SessionPreferences.negCoinInt = it.negCoinInt
            }
        }

        defaultEventBus.observe(this) {
            when (it) {
                is ForceLogoutEvent -> {
                    // The lambda gets a boolean that shows or hides the loading overlay, found by
                    // id. It does nothing if that view is missing.
                    showForceLogoutCurrentDialog(
                        SessionPreferences.id,
                        {
                            findViewById<FrameLayout>(R.id.loadingAnimContainer)?.let { it2 ->
                                it2.visibility = if (it) View.VISIBLE else View.GONE
                            }
                        },
                        it.message
                    )
                }
            }
        }

        viewModel.loadingStatsLiveData.observe(this) {
            // Each LOADING status raises the counter, and every other status lowers it.
            loadingUi(it == StatusEvent.LOADING)
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        viewModel.rechargeBonusData.observe(this) {
            // If the user has already recharged, packages are fetched and the package dialog
            // opens, with isFirstRecharge always false on this path. If not, the welcome bonus
            // dialog opens with card payment.
            if (it.first.recharged) {
                viewModel.getRechargePackages(0, null, "HSB", activityName) { livePackageList, livePackageExt ->
                    goRecharge(
                        source = it.second,
                        balance = 0,
                        position = activityName,
                        livePackageList = livePackageList,
                        livePackageExt = livePackageExt,
                        rfSource = "HSB",
                        isFirstRecharge = !it.first.recharged,
                        onlyRecharge = true
                    )
                }
            } else {
                showWelcomeRechargeBonusDialog(0, it.second, isPaymentByCard = true, isPaymentFixed = false, rfSource = "HSB", onlyRecharge = true)
            }
        }
    }

    // The overlay stays visible until every pending load has finished.
    private fun loadingUi(isShow: Boolean) {
        // Example: two LOADING events make the count 2. The first finish lowers it to 1 and the
        // overlay stays visible. The second finish resets it to 0 and hides the overlay. Extra
        // finishes at 0 leave it at 0 and hidden.
        binding.loadingAnimContainer.visibility = if (if (isShow) {
                ++showLoadingUICount
                true
            } else {
                if (showLoadingUICount <= 1) {
                    showLoadingUICount = 0
                    false
                } else {
                    --showLoadingUICount
                    true
                }
            }
        ) View.VISIBLE else View.GONE
    }

    private fun rechargeSuccess() {
        // With no session id nothing happens: negCoinInt keeps its value and this screen stays
        // open.
        if (SessionPreferences.id.isEmpty()) return
        SessionPreferences.negCoinInt = 0
        startActivity(
            Intent(
                this,
                MainActivity::class.java
            )
        )
        // Finishing after starting MainActivity removes this screen from the back stack.
        finish()
    }

    private fun initListener() {
        binding.apply {
            // An empty click listener makes the overlay take taps, so the charge button beneath
            // cannot be pressed while loading.
            loadingAnimContainer.setOnClickListener {  }

            btnCharge.setOnClickListener {
                // negativeCoinRechargeClicked runs on the IO dispatcher. showBonusTips(10) is
                // called only when it returns true.
                lifecycleScope.launch(Dispatchers.IO) {
                    if (viewModel.negativeCoinRechargeClicked()) {
                        viewModel.showBonusTips(10)
                    }
                }
            }
        }
    }

    /**
     * Reorders its arguments into the order that showLiveRechargeDialog expects.
     */
    private fun goRecharge(
        source: Int,
        balance: Long,
        position: String?,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        showLiveRechargeDialog(balance, position, source, livePackageList, livePackageExt, rfSource, isFirstRecharge, onlyRecharge, isPaymentByCard, rewardsGiftId)
    }

    private fun showLiveRechargeDialog(
        balance: Long,
        position: String?,
        source: Int,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        // Only one package dialog is shown at a time. A call made while one is showing is dropped,
        // together with its package list.
        if (liveRechargeDialog != null && (liveRechargeDialog as LiveRechargeDialog).isShow) return
        // In onClose, byFirstCall reopens the welcome dialog, which receives isFirstRecharge as
        // its isPaymentFixed argument. isSuccess runs the intercept check again.
        liveRechargeDialog = LiveRechargeDialog(
            context = this,
            livePackageList = livePackageList,
            livePackageExt = livePackageExt,
            balance = balance,
            conversationId = SessionPreferences.recentConversationID,
            position = position,
            source = source,
            liveId = "-1",
            isFirstRecharge = isFirstRecharge,
            isPaymentByCard = isPaymentByCard,
            rewardsGiftId = rewardsGiftId,
            rfSource = rfSource,
            onClose = { byFirstCall, isSuccess, _ ->
                if (byFirstCall) showWelcomeRechargeBonusDialog(
                    balance,
                    source,
                    isPaymentByCard,
                    isFirstRecharge,
                    rfSource,
                    onlyRecharge
                )
                if (isSuccess) {
                    // A zero result from this check lets the interceptCheckLD observer leave for
                    // MainActivity.
                    viewModel.appInterceptCheck()
                }
            }
        )
        // Built without a shadow or drag, and destroyed on dismiss, so each call creates a new
        // dialog instance.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .enableDrag(false)
            .asCustom(liveRechargeDialog).show()
    }

    private fun showWelcomeRechargeBonusDialog(balance: Long, source: Int, isPaymentByCard: Boolean, isPaymentFixed: Boolean, rfSource: String?, onlyRecharge: Boolean = false) {
        // Overwritten on every call with no isShow check, unlike the package dialog.
        // gotoMoreRecharge opens the package dialog with isFirstRecharge true and the card flag
        // chosen in the bonus dialog. That dialog's onClose can in turn reopen this one.
        welcomeRechargeBonusDialog =
            WelcomeRechargeBonusDialog(
                this,
                balance,
                isPaymentByCard = isPaymentByCard,
                isPaymentFixed = isPaymentFixed,
                source = source,
                null,
                rfSource = rfSource,
                onDialogDismiss = {

                },
                gotoMoreRecharge = { livePackageList: List<LivePackageData>, livePackageExt: LivePackageExt?, isBackByCard: Boolean, rewardsGiftId: String? ->
                    goRecharge(source, balance, activityName, livePackageList, livePackageExt, rfSource, true, onlyRecharge,  isBackByCard, rewardsGiftId)
                }
            )
        // Destroyed on dismiss, so a later call must build a new WelcomeRechargeBonusDialog, as
        // done above.
        XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(welcomeRechargeBonusDialog as BasePopupView).show()
    }

    /**
     * The view model is scoped to this activity, so sharedViewModel is a separate source of
     * balance data.
     */
    override fun initViewModel(): NegativeCoinInterceptViewModel = getActivityViewModel(NegativeCoinInterceptViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.activity_negative_coin_intercept, viewModel)
}
