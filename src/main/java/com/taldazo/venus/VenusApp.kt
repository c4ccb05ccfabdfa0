/*
 * Holds the state that all screens of the process share, and sets up the app's libraries when the
 * process starts. The constructor stores the instance so appInstance works anywhere from then on.
 * onCreate prepares logging, image loading, the event bus, the statistics hosts, the device id,
 * activity tracking and shake detection, and starts a background request for a reCAPTCHA client.
 * configLive or rtcEngine creates one RTC engine on demand, and its single callback object passes
 * each event to every EventHandler a screen has registered. LiveData fields carry init data,
 * settings, loading state, invites and deeplinks between screens, and ActivityStack keeps
 * activityList and startActivityCount in step with the activity lifecycle.
 */
package com.taldazo.venus

import com.facebook.drawee.backends.pipeline.Fresco
import com.bralevex.myxlog.XLogHelper
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.api.CommonStatsRetrofitProvider
import com.taldazo.venus.api.StatsRetrofitProvider
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.AppFeature
import com.taldazo.venus.model.AppInitData
import com.taldazo.venus.model.DeepLinkData
import com.taldazo.venus.model.PendingDeeplinkData
import com.taldazo.venus.model.PhoneSensorEvent
import com.taldazo.venus.model.ShowSettingsData
import com.taldazo.venus.utils.FlipperInitializer
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.SensorManagerHelper
import com.taldazo.venus.app.live.rtc.EventHandler
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import splitties.init.injectAsAppCtx
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Application: app-wide state that screens share (init data, settings, loading state, invite
 * and deeplink holders, the activity stack), the one RTC engine of the app, and the app-scoped
 * ViewModel store.
 */
class VenusApp : Application(), ViewModelStoreOwner {

    companion object {
        private const val AGORA_APP_ID = "YOUR_AGORA_APP_ID"
        private const val RECAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"

        /**
         * Assigned by the init block while the Application object is being constructed, which
         * happens before onCreate and before any activity exists, so appInstance can dereference
         * it with !! from then on.
         */
        private var instance: VenusApp? = null

        /**
         * The JVM name appInstance keeps this getter from clashing with the explicit
         * getAppInstance() below, which would otherwise compile to the same method signature.
         */
        @get:JvmName("appInstance")
        val appInstance: VenusApp
            get() = instance!!

        fun getAppInstance(): VenusApp = appInstance
    }

    init {
        // Storing the instance in the constructor rather than in onCreate lets code that runs
        // between construction and onCreate reach appInstance as well.
        instance = this
    }

    /**
     * ViewModels made through appViewModelProvider are kept in this store, not in an activity's
     * store, so every screen that asks for the same ViewModel class gets the same instance for the
     * life of the process.
     */
    override val viewModelStore = ViewModelStore()

    @get:JvmName("appViewModelProviderValue")
    val appViewModelProvider: ViewModelProvider by lazy {
        // Lazy because the factory needs a fully created Application; the first access builds the
        // provider and every later access reuses it.
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
    }

    /** Every created activity, oldest first; an activity leaves the list when destroyed. */
    @get:JvmName("activityListValue")
    val activityList: MutableList<Activity> = CopyOnWriteArrayList()

    /** Activities between onStart and onStop. */
    var startActivityCount = 0
        /**
         * Only ActivityStack writes it: one up on each start and one down on each stop, so 0 means
         * no activity is visible. For example, A started, then B started, then A stopped leaves 1.
         */
        private set

    // ---- init data and settings from the server ----
    @get:JvmName("appInitDataValue")
    val appInitData = MutableLiveData<AppInitData>()

    /** Keeps the first init response of the process (later ones leave it unchanged). */
    @get:JvmName("appInitRebaseDataValue")
    val appInitRebaseData = MutableLiveData<AppInitData>()

    /**
     * Holds only this process's latest value. It is null until something sets appInitData, whereas
     * appInitDataCache would fall back to the saved JSON.
     */
    val currentInitData: AppInitData?
        get() = appInitData.value

    /** The init data saved by the last init response, also when this process has not fetched it yet. */
    val appInitDataCache: AppInitData?
        get() = appInitData.value ?: SessionPreferences.initDataJson?.let {
            // Stored JSON that no longer matches AppInitData makes parsing throw; the catch turns
            // that into null, the same result as having no cache at all.
            try {
                GsonSingleton.gson.fromJson(it, AppInitData::class.java)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Null both while no init data is set and when the init data carries no feature block.
     */
    @get:JvmName("appFeatureValue")
    val appFeature: AppFeature?
        get() = appInitData.value?.appFeature

    /**
     * DataRepository.initShowSettings posts the same response object to this holder and to
     * newShowSettingsData.
     */
    val showSettingsData = MutableLiveData<ShowSettingsData>()

    @get:JvmName("newShowSettingsDataValue")
    val newShowSettingsData = MutableLiveData<ShowSettingsData>()

    /** Loading state of the app socket and message sync (set by the socket code). */
    @get:JvmName("appLoadingDataValue")
    val appLoadingData = MutableLiveData<Int>()

    @get:JvmName("friendRequestCountValue")
    val friendRequestCount = MutableLiveData<Int>()

    // ---- invites and deeplinks ----
    @get:JvmName("currentInviteIdValue")
    val currentInviteId = MutableLiveData<String?>()

    @get:JvmName("deepLinkUrlLDValue")
    val deepLinkUrlLD = MutableLiveData<DeepLinkData>()

    /**
     * Private; outside code reaches it through getPendingResolveDeeplinkInfo, and
     * DataRepository.fetchPendingDeeplink posts the server's pending deeplink into it.
     */
    private val pendingResolveDeeplinkInfo = MutableLiveData<PendingDeeplinkData?>()
    private val pendingResolveAppsflyerLink = MutableLiveData("")

    // ---- server time ----
    /** Local clock minus server clock, in milliseconds. */
    @get:JvmName("timeDiscrepancyValue")
    @set:JvmName("timeDiscrepancyValue")
    var timeDiscrepancy = 0L

    /** True once the clock has been calibrated against the server. */
    @get:JvmName("timeDiscrepancyTipValue")
    @set:JvmName("timeDiscrepancyTipValue")
    var timeDiscrepancyTip = false

    /** The server's current time in milliseconds. */
    val realTime: Long
        get() = System.currentTimeMillis() - timeDiscrepancy

    // ---- launch state ----
    /** True until the first SplashActivity of the process has read it. */
    var tempCL = true
    var isColdLaunch = false
    var appStartTimeToken = 0L

    // ---- calls, lives and gifts ----
    val removedCallIds: MutableSet<String> = mutableSetOf()
    var windowLiveId = ""
    var giftId: String? = null

    /** Device id sent with requests and socket connections; made once per install. */
    @get:JvmName("installDeviceIdValue")
    val installDeviceId: String
        get() = SessionPreferences.deviceId ?: newDeviceId()

    /**
     * Stays null until the background request started in onCreate succeeds, and stays null for
     * good if it fails, so every reader has to handle null.
     */
    var recaptchaClient: RecaptchaClient? = null
        private set

    /**
     * Created on first use and then shared by every caller for the rest of the process.
     */
    val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    // ---- shake to report ----
    private val sensorHelper by lazy { SensorManagerHelper(this) }
    /**
     * Written by setSensorTrigger; onStart registers the shake sensor only while it is true.
     */
    private var sensorTrigger = false

    /** False while the shake screenshot dialog is open, so a new shake shows no second one. */
    var sensorHelperMode = true

    // ---- the RTC engine ----
    private var mRtcEngine: RtcEngine? = null
    /**
     * Copy-on-write, so the forwarder can loop over the handlers on the engine's callback thread
     * while screens register or remove handlers, with no ConcurrentModificationException. Each
     * loop works on the list as it was when the loop began.
     */
    private val rtcEventHandlers = CopyOnWriteArrayList<EventHandler>()

    /** Number of RTC event handlers registered by the live and call screens. */
    val handlerSize: Int
        get() = rtcEventHandlers.size

    override fun onCreate() {
        super.onCreate()
        // Makes this Application the context that Splitties' appCtx returns; it runs first so the
        // steps after it can already rely on appCtx.
        injectAsAppCtx()
        // Planting only when no tree exists keeps a second DebugTree from printing every log line
        // twice if one is already planted.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        XLogHelper.create(this)
        // Fresco has to be initialized before any of its image views is inflated, which is why
        // this happens at start-up rather than lazily.
        Fresco.initialize(this)
        // Observers in background activities of the stack keep receiving events.
        LiveEventBus.config()
            .setContext(this)
            .lifecycleObserverAlwaysActive(true)
        FlipperInitializer.initFlipper(this)
        // Saves a device id on the first run, so installDeviceId reads the stored value from here
        // on instead of creating one.
        if (SessionPreferences.deviceId == null) newDeviceId()
        // Statistics (fmsv.gif events, fbrv/ page views) go to the collect host.
        val collectHost = System.getProperty("venus.collect", "https://api.collect.example/")
        // When the venus.collect system property is set, its value replaces the built-in host for
        // both statistics providers.
        StatsRetrofitProvider.initStatsRetrofitProvider(collectHost)
        CommonStatsRetrofitProvider.initStatsRetrofitProvider(collectHost, "fmsv.gif")
        // One ActivityStack object receives the lifecycle callbacks of every activity in the
        // process and keeps activityList and startActivityCount current.
        registerActivityLifecycleCallbacks(ActivityStack())
        // Only the listener is set here. Shakes are sensed only between onStart, which registers
        // the sensor when the trigger is on, and onStop.
        sensorHelper.setOnShakeListener(ShakeListener())
        // Launched in GlobalScope so onCreate does not wait for the reCAPTCHA client. Until the
        // result arrives recaptchaClient reads null, and a failure is only logged as a warning.
        GlobalScope.launch {
            Recaptcha.getClient(this@VenusApp, RECAPTCHA_SITE_KEY)
                .onSuccess { recaptchaClient = it }
                .onFailure { Timber.w(it, "recaptcha client") }
        }
    }

    /**
     * Uses ANDROID_ID when the platform returns a non-empty one, otherwise a random UUID, and
     * saves the result in SessionPreferences. Every call overwrites the saved id, which is why
     * onCreate and installDeviceId call it only when no id is stored yet.
     */
    private fun newDeviceId(): String {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrEmpty()) UUID.randomUUID().toString() else androidId
        SessionPreferences.deviceId = id
        return id
    }

    // ---- RTC ----
    /** Creates the app's RTC engine once; every live and call screen shares it. */
    fun configLive() {
        // Makes configLive safe to call from every screen: after the first successful call, later
        // calls return at once and all screens share one engine.
        if (mRtcEngine != null) return
        try {
            val config = RtcEngineConfig()
            config.mContext = this
            config.mAppId = AGORA_APP_ID
            // The engine knows only the forwarder. Screens attach through registerEventHandler, so
            // they can come and go without the engine being rebuilt.
            config.mEventHandler = rtcEventForwarder
            mRtcEngine = RtcEngine.create(config)
        } catch (e: Exception) {
            // When creation throws, mRtcEngine stays null, so the next configLive or rtcEngine
            // call tries to create the engine again.
            Timber.e(e, "RtcEngine create")
        }
    }

    fun rtcEngine(): RtcEngine? {
        // Creates the engine on first use; the result is null when creation failed.
        if (mRtcEngine == null) configLive()
        return mRtcEngine
    }

    fun registerEventHandler(handler: EventHandler) {
        // addIfAbsent stops a handler that registers twice from receiving every callback twice.
        rtcEventHandlers.addIfAbsent(handler)
    }

    fun removeEventHandler(handler: EventHandler) {
        // Removing a handler that is not registered changes nothing.
        rtcEventHandlers.remove(handler)
    }

    /** The engine's one handler: hands each callback to every registered EventHandler. */
    private val rtcEventForwarder = object : IRtcEngineEventHandler() {
        // Each override passes its arguments unchanged to the same method of every registered
        // handler, in registration order. With no handler registered, the callback is dropped.
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) = rtcEventHandlers.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }
        override fun onLeaveChannel(stats: RtcStats?) = rtcEventHandlers.forEach { it.onLeaveChannel(stats) }
        override fun onUserJoined(uid: Int, elapsed: Int) = rtcEventHandlers.forEach { it.onUserJoined(uid, elapsed) }
        override fun onUserOffline(uid: Int, reason: Int) = rtcEventHandlers.forEach { it.onUserOffline(uid, reason) }
        override fun onError(err: Int) = rtcEventHandlers.forEach { it.onError(err) }
        override fun onConnectionStateChanged(state: Int, reason: Int) = rtcEventHandlers.forEach { it.onConnectionStateChanged(state, reason) }
        override fun onTokenPrivilegeWillExpire(token: String?) = rtcEventHandlers.forEach { it.onTokenPrivilegeWillExpire(token) }
        override fun onRequestToken() = rtcEventHandlers.forEach { it.onRequestToken() }
        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) = rtcEventHandlers.forEach { it.onFirstRemoteVideoDecoded(uid, width, height, elapsed) }
        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) = rtcEventHandlers.forEach { it.onRemoteVideoStateChanged(uid, state, reason, elapsed) }
        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) = rtcEventHandlers.forEach { it.onRemoteAudioStateChanged(uid, state, reason, elapsed) }
        override fun onUserMuteAudio(uid: Int, muted: Boolean) = rtcEventHandlers.forEach { it.onUserMuteAudio(uid, muted) }
        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) = rtcEventHandlers.forEach { it.onAudioVolumeIndication(speakers, totalVolume) }
        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) = rtcEventHandlers.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }
        override fun onLastmileQuality(quality: Int) = rtcEventHandlers.forEach { it.onLastmileQuality(quality) }
        override fun onLastmileProbeResult(result: LastmileProbeResult?) = rtcEventHandlers.forEach { it.onLastmileProbeResult(result) }
        override fun onRtcStats(stats: RtcStats?) = rtcEventHandlers.forEach { it.onRtcStats(stats) }
        override fun onLocalVideoStats(stats: LocalVideoStats?) = rtcEventHandlers.forEach { it.onLocalVideoStats(stats) }
        override fun onRemoteVideoStats(stats: RemoteVideoStats?) = rtcEventHandlers.forEach { it.onRemoteVideoStats(stats) }
        override fun onRemoteAudioStats(stats: RemoteAudioStats?) = rtcEventHandlers.forEach { it.onRemoteAudioStats(stats) }
    }

    // ---- shake to report ----
    fun setSensorTrigger(trigger: Boolean) {
        // Only records the flag; the sensor is registered at the next onStart, not here.
        sensorTrigger = trigger
    }

    /** The app came to the foreground (or shaking was switched on): listen for shakes if enabled. */
    fun onStart() {
        if (sensorTrigger) sensorHelper.register()
    }

    /** The app went to the background (or shaking was switched off). */
    fun onStop() {
        // Unregisters whatever the trigger says, so turning the trigger off while listening still
        // stops shake detection at the next onStop.
        sensorHelper.unregister()
    }

    private inner class ShakeListener : SensorManagerHelper.OnShakeListener {
        override fun onShakeStart() {}

        override fun onShakeFinish() {
            // The flag is read when a shake ends, so while it is false shakes are still sensed but
            // send no event.
            if (sensorHelperMode) PhoneSensorEvent.sendEvent(PhoneSensorEvent.TYPE_GIVE_IT_A_SHAKE)
        }
    }

    // ---- activity stack ----
    private inner class ActivityStack : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Appended on creation, so the list stays oldest first.
            activityList.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            startActivityCount++
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            startActivityCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // Removal happens on destroy, not on stop, so stopped activities of the back stack
            // stay in the list.
            activityList.remove(activity)
        }
    }

    fun getScreenWidth(): Int = resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    // Accessors in the form some callers use.
    fun getAppViewModelProvider() = appViewModelProvider
    /**
     * These return the same objects as the properties, so a value posted through an accessor
     * reaches the same observers.
     */
    fun getActivityList() = activityList
    fun getAppInitData() = appInitData
    fun getAppInitRebaseData() = appInitRebaseData
    fun getAppFeature() = appFeature
    fun getNewShowSettingsData() = newShowSettingsData
    fun getAppLoadingData() = appLoadingData
    fun getFriendRequestCount() = friendRequestCount
    fun getCurrentInviteId() = currentInviteId
    fun getDeepLinkUrlLD() = deepLinkUrlLD
    /**
     * Together with the next accessor, the only public route to the private
     * pendingResolveDeeplinkInfo and pendingResolveAppsflyerLink holders.
     */
    fun getPendingResolveDeeplinkInfo() = pendingResolveDeeplinkInfo
    fun getPendingResolveAppsflyerLink() = pendingResolveAppsflyerLink
    fun getInstallDeviceId() = installDeviceId
    fun setTimeDiscrepancy(value: Long) {
        timeDiscrepancy = value
    }

    /**
     * Same setter pattern as setTimeDiscrepancy, here for the calibration flag.
     */
    fun setTimeDiscrepancyTip(value: Boolean) {
        timeDiscrepancyTip = value
    }
}
