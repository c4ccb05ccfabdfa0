package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.ui.CircularProgressView
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.MyEventLogger
import com.jeremyliao.liveeventbus.LiveEventBus
import io.agora.rtc2.Constants
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_DECODING
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_STARTING
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_STOPPED
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.titleResource
import splitties.preferences.edit
import timber.log.Timber

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(), EventHandler, View.OnClickListener,
        LiveRelativeLayout.OnLiveVideoViewListener {

  private var mRtcEngine: RtcEngine? = null
  private var isLiveNeedResume = false

  var paidLiveState = false
  var eventId: String? = null
  var divideIncomeOption = 0 // 0 default

  var extensionHeartBeatJob: Job? = null // 插件心跳任务
  var isCountTimeOver = false
  @Volatile
  private var isClickCancel = false


  private val liveContainers: MutableList<LiveRelativeLayout> = mutableListOf()
  private val reasonPauseArray = arrayOf(
    Constants.REMOTE_VIDEO_STATE_REASON_VIDEO_STOPPED,
    Constants.REMOTE_VIDEO_STATE_REASON_VIDEO_FREEZED,
    Constants.REMOTE_VIDEO_STATE_REASON_VIDEO_FAILED)

  //开播倒计时任务
  private var startLiveCountdownLaunch: Job? = null

  //开播流程
  private var isStarted = false
  private var isExtensionOn = false

  //美颜状态
  private var isOpenBeauty = true


  private fun startLive() {
    isStarted = true
    viewModel.createLive(liveViewModel.liveTitleText, conversationId, if (paidLiveState) (requireActivity() as RecordActivity).justNowGiftTicketData?.id else null,
            eventId, divideIncomeOption, if (liveViewModel.extensionSwitch) 1 else 0,
            { isLoading ->
              requireView().findViewById<ProgressBar>(R.id.startLiveProgress)?.visibility = if (isLoading) View.VISIBLE else View.GONE
              // Disabled while the request is loading, so repeated taps cannot create a second
              // live.
              requireView().findViewById<TextView>(R.id.startLive)?.isEnabled = !isLoading
            },
            { errorMsg -> startLiveError(errorMsg) }
    )
    // Cleared when the request is issued, not on success, so it stays false even if creation
    // fails.
    TaldazoPreferences.edit { firstLive = false }
  }

  //开播错误，弹框以及停止直播后重置状态；直播中被迫断开关闭直播
  fun startLiveError(errorMsg: String) {
    isStarted = false
    context?.let {
      val builder = AlertDialog.Builder(it)
      builder.titleResource = R.string.fb_live_start_error_title
      builder.message = errorMsg
      builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
        if (isLiveNeedResume) {
          if (isClickCancel.not()) {
            isCountTimeOver = true
            viewModel.closeLive(liveId)
          }
        } else {
          requireActivity().finish()
        }
      }
      // Reset before showing, so a cancel from an earlier flow does not stop this dialog from
      // closing the live.
      isClickCancel = false
      val dialog = builder.create()
      dialog.show()
    }
  }

  //主播 -- 停止直播，拉起开播设置项， 清空开播时的3,2,1
  private fun goBackLiveSetting() {
    // Cancelled first so a running 3,2,1 countdown cannot go on to start the live after returning
    // to settings.
    startLiveCountdownLaunch?.cancel()
    requireView().findViewById<CircularProgressView>(R.id.startLivePb)?.setProgress(0)
    requireView().findViewById<CircularProgressView>(R.id.startLivePb)?.stop()
    requireView().findViewById<CircularProgressView>(R.id.startLivePb)?.visibility = View.GONE
    requireView().findViewById<TextView>(R.id.count)?.visibility = View.GONE
    requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)?.visibility = View.VISIBLE
    requireView().findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
    requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)?.setBackgroundResource(R.color.translateBlack)
    isStarted = false
  }

  //开播按钮显示控制，是否开启插件
  private fun showStartLiveBtns() {
    requireView().findViewById<ConstraintLayout>(R.id.settingContainer)?.visibility = if (isExtensionOn) View.VISIBLE else View.GONE
    requireView().findViewById<TextView>(R.id.startLive)?.visibility = if (isExtensionOn) View.VISIBLE else View.GONE
    //未开启插件
    requireView().findViewById<ImageView>(R.id.recordFlipNoExtension).visibility = if (!isExtensionOn) View.VISIBLE else View.GONE
    requireView().findViewById<ImageView>(R.id.startLiveNoExtension).visibility = if (!isExtensionOn) View.VISIBLE else View.GONE
    requireView().findViewById<ImageView>(R.id.beautyNoExtension).visibility = if (isExtensionOn) View.GONE else View.VISIBLE
  }

  fun startExtensionHeartBeatJob() { // 开启插件心跳
    extensionHeartBeatJob?.cancel()
    // Any earlier loop is cancelled first so only one heartbeat runs. It runs in lifecycleScope,
    // so it also stops with the fragment's lifecycle.
    extensionHeartBeatJob = lifecycleScope.launch(Dispatchers.IO) {
      Timber.d("startExtensionHeartBeatJob 1")
      while (isActive) {
        if (sharedViewModel.isInLive.value == true) {
          liveId?.let {
            Timber.d("startExtensionHeartBeatJob 2")
            viewModel.extensionStatus(it, AllaniaManager.currentAllaniaDatas) // 发送心跳
          }
        }
        // Ticks every 15 s even while not live or while liveId is null; a heartbeat is sent only
        // when both checks pass.
        delay(15 * 1000L)
      }
    }
  }

  private fun setNetworkQuality(quality: Int) {
    // Values other than 1–3 leave the network indicator unchanged.
    when (quality) {
      1 -> {
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.networkQualityIcon)?.setBackgroundResource(R.drawable.icon_network_quality_green)
        requireView().findViewById<TextView>(R.id.networkQuality)?.setText(R.string.fb_live_network_broadcast_good)
      }
      2 -> {
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.networkQualityIcon)?.setBackgroundResource(R.drawable.icon_network_quality_orange)
        requireView().findViewById<TextView>(R.id.networkQuality)?.setText(R.string.fb_live_network_broadcast_poor)
      }
      3 -> {
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.networkQualityIcon)?.setBackgroundResource(R.drawable.icon_network_quality_red)
        requireView().findViewById<TextView>(R.id.networkQuality)?.setText(R.string.fb_live_network_broadcast_disconnected)
      }
    }
  }

  private fun toggleBeauty() {
    MyEventLogger.logFirebaseEvent("start_live_view", if (isOpenBeauty) "open_beauty" else "close_beauty")
    if (isOpenBeauty) {
      requireView().findViewById<ImageView>(R.id.beauty).setImageResource(R.drawable.live_beauty_no)
    } else {
      requireView().findViewById<ImageView>(R.id.beauty).setImageResource(R.drawable.live_beauty_yes)
    }
    isOpenBeauty = !isOpenBeauty
    // Posts 3 when beauty is now off and 2 when it is on. The logged label above uses the state
    // before the flip.
    LiveEventBus.get("event_bus_live_host_actions").post(if (!isOpenBeauty) 3 else 2)
  }

  private fun onCameraChangeRequested() {
    Timber.d("switchCamera")
    mRtcEngine?.switchCamera()
  }

  private fun removeRemoteView(userId: String?) {
    // Iterates over a copy because matching containers are removed from liveContainers inside the
    // loop; removing from the list being iterated would throw ConcurrentModificationException.
    liveContainers.toMutableList().forEach {
      val liveUserInfo = it.liveUserInfo
      if (liveUserInfo != null && liveUserInfo.userId == userId) {
        it.resetVideoScreenMode()
        // The local user's own container is only hidden and keeps its surface and its place in
        // rlContainer; remote containers lose their surface and are detached from the view tree.
        if (userId == SessionPreferences.id) {
          it.visibility = View.GONE
        } else {
          it.removeLiveVideoSurfaceView()
          requireView().findViewById<RelativeLayout>(R.id.rlContainer).removeView(it)
        }
        liveContainers.remove(it)
        LiveEventBus.get("event_live_hung_up").post(liveUserInfo.userId)
      }
    }
  }

  private fun userAndLayout() {
    // Maps the user count to a grid size: 2 gives 2, 3–4 give 4, 5–6 give 6, 7–9 give 9, and any
    // other count (0, 1 or more than 9) gives a single slot. For example, 5 users give 6 slots.
    val maxVideos = when {
      liveViewModel.liveUsers.size == 2 -> {
        2
      }
      liveViewModel.liveUsers.size in 3..4 -> {
        4
      }
      liveViewModel.liveUsers.size in 5..6 -> {
        6
      }
      liveViewModel.liveUsers.size in 7..9 -> {
        9
      }
      else -> {
        1
      }
    }
    // Surplus containers are taken from the end of the list. For example, 6 containers and 3 users
    // give maxVideos 4, so the last 2 are removed.
    if (liveContainers.size > maxVideos) {
      repeat(liveContainers.size - maxVideos) {
        requireView().findViewById<RelativeLayout>(R.id.rlContainer).removeView(liveContainers.last())
        liveContainers.removeLast()
      }
    } else if (liveContainers.size < maxVideos) {
      repeat(maxVideos - liveContainers.size) {
        val liveVideoLayout = LiveRelativeLayout(requireActivity())
        liveVideoLayout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        liveVideoLayout.showRaiseHandUI(false)
        liveVideoLayout.changeRaiseHandUI("raise_hand_cannot")
        // Index 0 makes the new layout the first child, drawn beneath existing children, while
        // liveContainers appends it at the end, so list order and view order differ.
        requireView().findViewById<RelativeLayout>(R.id.rlContainer).addView(liveVideoLayout, 0)
        liveContainers.add(liveVideoLayout)
      }
    }
  }

  override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    Timber.d("uid: $uid width: $width height:$height")
    hidePauseLiveContainer(uid)
  }

  override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    Timber.d("video stream uid = $uid  state = ${state}  reason = $reason elapsed = $elapsed")
    // The pause overlay is shown only when the stream stops for one of the reasons in
    // reasonPauseArray; any other stop reason leaves it as it is.
    if (state == REMOTE_VIDEO_STATE_STOPPED && reasonPauseArray.contains(reason)) {
      showPauseLiveContainer(uid)
    }
    if (state == REMOTE_VIDEO_STATE_STARTING || state == REMOTE_VIDEO_STATE_DECODING) {
      hidePauseLiveContainer(uid)
    }
    // 重新获取直播 token
    if (reason == 9) {
      liveId?.let { viewModel.getLiveToken(it) }
    }
  }

  private fun hidePauseLiveContainer(uid: Int) {
    // Posts to the main thread because views are touched here, whichever thread delivers the
    // engine callback.
    requireActivity().runOnUiThread {
      val liveRelativeLayout = liveContainers.find {
        val liveUserInfo = it.liveUserInfo
        // The local user is excluded, so its own container is never un-paused by a remote video
        // event.
        liveUserInfo != null && liveUserInfo.uid == uid && liveUserInfo.userId != SessionPreferences.id
      }
      liveRelativeLayout?.hidePause()
    }
  }
}
