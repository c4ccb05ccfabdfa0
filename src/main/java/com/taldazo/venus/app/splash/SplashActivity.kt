/*
 * Acts as the launch screen: it classifies this launch into a numeric open type, starts a session
 * through SessionHelper, reports and handles any deeplink in the launching intent, and then routes
 * to the next screen. The open type comes from a persisted first-launch flag, a stored
 * first-launch-of-day timestamp and a cold-launch flag on the application object. getOpenSource
 * and getPushRP read the intent's data URI and push_rp extra to feed the same session call.
 * Deeplink handling runs before routing, so it still happens when the activity finishes at once
 * because other activities are already listed.
 */
package com.taldazo.venus.app.splash

import android.content.Intent
import android.os.Bundle
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.login.ReadyActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.NegativeCoinInterceptActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.SplashActivityBinding
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.model.PendingDeeplinkData
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.RemoteConfigHelper
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.TimeUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.preferences.edit
import timber.log.Timber

class SplashActivity : BaseActivity<SplashViewModel, SplashActivityBinding>() {

    override fun initViewModel(): SplashViewModel =
        getActivityViewModel(SplashViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.splash_activity, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // postValue hands the stored login and me info to the shared view model asynchronously, so
        // observers receive them on a later main-thread pass.
        sharedViewModel.loginDataLD.postValue(SESSION.retrieveLoginInfo())
        sharedViewModel.meData.postValue(SESSION.retrieveMeInfo())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The app is marked as in the foreground, and in-app notifications are turned off while
        // this screen is shown.
        TaldazoBackgroundObserver.isAppBackground = false
        allowInAppNotify = false

        // Only the second element of each errorInfo pair is shown, as a toast.
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        // tempCL is cleared right after it is copied, so any later pass through here in the same
        // process reads false unless something sets tempCL again.
        VenusApp.appInstance.isColdLaunch = VenusApp.appInstance.tempCL
        VenusApp.appInstance.tempCL = false
        Timber.d("isColdLaunch = ${VenusApp.appInstance.isColdLaunch}")

        viewModel.calibrationTime()
        var isUVOpenType = 0
        // The branches below map to open types: first launch ever gives 0, same day cold or warm
        // gives 1 or 2, and a new day cold or warm gives 5 or 6.
        if (!TaldazoPreferences.firstInitEver) {//第一次冷启动
            isUVOpenType = 0

            //初始化正常的sessionId
            SessionHelper.init(
                isUVOpenType,
                getOpenSource(),
                getPushRP()
            )
            //初始化经过会话周期之后的日志上传情况
            SessionHelper.initShowSettings()

            // The flag is persisted so that every later launch takes the else branch.
            TaldazoPreferences.edit {
                TaldazoPreferences.firstInitEver = true
            }
        } else {//非第一次
            if (TaldazoPreferences.everydayFirstInitTime > (TimeUtils.currentTimeDate * 1000)) {//还未跨天
                if (VenusApp.appInstance.isColdLaunch) {
                    isUVOpenType = 1
                    SessionHelper.init(
                        isUVOpenType,
                        getOpenSource(),
                        getPushRP()
                    )
                    SessionHelper.initShowSettings()
                } else {
                    isUVOpenType = 2
                    SessionHelper.init(
                        isUVOpenType,
                        getOpenSource(),
                        getPushRP()
                    )
                    SessionHelper.initShowSettings()
                }
            } else {//已经跨天
                if (VenusApp.appInstance.isColdLaunch) {
                    isUVOpenType = 5
                    SessionHelper.init(
                        isUVOpenType,
                        getOpenSource(),
                        getPushRP()
                    )
                    SessionHelper.initShowSettings()
                } else {
                    isUVOpenType = 6
                    SessionHelper.init(
                        isUVOpenType,
                        getOpenSource(),
                        getPushRP()
                    )
                    SessionHelper.initShowSettings()
                }
                //记录当天首次启动时间
                TaldazoPreferences.edit {
                    // The new timestamp becomes the value that the same-day test above compares
                    // against on later launches.
                    TaldazoPreferences.everydayFirstInitTime = System.currentTimeMillis()
                }
            }
        }

        //处理深度链接
        handleIntentDeeplink()

        // When other activities are already listed, this screen closes without navigating, and the
        // existing stack is left as it is.
        if (VenusApp.appInstance.activityList.size > 1) {
            Timber.d("SplashActivity 4")
            finish()
        } else {
            val id = SessionPreferences.id
            if (id.isEmpty()) {
                Timber.d("SplashActivity 1")
                startActivity(
                    Intent(
                        this,
                        NotLoginYetActivity::class.java
                    )
                )
                finish()
            } else {
                // Routing waits one second off the main thread, then starts the next activity on
                // Main. A negCoinInt of 1 takes precedence over any state check, and finish runs
                // after whichever activity was started.
                GlobalScope.launch {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        if (SessionPreferences.negCoinInt == 1) {
                            startActivity(
                                Intent(
                                    this@SplashActivity,
                                    NegativeCoinInterceptActivity::class.java
                                )
                            )
                        } else {
                            if (SessionPreferences.state == 6 || SessionPreferences.state == 0) {
                                startActivity(
                                    Intent(
                                        this@SplashActivity,
                                        ReadyActivity::class.java
                                    )
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashActivity,
                                        MainActivity::class.java
                                    )
                                )
                            }
                        }
                        finish()
                    }
                }
            }
        }

        // This runs on every path, even after finish() was called above, because finish does not
        // stop the rest of onCreate.
        RemoteConfigHelper.remoteConfig.fetchAndActivate()

        //初始化数据库
        initDatabase()

        defaultEventBus.observe(this) {
            if (it == "event_go_to_appeal") {
                sharedViewModel.setShowAppeal(true)
            }
        }
    }

    /**
     * Only reads the db property and discards its value.
     */
    private fun initDatabase() {
        FamDbProvider.db
    }

    /**
     * Traced cases: a URI with push_rp gives 1, no URI gives 0 even when push_rp is present, and a
     * URI without push_rp gives 3.
     */
    private fun getOpenSource(): Int {
        val uri = intent.data
        val pushRP = intent.getStringExtra("push_rp")
        if (uri != null && pushRP != null) {
            return 1
        } else if (uri == null) {
            return 0
        } else {
            //logic 走 deeplink 就是 startup deeplink
            return 3
        }
    }

    private fun getPushRP(): String? {
        return intent.getStringExtra("push_rp")
    }

    /**
     * A push_rp extra is reported on its own, even without a URI, and the result is true only when
     * DeeplinkHelper reports success.
     */
    private fun handleIntentDeeplink(): Boolean {
        val uri = intent.data
        val pushRP = intent.getStringExtra("push_rp")
        if (pushRP != null) {
            CollectHelper.collectUV(null, "push", "open", pushRP)
        }
        Timber.d("PARAM_PUSH_RP ： ${pushRP ?: "no PARAM_PUSH_RP"}")
        Timber.d("uri ： ${uri ?: "no uri"}")
        var result = false
        uri?.let {
            // Only taldazo and https links are reported and handled; other schemes leave the
            // result false.
            if (uri.scheme == "taldazo" || uri.scheme == "https") {
                sharedViewModel.reportDeeplinkHandled(
                    PendingDeeplinkData(uri.toString(), ""),
                    Utils.checkIsFirstInstall()
                )
                result = DeeplinkHelper.handleDeeplink(uri, this, true, pushRP)
            }
        }
        return result
    }
}
