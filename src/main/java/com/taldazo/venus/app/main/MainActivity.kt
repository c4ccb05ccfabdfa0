package com.taldazo.venus.app.main

import android.annotation.SuppressLint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.message.ConversationListAdapter
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.floatview.MyFloatView
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.VenusSocket
import com.bralevex.myxlog.XLogHelper
import java.util.Timer
import kotlinx.coroutines.Job

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {

    companion object {
        /* 未展开过群会话与聊天会话一起展示 */
        const val CONVERSATION_LIST_DEFAULT = 0

        /* 展示群聊会话列表 */
        const val CONVERSATION_LIST_GROUP = 1

        /* 展示聊天会话列表 */
        const val CONVERSATION_LIST_CHAT = 2

        /* 展示有未读数会话列表 */
        const val CONVERSATION_LIST_HAVE_UNREAD = 3

        /* 展示我的聊天列表 */
        const val CONVERSATION_LIST_OWNER = 4

        /* 展示其他人的聊天列表 */
        const val CONVERSATION_LIST_OTHER = 5

        /* 展示平台聊天列表 */
        const val CONVERSATION_LIST_ADMIN = 6

        /* 展示运营聊天列表 */
        const val CONVERSATION_LIST_MOD = 7

        /**
         * Modes 3 to 7, the filtered lists, as opposed to default, group and chat.
         */
        val otherConversationFilter = listOf(
            CONVERSATION_LIST_HAVE_UNREAD, CONVERSATION_LIST_OWNER, CONVERSATION_LIST_OTHER,
            CONVERSATION_LIST_ADMIN,
            CONVERSATION_LIST_MOD
        )

        private const val IS_DESTROY = "is_destroy"
        private const val LOGIN_DATA_INFO = "login_data_info"

        fun initMain() {
            // Only with a non-empty session id; the message timestamp is reset to 0 before the
            // session and socket start.
            if (SessionPreferences.id.isNotEmpty()) {
                TaldazoPreferences.lastMsgTimestamp = 0
                SessionHelper.init(3)
                SessionHelper.initShowSettings()
                VenusSocket.initSocket()
            }
        }
    }

    var secureState = false
    var isPause = false
    var loginTimestamp = 0L
    var isShowLeftMenu = false

    // 0:没有选中 1:Me 2:其他人
    var isShowMenuType = 1
    private var isRestartActivity = false
    private var doubleBackPressed = false
    private var loadingJob: Job? = null
    private var loadingState = 0

    internal var needScrollFirst = true
    internal var loadingTimeOut = 120
    private var currentConversationTagId: String? = null
    private var currentConversationTagData: ConversationTagData? = null
    private var liveRechargeDialog: LiveRechargeDialog? = null
    internal var conversationListAdapter: ConversationListAdapter? = null
    internal var currentPinConversation: String? = null

    private var conversationListMode = CONVERSATION_LIST_DEFAULT
    private var layoutManager: LinearLayoutManager? = null
    private var otherProfileDialog: OtherProfileDialog? = null
    private var meProfileDialog: MeProfileDialog? = null

    internal var totalMessageUnreadCount = 0
    private var conversationsTime: Timer? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null
    private var mFloatView: MyFloatView? = null
    // 本地保存当前在哪一个fragment
    private var currentFragmentTag: String? = null

    private var liveWithCallEvent: LiveWithCallEvent? = null

    private var isFirstLoadConversation = true

    // what 1: 定时刷新并上传日志, what 2: 展示直播浮窗
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper. Message 1
        // reschedules itself, so once started it repeats every 120000 ms (2 minutes) until the
        // message is removed.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // Flushing first puts buffered log lines on disk before the upload is requested.
                XLogHelper.flush(false)
                sendEmptyMessageDelayed(1, 120000L)
                viewModel.uploadXLog()
            } else if (msg.what == 2) {
                showLiveWindow()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the log flush and upload cycle; the first run is 2 minutes after startup.
        mHandler.sendEmptyMessageDelayed(1, 120000L)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Replays the saved height so observers have a value before the keyboard first opens.
        if (TaldazoPreferences.softKeyboardHeight > 0) {
            viewModel.softKeyboardHeightLD.postValue(TaldazoPreferences.softKeyboardHeight)
        }
    }

    /**
     * Lazy gives one listener instance, so the object added here is the same one any later removal
     * must pass.
     */
    private val globalLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 根据可见区域计算软键盘高度
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                // Height hidden below the visible frame, e.g. decor height 2400 with visible
                // bottom 1500 gives 900.
                val keyboardHeight = window.decorView.height - rect.bottom
                // A closed keyboard gives 0 here and is ignored, so the last measured height is
                // kept rather than overwritten.
                if (keyboardHeight > 0 && keyboardHeight != TaldazoPreferences.softKeyboardHeight) {
                    TaldazoPreferences.softKeyboardHeight = keyboardHeight
                    viewModel.softKeyboardHeightLD.postValue(keyboardHeight)
                }
            }
        }
    }
}
