/*
 * Shows a bottom popup with a live session's stats: duration, viewer, gifter and like counts, all
 * taken from the data passed in. initData fills the views, copies the starting duration into
 * liveDurationSeconds and starts a main-looper handler. Every second the handler adds one to that
 * counter, redraws the duration and schedules its next tick. onDismiss clears the handler's queue
 * so the ticking stops.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.databinding.DataBindingUtil
import com.taldazo.venus.R
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.DialogLiveDashboardBinding
import com.taldazo.venus.model.LiveDashboardData
import com.taldazo.venus.utils.TimeUtils
import com.taldazo.venus.utils.VenusNumberFormatter

class LiveDashboardDialog(context: Context, val liveId: String,
                          val data: LiveDashboardData):
    VenusBottomPopup<LiveDashboardViewModel>(context) {

    private var binding: DialogLiveDashboardBinding? = null
    /**
     * Starts at data.liveDurationSeconds and counts up locally; the ticks never write back to
     * data.
     */
    private var liveDurationSeconds: Long = 0L

    override fun onCreate() {
        binding = DataBindingUtil.bind(getPopupImplView())

        super.onCreate()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_dashboard
    }

    override fun initData() {
        binding?.btnClose?.setOnClickListener {
            dismiss()
        }

        liveDurationSeconds = data.liveDurationSeconds

        // The first tick fires one second after the initial render, so a start of 65 seconds is
        // shown first and 66 a second later.
        mHandler.sendEmptyMessageDelayed(1, 1000L)

        // Multiplying by 1000 turns seconds into the milliseconds passed to toHourMinSec.
        binding?.liveDurationTV?.text = TimeUtils.toHourMinSec(data.liveDurationSeconds * 1000)
        binding?.liveViewerTV?.text = VenusNumberFormatter.format(data.viewerCount)
        binding?.liveGifterTV?.text = VenusNumberFormatter.format(data.gifterCount)
        binding?.liveLikeTV?.text = VenusNumberFormatter.format(data.likeCount)
    }

    override fun initViewModel(): LiveDashboardViewModel {
        return LiveDashboardViewModel()
    }

    // Advances the displayed live duration once per second
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            when (message.what) {
                1 -> {
                    liveDurationSeconds++
                    binding?.liveDurationTV?.text =
                        TimeUtils.toHourMinSec(liveDurationSeconds * 1000)

                    // Posting again after each tick keeps the loop running until onDismiss removes
                    // the pending message.
                    sendEmptyMessageDelayed(1, 1000L)
                }

            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Passing null removes every pending message and callback, which ends the
        // self-rescheduling loop.
        mHandler.removeCallbacksAndMessages(null)
    }
}
