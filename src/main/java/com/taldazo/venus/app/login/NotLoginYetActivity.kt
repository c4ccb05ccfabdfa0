/*
 * Shows the pre-login welcome screen. On the first run it plays a bundled welcome video once and
 * reveals the sign-up and sign-in controls later; on other runs it shows the static background and
 * controls at once. initData reads the launch extras, wires the view-model observers and click
 * handlers, and listens for a pending invite id. An invite id triggers a lookup whose result fills
 * the invite card and starts a once-a-second countdown coroutine. onResume starts or resumes the
 * video and reposts a stored invite id, onPause saves the playback position, and the flags
 * isLocalPlaying, isStartPlay and isPlayCompleted, shared across these callbacks, decide which
 * views are visible.
 */
package com.taldazo.venus.app.login

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentNotLoginBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.TimeUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.requestNotificationsPermission
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.fragment_not_login.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.with
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec
import splitties.permissions.hasPermission
import splitties.resources.color
import timber.log.Timber

class NotLoginYetActivity : BaseActivity<NotLoginYetViewModel, FragmentNotLoginBinding>() {
    /**
     * Handle to the countdown coroutine. startInviteExpireJob cancels the old one before replacing
     * it, and stopInviteExpireJob cancels it.
     */
    private var inviteExpireJob: Job? = null
    /**
     * True only when this launch is the first-run welcome. It gates video playback in onResume and
     * onPause, and keeps the progress dialog and invite card hidden while the video plays.
     */
    var isLocalPlaying = false
    /**
     * Playback position in milliseconds, saved in onPause and restored with seekTo in onResume.
     */
    private var currentPosition = 0
    private var isPlayCompleted = false
    /**
     * Assigned from the extras in initData; reading either delegated property before that throws
     * IllegalStateException.
     */
    private var eventType by Delegates.notNull<Int>()
    private var source by Delegates.notNull<String>()

    /**
     * Lets callers build the launch intent with the typed extras declared in NotLoginyetExtraSpec.
     */
    companion object : ActivityIntentSpec<NotLoginYetActivity, NotLoginyetExtraSpec> by activitySpec(NotLoginyetExtraSpec)

    object NotLoginyetExtraSpec : BundleSpec() {
        var source by bundleOrDefault("login")
        var eventType by bundleOrDefault(1)
    }

    /**
     * Invite expiry in epoch seconds, since the countdown subtracts the current time divided by
     * 1000 from it. It stays 0 when the invite has no expiry, which makes the countdown show a red
     * 00:00:00.
     */
    var inviteExpireTimestamp = 0

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        // The spec object is shared, so it is bound to this intent's extras only while reading.
        // Missing extras give the defaults "login" and 1.
        (intent.extras ?: Bundle()).with(NotLoginyetExtraSpec) {
            this@NotLoginYetActivity.source = source
            this@NotLoginYetActivity.eventType = eventType
        }
        RecentConversation.cacheGroupDescriptionShown.clear()
        screenName = "login_view"
        viewModel.rfSource = source
        // The first-guide flag is cleared here, so the video plays only once. Later launches take
        // the else branch and show the static screen immediately.
        if (TaldazoPreferences.isFirstGuideWelcome) {
            isLocalPlaying = true
            TaldazoPreferences.isFirstGuideWelcome = false
        } else {
            videoView.visibility = View.GONE
            welcomeBG.visibility = View.VISIBLE
            appVersionTV.visibility = View.VISIBLE
            shadow.visibility = View.VISIBLE
            joinNow.visibility = View.VISIBLE
            hintLogin.visibility = View.VISIBLE
        }
        // Moves the logo below the status bar using status bar height plus 4dp. For example, a
        // 24px bar at density 2 gives a margin of 24 + 8 = 32px.
        val constraintSet = ConstraintSet()
        constraintSet.clone(container)
        constraintSet.setMargin(R.id.logo, ConstraintSet.TOP, BarUtils.getStatusBarHeight() + dip(4))
        constraintSet.applyTo(container)
        appVersionTV.text = "v4.16.3(159)"
        // The progress dialog follows the loading status only when no welcome video is playing, so
        // the video is never covered.
        viewModel.loadingStatsLiveData.observe(this, {
            if (!isLocalPlaying) {
                if (it == StatusEvent.LOADING) {
                    showCommonProgress()
                } else {
                    hideCommonProgress()
                }
            }
        })
        viewModel.errorInfo.observe(this) { pair: Pair<Int, String> ->
            val code = pair.first
            val message = pair.second
            // Only the message half of the error pair is shown.
            commonToast(message)
        }
        // Any post on this bus key closes the screen.
        LiveEventBus
            .get<Any>("event_login_info_changed")
            .observe(this, {
                finish()
            })
        // The bold, underline, click and color spans attach to the sign-in phrase where it occurs
        // inside the "already have an account" title.
        val text = Spanner(getString(R.string.fb_login_already_account_title))
            .span(
                getString(R.string.fb_login_title),
                Spans.bold(),
                Spans.underline(),
                Spans.click {
                    // extra_activity_type 2 marks this entry apart from the type 1 sent by
                    // joinNow. Both entries pass the launch source on.
                    startActivity(Intent(this, LoginActivity::class.java).apply {
                        putExtra("extra_activity_type", 2)
                        putExtra("login_source", source)
                    })
                },
                Spans.foreground(Color.parseColor("#ffcc33"))
            )
            .apply {
                // LinkMovementMethod lets the click span receive taps, and the transparent
                // highlight removes the press tint.
                hintLogin.movementMethod = LinkMovementMethod();
                hintLogin.text = this;
                hintLogin.highlightColor = Color.TRANSPARENT;
            }

        //点击注册
        joinNow.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java).apply {
                putExtra("extra_activity_type", 1)
                putExtra("login_source", source)
            })
        }

        // Runs for each non-empty invite id published to the app-wide live data, including one
        // reposted from preferences in onResume.
        VenusApp.appInstance.currentInviteId.observe(this) {
            if (it.isNeitherNullNorEmpty()) {
                viewModel.inviteDetail(it)
                viewModel.inviteInfoData.observe(this) { data ->
                    Glide.with(this)
                        .load(data.inviteGroupInfo.portrait)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(dip(59))))
                        .error(R.drawable.ic_default_avatar)
                        .into(inviteGroupProfile)
                    inviteWelcome.text = "${getString(R.string.fb_invite_land_title)}\n\"${data.inviteGroupInfo.groupName}\"\n${getString(R.string.fb_invite_land_from)} ${data.inviteUserInfo.niceName}"
                    inviteExpireTimestamp = data.expireTimestamp ?: 0
                    // Seconds left are the expiry minus the server-adjusted current time in
                    // seconds. For example, expiry 1000, local clock 900500 ms and discrepancy 500
                    // ms give 1000 − 900 = 100 seconds.
                    val expireTime = data.expireTimestamp?.let { it - (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000 }
                    if (expireTime != null) {
                        // An invite that has already expired is shown in red as 00:00:00. Its
                        // stored id and referer are cleared so onResume no longer reposts it.
                        if (expireTime > 0) {
                            inviteExpireTime.text = TimeUtils.formatTimeS(expireTime)
                        } else {
                            inviteExpireTime.setTextColor(inviteExpireTime.context.color(R.color.fb_error_red))
                            inviteExpireTime.text = "00:00:00"
                            SessionPreferences.currentInviteId = null
                            SessionPreferences.appReferer = null
                        }
                    }
                    // While the welcome video plays, the card stays hidden; the video's completion
                    // listener in onResume shows it later.
                    if (!isLocalPlaying) {
                        inviteGroupContainer.visibility = View.VISIBLE
                        logo.visibility = View.GONE
                    }
                    // The countdown starts even for an expired invite and keeps drawing 00:00:00.
                    startInviteExpireJob()
                }
            }
        }
        requestNotifications()
    }

    private fun requestNotifications() {
        // Runs only on Android 13 and later, where posting notifications needs a runtime
        // permission, and only if the permission is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
                requestNotificationsPermission({

                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopInviteExpireJob()
    }

    /**
     * Stays true until the video has been prepared and started once. After that, onResume resumes
     * playback instead of reloading the URI.
     */
    private var isStartPlay = true
    override fun initViewModel(): NotLoginYetViewModel = getActivityViewModel(NotLoginYetViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_not_login, viewModel)
    }

    /**
     * Cleared by stopInviteExpireJob. The loop checks it before the first tick and after each
     * tick.
     */
    private var isInviteExpireJobRunning = true

    fun startInviteExpireJob() {
        inviteExpireJob?.cancel()
        // Ticks about once a second: it waits 999 ms, redraws the remaining time, then checks the
        // flag before waiting again. lifecycleScope also cancels it when the activity is
        // destroyed.
        inviteExpireJob = lifecycleScope.launch {
            if (!isInviteExpireJobRunning) {
                return@launch
            }
            delay(999)
            while (true) {
                withContext(Dispatchers.Main) {
                    // Uses the same formula as the invite observer. It is recomputed from the
                    // clock on each tick, so a late tick does not make the display drift.
                    val expireTime = inviteExpireTimestamp - (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
                    if (expireTime > 0) {
                        // The color is reset to white on each tick because an earlier pass through
                        // the expired branch may have turned it red.
                        inviteExpireTime.setTextColor(inviteExpireTime.context.color(R.color.white))
                        inviteExpireTime.text = TimeUtils.formatTimeS(expireTime)
                    } else {
                        inviteExpireTime.setTextColor(inviteExpireTime.context.color(R.color.fb_error_red))
                        inviteExpireTime.text = "00:00:00"
                    }
                }
                if (!isInviteExpireJobRunning) {
                    return@launch
                }
                delay(999)
            }
        }
    }

    private fun stopInviteExpireJob() {
        isInviteExpireJobRunning = false
        inviteExpireJob?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Once the video has finished, returning to the screen keeps the static background instead
        // of the video view.
        if (isPlayCompleted) {
            appVersionTV.visibility = View.VISIBLE
            welcomeBG.visibility = View.VISIBLE
            videoView.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden now and again after 200 ms, so one that appears after the first
        // call is also closed.
        container.hideKeyboard()
        lifecycleScope.launch {
            delay(200)
            container.hideKeyboard()
        }
        if (isLocalPlaying) {
            if (isStartPlay) {
                // Loads the welcome video from the app's raw resources.
                videoView.setVideoURI(Uri.parse("android.resource://${packageName}/${R.raw.venus_welcome}"))
                videoView.setOnPreparedListener { mp ->
                    mp.start()
                    isStartPlay = false
                    mp.isLooping = false
                    // 监听播放完成事件
                    mp.setOnCompletionListener {
                        appVersionTV.visibility = View.VISIBLE
                        welcomeBG.visibility = View.VISIBLE
                        videoView.visibility = View.GONE
                        isPlayCompleted = true
                        if (!SessionPreferences.currentInviteId.isNullOrEmpty()) {
                            inviteGroupContainer.visibility = View.VISIBLE
                        }
                        // The logo comes back when there is no stored invite or the invite card is
                        // not showing.
                        if (SessionPreferences.currentInviteId.isNullOrEmpty() || inviteGroupContainer.visibility != View.VISIBLE) {
                            logo.visibility = View.VISIBLE
                        }
                    }
                    // The sign-up and sign-in controls appear 5 seconds after playback starts,
                    // whether or not the video has ended.
                    lifecycleScope.launch {
                        delay(5000)
                        shadow.visibility = View.VISIBLE
                        joinNow.visibility = View.VISIBLE
                        hintLogin.visibility = View.VISIBLE
                    }
                }
            } else if (!videoView.isPlaying && !isPlayCompleted) {
                // When returning mid-video, playback continues from the position saved in onPause.
                videoView.seekTo(currentPosition)
                videoView.resume()
            }
        } else {
            // Without the video, the logo shows unless the invite card has taken its place.
            if (inviteGroupContainer.visibility != View.VISIBLE) {
                logo.visibility = View.VISIBLE
            }
        }
        Timber.d("invite 1")
        if (SessionPreferences.currentInviteId.isNeitherNullNorEmpty()) {
            // The stored invite id is reposted only when the live value is empty, so the observer
            // in initData is not fired again for the same id on every resume.
            if (VenusApp.appInstance.currentInviteId.value.isNullOrEmpty()) {
                VenusApp.appInstance.currentInviteId.postValue(SessionPreferences.currentInviteId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only a first-run video that is still in progress, and saves its position.
        if (videoView.canPause() && !isPlayCompleted && isLocalPlaying) {
            videoView.pause()
            currentPosition = videoView.currentPosition
            Timber.d("currentPosition:${currentPosition}")
        }
    }
}
