package com.taldazo.venus.app.live.ui

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.LiveUserExtensionStateData
import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.lxj.xpopup.XPopup
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.negativeButton
import splitties.alertdialog.appcompat.titleResource

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener {

    /**
     * Volatile because it is read from the resume dialog's Cancel callback; while true, Cancel
     * closes nothing.
     */
    @Volatile
    private var isClickCancel = false
    internal var isCountTimeOver = false
    private var isJoinChannel = false
    private var isLiving = false
    private var liveEndJob: Job? = null
    private var loopCount = 0
    private var mRtcEngine: RtcEngine? = null
    private var otherProfileDialog: OtherProfileDialog? = null
    private var pauseReportJob: Job? = null
    private val MAX_LOOP_COUNT: Int
    private val liveContainers: List<LiveRelativeLayout>
    private val handler: Handler

    /**
     * Every engine call is null-safe, so a second call only posts isInLive false again.
     */
    private fun leaveChannel() {
        mRtcEngine?.stopPreview()
        mRtcEngine?.disableAudio()
        mRtcEngine?.disableVideo()
        mRtcEngine?.leaveChannel()
        // Dropping the engine makes later calls through mRtcEngine no-ops.
        mRtcEngine = null
        // postValue, not setValue, so this may be called off the main thread.
        sharedViewModel.isInLive.postValue(false)
    }

    private fun liveExtensionSetEvent(event: LiveAllaniaExtensionEvent) {
        when (event.extensionEvent) {
            1 -> {
                // Initialise only on the off-to-on change, so repeated enable events do not
                // initialise again.
                if (!getLiveViewModel().extensionSwitch) {
                    initLiveExtension()
                }
                // liveSettingUpdate must run before extensionSwitch is set below: it compares
                // against the current switch and would skip the request if the switch were already
                // true.
                if (this.isJoinChannel) {
                    this.handler.sendEmptyMessage(1)
                    liveSettingUpdate(true)
                }
                (requireView().findViewById<ImageView>(R.id.extensionBtn)).setImageResource(R.drawable.ic_start_live_extension_opened)
                getLiveViewModel().extensionSwitch = true
            }

            2 -> {
                if (this.isJoinChannel) {
                    liveSettingUpdate(false)
                }
                (requireView().findViewById<ImageView>(R.id.extensionBtn)).setImageResource(R.drawable.ic_start_live_extension_closed)
                getLiveViewModel().extensionSwitch = false
            }

            // Handled the same as event 1.
            3 -> {
                if (!getLiveViewModel().extensionSwitch) {
                    initLiveExtension()
                }
                if (this.isJoinChannel) {
                    this.handler.sendEmptyMessage(1)
                    liveSettingUpdate(true)
                }
                (requireView().findViewById<ImageView>(R.id.extensionBtn)).setImageResource(R.drawable.ic_start_live_extension_opened)
                getLiveViewModel().extensionSwitch = true
            }

            6 -> {
                this.handler.sendEmptyMessage(1)
            }

            7 -> {
                this.handler.sendEmptyMessage(2)
            }

            8 -> {
                this.handler.sendEmptyMessage(3)
            }
        }
    }

    private fun liveSettingUpdate(extSwitch: Boolean) {
        // No request when the value is unchanged. Containers change only inside the callback given
        // to viewModel.liveSettingUpdate.
        if (extSwitch != getLiveViewModel().extensionSwitch) {
            viewModel.liveSettingUpdate(
                getLiveId(), null, if (extSwitch) 1 else 0
            ) { changeExtensionSettings(extSwitch) }
        }
    }


    private fun changeExtensionSettings(extensionSwitch: Boolean) {
        // Iterates over a copy, so changes to liveContainers during the loop do not affect it.
        val containers = this.liveContainers.toList()
        var i = 0
        while (i < containers.size) {
            containers[i].changeExtensionSettings(extensionSwitch)
            i++
        }
    }

    private fun changeExtensionConnect(liveUserExtensionState: Map<String, LiveUserExtensionStateData>?) {
        if (liveUserExtensionState != null) {
            val containers = this.liveContainers.toList()
            var i = 0
            while (i < containers.size) {
                val container = containers[i]
                // Containers with no user, or whose user has no entry in the map, are left
                // unchanged.
                val userId: String? = container.getLiveUserInfo()?.userId
                if (userId != null) {
                    val liveUserExtensionStateData = liveUserExtensionState[userId]
                    if (liveUserExtensionStateData != null) {
                        container.changeExtensionSettings(getLiveViewModel().extensionSwitch)
                        container.changeExtensionConnect(
                            liveUserExtensionStateData.extensionSwitch,
                            liveUserExtensionStateData.extensionStatusList
                        )
                    }
                }
                i++
            }
        }
    }

    /**
     * Cancelling first keeps a single polling loop. loopCount is not reset here, so a restarted
     * loop continues the earlier count.
     */
    private fun startLiveEndJob() {
        this.liveEndJob?.cancel()
        this.liveEndJob = lifecycleScope.launch {
            while (isActive) {
                // One request every 2000 ms. If MAX_LOOP_COUNT were 5, the loop would give up
                // after about 10 s.
                if (loopCount < MAX_LOOP_COUNT) {
                    val liveId = getLiveId()
                    if (liveId != null) {
                        // The callback ignores the result. Only cancellation or reaching
                        // MAX_LOOP_COUNT stops this loop.
                        viewModel.getLiveEndDetail(liveId) { _, _ -> }
                    }
                    loopCount++
                    delay(2000)
                } else {
                    // Polling gave up: show the result as unknown and stop this job
                    (requireView().findViewById<View?>(R.id.youGotProgress) as ProgressBar?)?.visibility =
                        View.GONE
                    (requireView().findViewById<View?>(R.id.moreProgress) as ProgressBar?)?.visibility =
                        View.GONE
                    (requireView().findViewById<View?>(R.id.youGotDiamonds) as TextView?)?.visibility =
                        View.VISIBLE
                    (requireView().findViewById<View?>(R.id.youGotDiamonds) as TextView?)?.setCompoundDrawables(
                        null,
                        null,
                        null,
                        null
                    )
                    (requireView().findViewById<View?>(R.id.youGotDiamonds) as TextView?)?.setText(
                        R.string.un_know_likes
                    )
                    showEndDetailFailedDialog()
                    // Cancelling its own job ends the while (isActive) loop once this pass
                    // finishes.
                    this@LiveFragment.liveEndJob?.cancel()
                    this@LiveFragment.liveEndJob = null
                }
            }
        }
    }

    private fun showEndDetailFailedDialog() {
        val context = getContext()
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            builder.titleResource = R.string.fb_live_ended_retry_error_title
            builder.messageResource = R.string.fb_live_ended_retry_error_message
            builder.negativeButton(R.string.fb_live_ended_retry_error_ok) {}
            builder.setPositiveButton(R.string.fb_live_end_detail_failed_right) { _, _ ->
                showOtherProfileDialog("YpRzJZbnJMPB", "", "", "", 9)
            }
            setCancelable(false)
            builder.create().show()
        }
    }

    fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String,
        targetUserRole: Int
    ) {
        val currentDialog = this.otherProfileDialog
        // Only one profile dialog at a time. A new request is dropped while one is showing.
        if (currentDialog != null && currentDialog.isShow) {
            return
        }
        var isMuted = false
        var isLiveUser = false
        // If userId appears more than once, the last matching entry sets isMuted.
        for (liveUser in getLiveViewModel().liveUsers.toList()) {
            if (liveUser.userId == userId) {
                isMuted = liveUser.mute == 1
                isLiveUser = true
            }
        }
        // Returns without showing anything when the fragment has no context.
        val context = getContext() ?: return
        // The dialog is kept so the isShow check above can see it.
        OtherProfileDialog(
            context,
            userId,
            username,
            nickname,
            portrait,
            9,
            targetUserRole,
            getConversationId(),
            this.activity is RecordActivity,
            if (isLiveUser) true else false,
            if (this.sharedViewModel.isMicrophoneUser) true else false,
            if (isMuted) true else false,
            0,
            getLiveId(),
            2,
            false,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            null
        ).also { this.otherProfileDialog = it }
            .let { XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(it) }
            .show()
    }

    internal fun showLiveResume() {
        getContext()?.let {
            AlertDialog.Builder(it).apply {
                titleResource = R.string.fb_live_resume_title
                setPositiveButton(R.string.fb_live_resume_resume) { _, _ ->
                    startLive()
                }
                setNegativeButton(R.string.fb_cancel) { _, _ ->
                    if (!isClickCancel) {
                        // Set before the close request, so it is already true when closeLive runs.
                        this@LiveFragment.isCountTimeOver = true
                        this@LiveFragment.viewModel.closeLive(this@LiveFragment.getLiveId()) { _, _ ->
                            this@LiveFragment.closeLive()
                        }
                    }
                }
            }.create().show()
        }
    }

    private fun pauseReport() {
        // At most one pending report. The pause is reported only if isLiving is still true after
        // 3000 ms and resumeReport has not cancelled it first.
        if (this.pauseReportJob == null) {
            this.pauseReportJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(3000)
                if (isLiving) {
                    val viewModel = this@LiveFragment.viewModel
                    val liveId = getLiveId()
                    // An empty id is sent when getLiveId() returns null.
                    viewModel.liveUIPause(liveId ?: "", 1)
                }
                // cancel() only marks the job, and the assignment below still runs, so a later
                // pause can schedule a new report.
                cancel()
                this@LiveFragment.pauseReportJob = null
            }
        }
    }

    private fun resumeReport() {
        val job = this.pauseReportJob
        if (job != null) {
            // A pause shorter than 3000 ms is never reported. The resume report is still sent if
            // isLiving is true.
            job.cancel()
            this.pauseReportJob = null
        }
        if (isLiving) {
            viewModel.liveUIResume(
                getLiveId() ?: "",
                1
            )
        }
    }
}
