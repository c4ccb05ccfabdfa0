package com.taldazo.venus.app.main

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.LiveWindowFragment
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.message.ConversationFragment
import com.taldazo.venus.app.message.CreateGroupActivity
import com.taldazo.venus.app.message.SelectGroupCategoryActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.TelephonyUtil
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.lxj.xpopup.XPopup
import com.bralevex.myxlog.XLogHelper
import kotlinx.android.synthetic.main.main_activity.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.negativeButton
import splitties.alertdialog.appcompat.positiveButton
import splitties.alertdialog.appcompat.titleResource
import timber.log.Timber
import java.util.Timer

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {

    private val mHandler = Handler()
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var doubleBackPressed = false

    internal var totalMessageUnreadCount = 0
    private var conversationsTime: Timer? = null

    private var isPause: Boolean = false

    private var secureState: Boolean = false

    private var currentFragmentTag: String? = null

    private var meProfileDialog: MeProfileDialog? = null

    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    private fun showWelcomeRechargeBonusDialog(welcomeCash: Long, source: Int, isPaymentByCard: Boolean, isPaymentFixed: Boolean, rfSource: String?, onlyRecharge: Boolean) {
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(this, welcomeCash, isPaymentByCard, isPaymentFixed, source, null, rfSource, { }, { livePackageList,livePackageInfo,adShown,adShowSource ->
            goRecharge(source, welcomeCash, "welcome_recharge_bonus", livePackageList, livePackageInfo, rfSource, true, onlyRecharge, adShown, adShowSource)
        })
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    private fun removeAllFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    internal fun updateLeftMenuRedDotCount() {
        // When logged out, the dot is hidden whatever the stored count is.
        val msgTotalUnreadCount = if (SessionHelper.isLoggedIn()) {
            totalMessageUnreadCount
        } else {
            0
        }
        fun setCount(countViewId: Int, unreadCount: Int) {
            findViewById<TextView>(countViewId).visibility = if (unreadCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        setCount(R.id.unreadMessageDot, msgTotalUnreadCount)
    }

    internal fun switchFragment(conId: String?, chatState: Int, type: Int, inviteLiveId: String? = null) {
        try {
            val fragmentManager = supportFragmentManager;
            val transaction = fragmentManager?.beginTransaction()
            var fragment: Fragment? = null
            var isReuse = false
            if (currentFragmentTag != null) {
                fragmentManager?.let {
                    fragment = it.findFragmentByTag(currentFragmentTag)
                    if (fragment != null && fragment is ConversationFragment) {
                        // A fragment that is found by tag but not added can't be reused; it is
                        // logged, its tag is cleared, and it is removed in the same transaction
                        // that adds the new one.
                        if (fragment!!.isAdded) {
                            (fragment as ConversationFragment).releaseConversation()
                            (fragment as ConversationFragment).setInviteLiveId(inviteLiveId)
                            (fragment as ConversationFragment).initMsg(true)
                            isReuse = true
                        } else {
                            val screenName = screenName ?: javaClass.simpleName
                            XLogManager.conversationFragmentError(screenName)
                            currentFragmentTag = null
                            // Committed together with the new fragment below
                            transaction?.remove(fragment!!)
                        }
                    }
                }
            }
            Timber.d("time init conversation 1: ${System.currentTimeMillis()}")
            // Posted on both the reuse and the new-fragment path, and 100 ms later. It only acts
            // when chatState or type is 1. onDestroy clears mHandler, so a pending run never fires
            // after destroy.
            val runnable = {
                if (chatState == 1 || type == 1) {
                    VenusSocketIO.initLiveSocket(SessionPreferences.recentConversationID)
                }
            }
            mHandler.postDelayed(runnable, 100)
            // The reused fragment is kept as it is; only the socket init posted above still runs.
            if (isReuse) {
                return
            }
            val newFragment = ConversationFragment()
            newFragment.conId = conId
            newFragment.setInviteLiveId(inviteLiveId)
            fragment = newFragment
            val tag = newFragment.javaClass.simpleName
            currentFragmentTag = tag
            transaction?.add(R.id.fragment_container, fragment, tag)
            transaction?.commitAllowingStateLoss()
            // Runs the commit right away, so the new ConversationFragment is attached before this
            // method returns rather than on a later frame.
            fragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    // Show the live window
    private fun showLiveWindow() {
        try {
            // Move to the right side with padding
            Timber.d("liveWindowFL x: ${liveWindowFL.x} y:${liveWindowFL.y}")
            liveWindowFL?.visibility = View.VISIBLE
            // Deferred with post so that width is measured before it is used. For example, with
            // density 2.0, widthPixels 1080 and a view width of 300, the padding is 32 and x
            // becomes 1080 - 300 - 32 = 748.
            liveWindowFL?.post {
                liveWindowFL?.run {
                    val paddingRight = (16 * this@MainActivity.resources.displayMetrics.density).toInt() // Convert 16dp to pixels
                    val rightPosition = this@MainActivity.resources.displayMetrics.widthPixels - width - paddingRight
                    x = rightPosition.toFloat()
                }

                liveWindowFL?.run {
                    val paddingPx = (16 * this@MainActivity.resources.displayMetrics.density).toInt() // Convert 16dp to pixels
                    val statusBarHeight = BarUtils.getStatusBarHeight() // Get status bar height
                    val toolbarHeight = (44 * this@MainActivity.resources.displayMetrics.density).toInt() // Toolbar height
                    // With density 2.0 and a 48 px status bar, y = 48 + 88 + 32 = 168, which
                    // places the window below the status bar and a 44dp toolbar.
                    y = (statusBarHeight + toolbarHeight + paddingPx).toFloat()
                }

                // Sends a 2 px horizontal down/move/up sequence to the view itself, so its own
                // touch handling runs once at the position that was just set.
                simulateSwipe(
                    liveWindowFL,
                    liveWindowFL.x,
                    liveWindowFL.y,
                    liveWindowFL.x + 2,
                    liveWindowFL.y
                )
            }
            val fragmentManager = supportFragmentManager
            val liveWindowFragment = LiveWindowFragment()
            val transaction = fragmentManager.beginTransaction()
            // Any earlier LiveWindowFragment is removed in the same transaction, so only one
            // fragment holds that tag.
            fragmentManager.findFragmentByTag("LiveWindowFragment")?.let { preFragment ->
                transaction.remove(preFragment)
            }
            transaction.add(R.id.liveWindowFragment, liveWindowFragment, "LiveWindowFragment")
            transaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // secureState() runs whether showing the window succeeded or failed; removeLiveWindow
            // does the same.
            secureState()
        }
    }

    private fun simulateSwipe(view: View?, x1: Float, y1: Float, x2: Float, y2: Float) {
        val downTime = SystemClock.uptimeMillis()
        // All three events share downTime and an eventTime 100 ms later. They are recycled after
        // dispatch and must not be touched once recycled.
        val eventTime = SystemClock.uptimeMillis() + 100

        // Create ACTION_DOWN event
        val motionEventDown =
            MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x1, y1, 0)

        // Create ACTION_MOVE event
        val motionEventMove =
            MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, x2, y2, 0)

        // Create ACTION_UP event
        val motionEventUp =
            MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x2, y2, 0)

        view?.dispatchTouchEvent(motionEventDown)
        view?.dispatchTouchEvent(motionEventMove)
        view?.dispatchTouchEvent(motionEventUp)

        motionEventDown.recycle()
        motionEventMove.recycle()
        motionEventUp.recycle()
    }

    internal fun removeLiveWindow() {
        try {
            liveWindowFL?.visibility = View.GONE
            // Remove the fragment
            val fragmentManager = supportFragmentManager
            fragmentManager.findFragmentByTag("LiveWindowFragment")?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            secureState()
        }
    }

    private fun toCreateGroup() {
        hasWindowLive {
            val settings = VenusApp.appInstance.showSettingsData.value
            if (settings?.cgcs == 1) {
                startActivity(Intent(this@MainActivity, SelectGroupCategoryActivity::class.java))
                overridePendingTransition(R.anim.fb_dialog_fragment_slide_up, R.anim.anim_activity_stay)
            } else {
                startActivity(Intent(this@MainActivity, CreateGroupActivity::class.java))
            }
        }
    }

    private fun hasWindowLive(go: () -> Unit) {
        // While a live window is open, the user has to confirm first. Confirming closes the live
        // window and then runs go. Cancelling skips go entirely.
        if (sharedViewModel.windowLiveId.isNotEmpty()) {
            AlertDialog.Builder(this).apply {
                titleResource = R.string.fb_continue_this_operation
                messageResource = R.string.fb_alert_leave_live_message
                positiveButton(R.string.fb_confirm) {
                    fun exec() {
                        removeLiveWindow()
                        go()
                    }
                    exec()
                }
                negativeButton(R.string.fb_cancel)
            }.show()
        } else {
            go()
        }
    }

    fun setSlidingConflictView(vararg view: View) {
    }

    private fun startConversationDetailActivity() {
        slidingPaneLayout.openDrawer(Gravity.END)
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        agoraLog()
        val appFeature = VenusApp.appInstance.appInitData.value?.appFeature
        // The dot shows only when the private-call dot has not been marked shown and the app
        // feature pcall is 1. A missing appFeature hides it.
        myProfileDot.isVisible = !(SESSION.getSpValue(this, SESSION.privateCallDotShown(), false)) && appFeature?.pcall==1
        meProfileDialog?.onResume()
    }

    private fun agoraLog() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an Int. The update is requested only
        // once a full day has passed since the stored timestamp, and it is checked on every
        // resume.
        if (System.currentTimeMillis() - TaldazoPreferences.lastAgoraLogUpdateTimestamp >= 24 * 60 * 60 * 1000) {
            sharedViewModel.updateAgoraLog()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("is_destroy", true)
        // Stores the current login data from the app-scoped SharedViewModel, along with a flag
        // marking that state was saved.
        outState.putSerializable("login_data_info", VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java).loginDataLD.value)

    }

    override fun onDestroy() {
        super.onDestroy()
        stopLoadingJob()
        // Removes the floating live window and its fragment, then runs secureState().
        removeLiveWindow()
        TelephonyUtil.uninitPhoneListener()
        XLogHelper.close()
        mHandler.removeCallbacksAndMessages(null)
        conversationsTime?.cancel()
        conversationsTime = null
        AllaniaManager.disconnectAllToy()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        connectivityManager?.let {
            // Unregisters only when a callback was actually set.
            if (networkCallback != null) it.unregisterNetworkCallback(networkCallback!!)
        }
    }

    override fun onBackPressed() {
        when {
            slidingPaneLayout.isDrawerOpen(Gravity.END) -> {
                slidingPaneLayout.closeDrawer(Gravity.END)
            }

            // A second back press within 2 s of the first one exits. The first one only shows a
            // toast.
            doubleBackPressed -> super.onBackPressed()

            else -> {
                doubleBackPressed = true
                commonToast(R.string.fb_aos_click_again_to_exit)
                // Tied to lifecycleScope, so the reset is cancelled if the activity is destroyed
                // within the 2 s.
                lifecycleScope.launch {
                    delay(2000)
                    doubleBackPressed = false
                }
            }
        }
    }

    override fun initViewModel(): MainViewModel = getActivityViewModel(MainViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.main_activity, viewModel)
    }

    private fun initFloatView() {}

    companion object {
        val otherConversationFilter: List<Int> = listOf(3, 4, 5, 6, 7)
        fun initMain() {
            // Nothing is initialised without a stored session id.
            if (SessionPreferences.id.isNotEmpty()) {
                // reset last msg timestamp to zero before init socket
                TaldazoPreferences.lastMsgTimestamp = 0L
                SessionHelper.init(3)
                SessionHelper.initShowSettings()
                VenusSocket.initSocket()
            }
        }
    }
}
