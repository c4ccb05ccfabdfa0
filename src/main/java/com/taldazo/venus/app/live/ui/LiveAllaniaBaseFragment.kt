/*
 * Base dialog fragment for live-room screens that handles seat-view callbacks and toy
 * reconnection. Raise-hand and profile clicks are posted as LiveData events on the activity-scoped
 * LiveViewModel. Hang-up asks for confirmation first, then sends the request through
 * sharedViewModel. Subclasses record each toy's connection in toyConnectedState, which
 * isToyConnected reads. startReconnectToy waits, then checks the current role and switch state
 * before asking AllaniaManager to connect.
 */
package com.taldazo.venus.app.live.ui

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.app.live.LiveViewModel
import com.taldazo.venus.base.BaseDialogFragment
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.AllaniaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LiveAllaniaBaseFragment<VMD: ViewModel, VDB: ViewDataBinding> : BaseDialogFragment<VMD, VDB>(), LiveRelativeLayout.OnLiveVideoViewListener {

    companion object {
        const val HANDLER_REPORT_EXTENSION_STATE = 1
        const val HANDLER_REPORT_EXTENSION_BLUETOOTH_ON = 2
        const val HANDLER_REPORT_EXTENSION_BLUETOOTH_OFF = 3
    }

    /**
     * 是否是主播
     */
    protected var isHost = false

    protected var microphoneHeight = 0
    protected var microphoneHeight4 = 0
    protected var microphoneHeight6 = 0
    protected var microphoneHeight9 = 0

    var conversationId: String = ""

    /**
     * Room id sent with hang-up requests. It stays empty until it is assigned.
     */
    var liveId: String = ""

    /**
     * Lazy, so the activity view model is looked up on first access rather than at construction.
     */
    val liveViewModel by lazy {
        getActivityViewModel(LiveViewModel::class.java)
    }

    /**
     * Keyed by toy id. A false value marks a toy as disconnected.
     */
    val toyConnectedState = mutableMapOf<String, Boolean>()

    /**
     * 根据id判断玩具是否已连接(无记录时视为已连接)
     */
    fun isToyConnected(id: String): Boolean {
        // Example: with an empty map, "a" counts as connected; after toyConnectedState["a"] =
        // false it does not.
        return !toyConnectedState.keys.contains(id) || toyConnectedState[id] == true
    }

    fun startReconnectToy(isLiveExtensionConnected: Boolean, id: String) {
        // lifecycleScope cancels this coroutine when the fragment is destroyed, so a pending
        // reconnect is dropped.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            withContext(Dispatchers.Main) {
                // Conditions are read after the delay, so they reflect the state at reconnect time
                // rather than at the call.
                val shouldAutoConnect = if (isHost) {
                    //主播端的自动重连监听不受当前extensionSwitch状态的影响,只在已进入Live的时候才会打开自动重连
                    getContext() != null
                            && sharedViewModel.isInLive().value == true
                } else {
                    // A viewer reconnects only when it holds a microphone seat and both extension
                    // switches are on.
                    getContext() != null
                            && liveViewModel.extensionSwitch
                            && sharedViewModel.isMicrophoneUser
                            && liveViewModel.extensionSwitchSecondary
                }
                if (shouldAutoConnect) {
                    AllaniaManager.connectToy(
                        getContext(),
                        id,
                        isLiveExtensionConnected
                    )
                }
            }
        }
    }

    override fun onRaiseHandClick() {
        liveViewModel.raiseHandLiveData.postValue(Any())
    }

    override fun onHangUPClick(liveUserInfo: LiveUserInfo) {
        // The "!= false" check also returns when activity is null.
        if (activity?.isFinishing != false) {
            return
        }
        getContext()?.let {
            AlertDialog.Builder(it)
                .setMessage(R.string.fb_live_control_close_title)
                .setPositiveButton(R.string.fb_confirm) { dialog, _ ->
                    hungUpLiveWith(liveUserInfo.userId)
                    dialog.dismiss()
                }.setNeutralButton(R.string.fb_cancel) { dialog, _ ->
                    dialog.dismiss()
                }.create()?.show()
        }
    }

    override fun onProfileClick(liveUserInfo: LiveUserInfo) {
        liveViewModel.openProfileLiveData.postValue(liveUserInfo)
    }

    fun hungUpLiveWith(targetUserId: String) {
        // The role is "viewer" inside LiveActivity and "host" in any other activity.
        sharedViewModel.hangUpLiveWith(liveId, targetUserId, if (activity is LiveActivity) "viewer" else "host")
    }

}
