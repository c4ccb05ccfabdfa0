/*
 * Shows the signed-in user's own profile as a bottom popup and routes its taps to settings, QR
 * scanning, the membership page, notifications, bio editing and account switching. initData first
 * fills the views from the locally cached message-user entity on an IO coroutine, then asks the
 * shared view model for fresh data and renders again when it arrives. Both paths end in initView,
 * which must run on the main thread. Every button that opens another screen or switches account
 * first asks canLeaveLive and does nothing when it returns false.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.SwitchAccountDialog
import com.taldazo.venus.app.main.settings.SettingsActivity
import com.taldazo.venus.app.message.viewer.SimpleProfileViewer
import com.taldazo.venus.app.qrcode.QrcodeScanActivity
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.WebsiteData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.px2dip
import com.taldazo.venus.utils.requestCameraPermission
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import splitties.intents.intent

/**
 * userData starts as the caller's copy and is replaced by each meData update, so later taps
 * (avatar viewer, badge check) use the newest fetched values.
 */
class MeProfileDialog(
    context: Context,
    var userData: UserData,
    val canLeaveLive: () -> Boolean,
    val showEdit: (String) -> Unit,
    val onDialogDismiss: (() -> Unit)? = null
) : VenusBottomPopup<MeProfileViewModel>(context) {

    /**
     * Set from muteTimestamp in initView and cleared when notifications are re-enabled.
     */
    private var isMuteNotification = false
    /**
     * Filled from each meData update so the email-verification dialog can name the address.
     */
    private var emailAddress = ""

    /**
     * Taken from the application-wide provider, so every instance of this popup shares one view
     * model and its live data.
     */
    override fun initViewModel() = VenusApp.appInstance.appViewModelProvider[MeProfileViewModel::class.java]

    /**
     * Only touches views, so callers switch to the main dispatcher before calling it.
     */
    private fun initView(
        usernameStr: String?,
        fullName: String?,
        bioStr: String?,
        websiteList: List<WebsiteData>?,
        portrait: String?,
        muteTimestamp: Long,
        showVipBadge: Int,
        showExclusiveProfile: Int
    ) {
        // With no portrait URL, Glide leaves the default avatar placeholder in place.
        Glide.with(context).load(portrait).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_default_avatar).into(findViewById<RoundImageView>(R.id.avatar))
        val plusIcon = findViewById<AppCompatImageView>(R.id.plusIcon)
        plusIcon.visibility = if (showVipBadge == 1) View.VISIBLE else View.GONE
        val plusProfileBg = findViewById<RoundImageView>(R.id.plusProfileBg)
        plusProfileBg.visibility = if (showExclusiveProfile == 1) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.nikeName).text = fullName
        findViewById<TextView>(R.id.username).text = "@$usernameStr"
        if (bioStr.isNullOrEmpty()) {
            findViewById<TextView>(R.id.bio).visibility = View.GONE
            findViewById<TextView>(R.id.addBio).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.bio).visibility = View.VISIBLE
            findViewById<TextView>(R.id.addBio).visibility = View.GONE
            findViewById<TextView>(R.id.bio).text = bioStr
        }
        val notificationStatue = findViewById<ImageView>(R.id.notificationStatue)
        // Server-aligned now, in seconds, is compared with muteTimestamp. For example, a timestamp
        // of 1000 is "muted" up to second 1000 and "opened" from 1001 on. A timestamp of 0 always
        // shows opened.
        if ((System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000 > muteTimestamp) {
            isMuteNotification = false
            notificationStatue.setImageResource(R.drawable.icon_notification_opened)
        } else {
            isMuteNotification = true
            notificationStatue.setImageResource(R.drawable.icon_notification_closed)
        }
        // The official badge shows only when the user's id is in the app feature list. With no
        // init data the list is empty and no badge is drawn.
        val vUserIDs = VenusApp.appInstance.appInitData.value?.appFeature?.vUserIDs ?: listOf()
        if (vUserIDs.contains(userData.id)) {
            findViewById<TextView>(R.id.nikeName).let {
                // Puts the badge after the name: on the right in left-to-right layouts and on the
                // left in right-to-left ones.
                if (it.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.icon_taldazo_official_16, 0
                    )
                } else {
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_taldazo_official_16, 0, 0, 0
                    )
                }
            }
        }
        setProfileSettingDot()
        // Cleared first because initView runs once for cached data and again for fetched data;
        // without this the icons would be added twice.
        findViewById<LinearLayout>(R.id.websiteListLayout).removeAllViews()
        websiteList?.forEachIndexed { index, data ->
            val websiteView = ImageView(context)
            // Icons are 36dp square. At density 2.0 that is 72px.
            val layoutParams = LinearLayout.LayoutParams(
                (36f * context.resources.displayMetrics.density).toInt(),
                (36f * context.resources.displayMetrics.density).toInt()
            )
            // The first icon gets a 16dp leading margin and each later one 24dp. At density 2.0
            // that is 32px, then 48px.
            layoutParams.setMargins(
                ((if (index == 0) 16 else 24) * context.resources.displayMetrics.density).toInt(),
                0,
                0,
                0
            )
            websiteView.layoutParams = layoutParams
            Glide.with(context).load(data.websiteImg).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(websiteView)
            // Passes the site's link to showEdit when it has one, and an empty string otherwise.
            websiteView.setOnClickListener {
                if (data.websiteLink.isNullOrEmpty()) {
                    showEdit("")
                } else {
                    if (isNeitherNullNorEmpty(data.websiteLink)) {
                        showEdit(data.websiteLink)
                    } else {
                        showEdit("")
                    }
                }
            }
            findViewById<LinearLayout>(R.id.websiteListLayout).addView(websiteView)
        }
    }

    private fun setProfileSettingDot() {
        // The dot stays visible while the shared profile has no email, including before the first
        // fetch.
        findViewById<View>(R.id.profileSettingDot).visibility = if (sharedViewModel.meData.value?.email.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Public hook so the host can refresh the dot, for example after the email changes on another
     * screen.
     */
    fun onResume() {
        setProfileSettingDot()
    }

    override fun initData() {
        // Clears values left in the app-wide view model from an earlier popup, so they don't
        // replay to the new observers.
        viewModel.resetLiveData()
        lifecycleScope.launch(Dispatchers.IO) {
            // Blank ids skip the cache lookup, leaving the views empty until fetched data arrives.
            if (isNeitherNullNorEmpty(userData.id)) {
                val userEntity: MessageUserEntity? = viewModel.getUserEntityByUserId(userData.id)
                userEntity?.let {
                    // A blank websiteListJson gives an empty list, so no icons are drawn.
                    val summarySources = if (isNeitherNullNorEmpty(it.websiteListJson)) Gson().fromJson<List<WebsiteData>>(
                        it.websiteListJson, object : TypeToken<List<WebsiteData>>() {}.type
                    ).toMutableList() else listOf()
                    withContext(Dispatchers.Main){
                        // Keeps the cached display name on userData until fetched data replaces
                        // the whole object.
                        userData.nickname = it.name
                        initView(
                            it.username,
                            it.name,
                            it.bio,
                            summarySources,
                            it.portrait,
                            userData.muteTimestamp ?: 0,
                            it.showVipBadge,
                            it.showExclusiveProfile
                        )
                    }
                }
            }
        }
        // The fetch result reaches the observer below.
        sharedViewModel.getMe()
        sharedViewModel.meData.observe(this) {
            emailAddress = it.email ?: ""
            lifecycleScope.launch(Dispatchers.IO) {
                // Each update replaces userData and is written to the stored session before the
                // views are redrawn.
                userData = it
                SESSION.saveMeInfo(it)
                if (isNeitherNullNorEmpty(userData.id)) {
                    val userEntity: MessageUserEntity? =
                        viewModel.getUserEntityByUserId(userData.id)
                    userEntity.let {
                        // The site list still comes from the cache, because the fetched data is
                        // only used for the other fields. If there is no cached entity, no site
                        // icons are drawn.
                        val summarySources = if (it != null && isNeitherNullNorEmpty(it.websiteListJson)) Gson().fromJson<List<WebsiteData>>(
                            it.websiteListJson, object : TypeToken<List<WebsiteData>>() {}.type
                        ).toMutableList() else listOf()
                        withContext(Dispatchers.Main){
                            // Inside this let, `it` is the cached entity, which may be absent; all
                            // displayed fields come from the fetched data.
                            initView(
                                userData.userName,
                                userData.nickname,
                                userData.bio,
                                summarySources,
                                userData.portrait,
                                userData.muteTimestamp ?: 0,
                                userData.showVipBadge,
                                userData.showExclusiveProfile
                            )
                            setProfileSettingDot()
                        }
                    }
                }
            }
        }
        // A forced logout anywhere in the app closes this popup.
        LiveEventBus.get<Boolean>("force_logout").observe(this) {
            dismiss()
        }
        // The analytics event fires only when the stored session username differs from the one
        // passed in, and only while login info is stored.
        if (SessionPreferences.userName != userData.userName) {
            if (SESSION.retrieveLoginInfo() != null) {
                MyEventLogger.logFirebaseEvent(
                    "me_settings_${SessionPreferences.userName}_${SessionPreferences.id}"
                )
            }
        }
        // Each toggle is true only when the shared profile is loaded and the flag is true. Before
        // the fetch, all of them are sent as false.
        findViewById<ImageView>(R.id.profileSetting).setOnClickListener {
            if (canLeaveLive()) {
                context.startActivity(
                    Intent(
                        context, SettingsActivity::class.java
                    ).putExtra(
                        "balance_enabled", sharedViewModel.meData.value?.showBalance == true
                    ).putExtra(
                        "income_enabled", sharedViewModel.meData.value?.settingsIncomeEnabled == true
                    ).putExtra(
                        "membership_enabled", sharedViewModel.meData.value?.settingsMyMembership == true
                    ).putExtra(
                        "coins_enabled", sharedViewModel.meData.value?.settingsShowCoins == true
                    ).putExtra(
                        "cards_enabled", sharedViewModel.meData.value?.settingsPaymentCards == true
                    )
                )
            }
        }
        findViewById<RoundImageView>(R.id.avatar).setOnClickListener {
            // The full-size viewer is a fragment, so it can only be shown when the host is a
            // FragmentActivity.
            if (activity is FragmentActivity) {
                val profile = SimpleProfileViewer()
                profile.portrait = userData.portrait
                profile.portraitHD = userData.portraitHD
                profile.show((activity as FragmentActivity).supportFragmentManager, null)
            }
        }
        findViewById<AppCompatImageView>(R.id.qrcodeScanBtn).debounceClick{
            if (canLeaveLive()) {
                context?.let {
                    // The scanner opens only after camera permission has been granted.
                    it.requestCameraPermission {
                        context.startActivity(Intent(context, QrcodeScanActivity::class.java))
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.becomePlus).setOnClickListener {
            if (canLeaveLive()) {
                context?.let {
                    // Passes the status-bar height in dp so the page can pad under the hidden app
                    // bar.
                    it.startActivity(
                        TaldazoWebActivity.intent { _, extrasSpec -> extrasSpec.url = "https://web.example/plus/main?state_bar_height=${context.px2dip(BarUtils.getStatusBarHeight()).toInt()}"; extrasSpec.hideAppBar = 1 }
                    )
                }
            }
        }
        findViewById<TextView>(R.id.addBio).setOnClickListener {
            showEdit("")
        }
        findViewById<AppCompatImageView>(R.id.arrowIcon).debounceClick {
            if (canLeaveLive()) {
                // Dismisses before opening the account switcher, so the two popups are never
                // stacked.
                dismiss()
                showSwitchAccountDialog()
            }
        }
        findViewById<TextView>(R.id.nikeName).debounceClick {
            if (canLeaveLive()) {
                dismiss()
                showSwitchAccountDialog()
            }
        }
        // A click listener makes the overlay clickable, so taps on it are consumed and don't reach
        // the views beneath.
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {
            //Do nothing
        }
        findViewById<ImageView>(R.id.notificationStatue).setOnClickListener {
            if (canLeaveLive()) {
                context?.let {
                    it.startActivity(TaldazoWebActivity.intent { _, extrasSpec -> extrasSpec.url = "https://web.example/notifications" })
                }
            }
        }

        viewModel.verifyLiveData.observe(this) {
            context?.let {
                // 创建一个 AlertDialog.Builder 对象
                val builder = AlertDialog.Builder(it)
                // 设置对话框的标题和消息
                builder.setTitle(R.string.fb_aos_check_your_email)
                // Uses the latest emailAddress, which is empty if meData hasn't arrived yet.
                builder.setMessage(it.getString(R.string.fb_aos_check_your_email_desc, emailAddress))
                // 设置对话框的按钮
                builder.setPositiveButton(android.R.string.ok, null)
                // 显示对话框
                builder.create()?.show()
            }
        }
        viewModel.updateNotificationLiveData.observe(this) {
            commonToast(this, R.string.fb_aos_notifications_are_enabled)
            // Clears the mute time in memory, in stored preferences and on the icon, so a reopened
            // popup also shows notifications as on.
            userData.muteTimestamp = 0
            isMuteNotification = false
            SessionPreferences.muteTimestamp = 0
            findViewById<ImageView>(R.id.notificationStatue).setImageResource(R.drawable.icon_notification_opened)
        }
        viewModel.errorInfo.observe(this) {
            // The second value of the pair is the message shown.
            commonToast(this, it.second)
        }
    }

    private fun showSwitchAccountDialog() {
        // The popup is destroyed on dismiss, so each call builds a new switcher for the current
        // session id.
        XPopup.Builder(activity).isDestroyOnDismiss(true)
            .asCustom(SwitchAccountDialog(activity, SessionPreferences.id))
            .show()
    }

    override fun getImplLayoutId() = R.layout.me_profile

    override fun onDismiss() {
        super.onDismiss()
        // A forced dismiss skips the caller's callback; a normal dismiss runs it once.
        if (forceDismiss) return
        onDialogDismiss?.invoke()
    }
}
