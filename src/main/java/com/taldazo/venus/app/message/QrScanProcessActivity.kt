/*
 * Shows a conversation screen opened with conversation name and id extras, and runs a chain of
 * gift and recharge popups from it. initData reads the extras, asks the view model for the
 * conversation, then registers observers and click listeners. The observers draw a blurred owner
 * portrait, show a prompt when chatState is 3, toast errors and toggle a loading animation.
 * Tapping the send-gift button requests gift sets, and their arrival opens the gift dialog. The
 * gift, recharge and welcome-bonus dialogs then reopen one another through callbacks; the gift and
 * recharge dialogs sit in fields that are checked so a second copy is not shown over a visible
 * one.
 */
package com.taldazo.venus.app.message

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityQrScanProcessBinding
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.lxj.xpopup.XPopup

class QrScanProcessActivity : BaseActivity<QrScanProcessViewModel, ActivityQrScanProcessBinding>() {
    /**
     * Assigned in initData before anything reads them; reading earlier would throw because they
     * are lateinit.
     */
    private lateinit var conName: String
    private lateinit var conId: String

    /**
     * Null until first opened; the null-safe isShow() check then yields null, which is not true,
     * so the first opening goes ahead.
     */
    private var liveGiftDialog: LiveGiftDialog? = null
    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null
    override fun initData(savedInstanceState: Bundle?) {
        screenName = javaClass.simpleName
        conName = intent.getStringExtra("conversation_name") ?: ""
        conId = intent.getStringExtra("conversation_id") ?: ""

        // The request is sent before the observers are registered, yet its result still reaches
        // them, since LiveData hands its latest value to an observer once it becomes active.
        viewModel.getConversationData(conId)
        findViewById<TextView>(R.id.conversationName).text = conName

        initObserver()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.sendGiftReJoinBtn).let { sendGiftSRJBtn ->
            sendGiftSRJBtn.setOnClickListener {
                // The lambda only toggles the loading animation; the gift sets themselves come
                // back through giftSetsLD, whose observer opens the gift dialog.
                viewModel.getGiftSets({ show: Boolean ->
                    findViewById<LottieAnimationView>(R.id.loading)?.visibility =
                        if (show) VISIBLE else GONE
                })
            }
        }
    }

    private fun initObserver() {
        viewModel.conversationLiveData.observe(this) { conversationResponseData ->
            findViewById<ImageView>(R.id.activityCover).let {
                if (it != null) {
                    // The owner's portrait is blurred with BlurTransformation(25, 8), and live_bg
                    // is shown while loading and if the load fails.
                    Glide.with(this@QrScanProcessActivity).load(conversationResponseData.owner?.portrait)
                        .apply(
                            RequestOptions.bitmapTransform(
                                BlurTransformation(25, 8)
                            )
                        )
                        .skipMemoryCache(false).error(R.drawable.live_bg).diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        ).placeholder(R.drawable.live_bg).into(it)
                }
            }
            findViewById<RelativeLayout>(R.id.nonGifterPrompt)?.let {
                // Only chatState 3 shows the prompt; every other value hides it, so the view is
                // reset on each emission.
                it.visibility = if (conversationResponseData.chatState == 3) VISIBLE else GONE
            }

        }
        viewModel.errorInfo.observe(this) {
            // errorInfo carries a pair, and only its second element is shown as the toast text.
            commonToast(this@QrScanProcessActivity, it.second)
        }
        // The animation is visible only for StatusEvent.LOADING; every other status hides it.
        viewModel.loadingStatsLiveData.observe(this) { event ->
            findViewById<LottieAnimationView>(R.id.loading)?.visibility =
                if (event == StatusEvent.LOADING) VISIBLE else GONE
        }
        viewModel.giftSetsLD.observe(this) {
            // Every emission opens the gift dialog with source 4, but popupOpenGift does nothing
            // while a gift dialog is already showing.
            popupOpenGift(4)
        }
    }

    private fun popupOpenGift(source: Int, rewardsGiftId: String? = null) {
        if (liveGiftDialog?.isShow() != true) {
            // The event and the liveSendGiftClicked flag are recorded only when a new dialog is
            // actually opened, not when the guard skips.
            logFirebaseEvent("click_gift")
            TaldazoPreferences.liveSendGiftClicked = true
            // The conversation's giftListIndex chooses which gift set to show, for example 2 picks
            // the entry at index 2. Missing conversation data falls back to index 0, and a missing
            // gift-set value gives the dialog an empty list.
            val defaultGiftListIndex = viewModel.conversationLiveData.value?.giftListIndex ?: 0
            val giftSets =
                viewModel.giftSetsLD.value?.giftSets?.get(defaultGiftListIndex)
                    ?: emptyList<LiveGiftData>()

            liveGiftDialog = LiveGiftDialog(
                this,
                LiveGiftListData(
                    0,
                    giftSets
                ),
                SessionPreferences.recentConversationID,
                { src, balance, position, _, livePackageList, ext ->
                    if (Utils.isFastClick()) {
                        // Utils.isFastClick gates the recharge callback, so it only goes ahead
                        // when isFastClick returns true; the rfSource passed on is "HHGP".
                        goRecharge(src, balance, position, livePackageList, ext, "HHGP")
                    }
                },
                { _, livePopupView ->
                    livePopupView.dismiss()
                },
                {},
                {

                },
                "-1",
                rewardsGiftId,
                1,
                -1,
                source,
                false,
                false,
                null,
                false,
                null,
                null,
                false,
                true,
                gotoFirstRecharge = { balance, isPaymentByCard, _ ->

                    showWelcomeRechargeBonusDialog(
                        balance = balance,
                        source = source,
                        isPaymentByCard = isPaymentByCard,
                        isPaymentFixed = false,
                        rfSource = "HHGP"
                    )
                }
            )
            // A new dialog object is built on each opening, so destroying it on dismiss loses
            // nothing the next call needs.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(liveGiftDialog)
                .show()
        }
    }

    /**
     * Forwards to showLiveRechargeDialog with balance moved ahead of position and source; the
     * welcome-bonus dialog also calls it, passing isFirstRecharge as true.
     */
    private fun goRecharge(
        source: Int,
        balance: Long,
        position: String?,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null,
    ) {
        showLiveRechargeDialog(
            balance,
            position,
            source,
            livePackageList,
            livePackageExt,
            rfSource,
            isFirstRecharge,
            isPaymentByCard,
            rewardsGiftId
        )
    }

    private fun showLiveRechargeDialog(
        balance: Long,
        position: String?,
        source: Int,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null,
    ) {
        // Skips opening while a recharge dialog is still showing.
        if (liveRechargeDialog?.isShow() != true) {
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
                onClose = { balanceEnough, _, isPaymentByCard ->
                    if (balanceEnough) {
                        // When the balance is enough, the bonus dialog gets the balance captured
                        // when this recharge dialog was built, and isPaymentFixed follows
                        // isFirstRecharge. Otherwise the gift dialog reopens with the same source.
                        showWelcomeRechargeBonusDialog(
                            balance = balance,
                            source = source,
                            isPaymentByCard = isPaymentByCard,
                            isPaymentFixed = isFirstRecharge,
                            rfSource
                        )
                    } else {
                        popupOpenGift(source)
                    }
                }
            )
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(liveRechargeDialog)
                .show()
        }
    }

    /**
     * Unlike the other two dialogs there is no is-showing check, so each call builds and shows a
     * new dialog and replaces the field.
     */
    private fun showWelcomeRechargeBonusDialog(
        balance: Long,
        source: Int,
        isPaymentByCard: Boolean,
        isPaymentFixed: Boolean,
        rfSource: String
    ) {
        // Closing this dialog reopens the gift dialog, and its more-recharge path opens the
        // recharge dialog with position "welcome_recharge_bonus". This forms a loop: gift,
        // recharge, bonus, then back to recharge or gift.
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(
            context = this,
            balance = balance,
            isPaymentByCard = isPaymentByCard,
            isPaymentFixed = isPaymentFixed,
            source = source,
            null,
            rfSource = rfSource,
            onDialogDismiss = { _: Boolean -> popupOpenGift(source) },
            gotoMoreRecharge = { livePackageList, livePackageExt, isPaymentByCard, rewardsGiftId ->
                goRecharge(
                    source,
                    balance,
                    "welcome_recharge_bonus",
                    livePackageList,
                    livePackageExt,
                    rfSource,
                    true,
                    isPaymentByCard,
                    rewardsGiftId
                )
            }
        )
        // hasShadowBg is not set here, so this dialog keeps XPopup's default background, unlike
        // the gift and recharge dialogs.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    override fun initViewModel(): QrScanProcessViewModel {
        // Scoped to the activity through the base class helper; the dialogs and observers all use
        // this instance.
        return getActivityViewModel(QrScanProcessViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds activity_qr_scan_process with the view model passed as the layout's variable.
        return DataBindingConfig(R.layout.activity_qr_scan_process, viewModel)
    }
}
