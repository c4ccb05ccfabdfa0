/*
 * Shows a live-room wheel in a bottom popup and lets the viewer pay for a spin, or, in other
 * modes, only plays or previews a spin. initData sets up the views for the mode, wires the send
 * button to the view model and observes its success, wheel-error and error streams. onShow then
 * spins to a target action if one was given. A successful send builds a gift event and dismisses,
 * and onDismiss hands the success flag and that event to the caller's callbacks.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.util.LayoutDirection
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.wheel.DiskLayout
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.LiveWheelEvent
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.WheelAction
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.VenusNumberFormatter
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The mode takes the companion constants 1, 2 and 3. onDialogDismiss runs on every dismiss, while
 * onSendWheelSuccess runs only after a successful send.
 */
class LiveWheelDetailDialog(
    context: Context,
    var mode: Int, //显示模式：1，普通 2，带动画 3，预览
    val liveId: String,
    var wheel: Wheel,
    val source: Int,
    private val targetAction: WheelAction?,
    val onDialogDismiss: (isSendGiftSuccess: Boolean) -> Unit,
    val onSendWheelSuccess: ((event: LiveGiftEvent) -> Unit)? = null,
    val onToRecharge: (() -> Unit)? = null
) : VenusBottomPopup<LiveWheelDetailViewModel>(context) {

    /**
     * Set only by the send-success observer and read in onDismiss, so a close or error dismiss
     * reports false.
     */
    private var isSendGiftSuccess = false
    /**
     * Flipped on each flash step of playEndAnimation, and starts false.
     */
    private var isShowLightBg = false
    /**
     * Built in the send-success observer and handed to onSendWheelSuccess from onDismiss.
     */
    private var liveGiftEvent: LiveGiftEvent? = null
    /**
     * Starts true and flips with each tap on the one-click label; the first successful send turns
     * it into a stored preference.
     */
    private var enableOneClickB = true;

    companion object {
        const val WHEEL_MODE_DETAIL = 1
        const val WHEEL_MODE_ANIMATION = 2
        const val WHEEL_MODE_DETAIL_PREVIEW = 3

    }

    override fun initData() {
        if (mode == WHEEL_MODE_ANIMATION) {
            findViewById<TextView>(R.id.sendWheelGiftBtn).visibility = View.GONE
            findViewById<TextView>(R.id.enableOneClick).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the layout measured; onShow makes the container
            // visible again.
            findViewById<ConstraintLayout>(R.id.container).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.close).visibility = View.GONE
        } else if (mode == WHEEL_MODE_DETAIL_PREVIEW) {
            findViewById<TextView>(R.id.sendWheelGiftBtn).visibility = View.GONE
            findViewById<TextView>(R.id.enableOneClick).visibility = View.GONE
        } else {
            // Once a send has gone through with one-click off, the option is no longer offered.
            if (SessionPreferences.hasSendWheelNotEnableOneClick) {
                findViewById<TextView>(R.id.enableOneClick).visibility = View.GONE
            }
        }

        findViewById<DiskLayout>(R.id.wheelDiskLayout).setData(wheel.actionList.toMutableList())
        findViewById<DiskLayout>(R.id.wheelDiskLayout).setShowArrow(true)
        findViewById<DiskLayout>(R.id.wheelDiskLayout).setListener(object :
                DiskLayout.OnRunningListener {
                override fun onStart() {
                    //不做处理
                }

                // Fires when a spin stops: shows the landed action's name and starts the
                // flash-then-dismiss sequence.
                override fun onEnd(removeData: WheelAction, count: Int) {
                    playEndAnimation()
                    findViewById<TextView>(R.id.actionName)?.text = removeData.name
                }

                override fun onClickWheel() {
                    //不做处理
                }
            })
        // Animation mode stays still until onShow spins it to the target, and the other modes idle
        // with a slow spin.
        if (mode != WHEEL_MODE_ANIMATION) {
            findViewById<DiskLayout>(R.id.wheelDiskLayout).toRunningSlow()
        }

        findViewById<TextView>(R.id.sendWheelGiftBtn).text =
            context.getString(
                R.string.fb_coins_per_spin,
                VenusNumberFormatter.formatThousand(wheel.price)
            )
        // Each tap sends a fresh random UUID with the request; the callback shows the progress bar
        // and disables the button while loading is true.
        findViewById<TextView>(R.id.sendWheelGiftBtn).debounceClick {
            viewModel.sendLiveWheelGift(
                wheel.id,
                UUID.randomUUID().toString(), liveId, source
            ) {
                findViewById<ProgressBar>(R.id.progressSendWheel).visibility =
                    if (it) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.sendWheelGiftBtn).isEnabled = !it
            }
        }

        findViewById<TextView>(R.id.enableOneClick).debounceClick {
            // The icon goes on the start side, which is left for LTR and right otherwise, so the
            // other slot is cleared with 0.
            enableOneClickB = !enableOneClickB
            val iconRes =
                if (enableOneClickB) R.drawable.ic_radio_btn_selected else R.drawable.ic_radio_btn_unselected
            findViewById<TextView>(R.id.enableOneClick).setCompoundDrawablesWithIntrinsicBounds(
                if (findViewById<TextView>(R.id.enableOneClick).layoutDirection == LayoutDirection.LTR) iconRes else 0,
                0,
                if (findViewById<TextView>(R.id.enableOneClick).layoutDirection == LayoutDirection.LTR) 0 else iconRes,
                0
            );

        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        // The preference is written at most once, while hasSendWheelNotEnableOneClick is still
        // false: with one-click on it enables one-click sending, and otherwise it sets the flag
        // that hides the option next time.
        viewModel.sendWheelGiftLD.observe(this) {
            if (!SessionPreferences.hasSendWheelNotEnableOneClick) {
                if (enableOneClickB) {
                    SessionPreferences.enableOneClickSendWheelGift = true;
                } else {
                    SessionPreferences.hasSendWheelNotEnableOneClick = true
                }
            }

            // Uses the id from the result's second value, or a new UUID if that is null, plus the
            // current user's session profile and the result's gift info.
            liveGiftEvent = LiveGiftEvent(
                it.second ?: UUID.randomUUID().toString(),
                liveId,
                wheel.id,
                1,
                0L,
                1,
                userInfo = LiveUserInfo(
                    SessionPreferences.id,
                    SessionPreferences.userName ?: "",
                    SessionPreferences.nickName ?: "",
                    SessionPreferences.portrait ?: "",
                    SessionPreferences.isVerified,
                    SessionPreferences.bio,
                    SessionPreferences.portraitIc,
                    0,
                    0,
                    0
                ),
                giftInfo = it.first.giftInfo
            )
            isSendGiftSuccess = true
            // The flag must be set before dismiss so that onDismiss reports success and passes on
            // the event.
            findViewById<ConstraintLayout>(R.id.container).visibility = View.GONE
            dismiss()
        }

        viewModel.sendWheelErrorLiveData.observe(this) {
            // The wheel is replaced only when the error says the wheel is switched on and carries
            // a wheel; a null wheel leaves everything unchanged.
            when (it?.extData?.wheelSwitch) {
                true -> {
                    wheel = it.extData?.wheel ?: return@observe
                    resetWheelView()
                }

                else -> {
                }
            }
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
            // Code 6301 sends the user to recharge and closes the popup, while any other code only
            // shows the toast.
            if (it.first == 6301){
                onToRecharge?.invoke()
                dismiss()
            }
        }
        // Only detail mode follows live bus updates, and events for a different liveId are
        // ignored.
        if (mode == WHEEL_MODE_DETAIL) {
            LiveEventBus.get<Any>("event_bus_live").observe(this) { eventData ->
                if (eventData is LiveWheelEvent) {
                    if (eventData.liveId != liveId) return@observe
                    updateWheelData(eventData)
                }
            }
        }
    }

    override fun onShow() {
        super.onShow()
        if (targetAction != null) {
            // indexOfFirst gives -1 when no action matches, and that value is passed on to
            // toRunning as is.
            val target = wheel.actionList.indexOfFirst {
                targetAction.id == it.id
            }
            findViewById<DiskLayout>(R.id.wheelDiskLayout).toRunning(target)

        }
        findViewById<ConstraintLayout>(R.id.container).visibility = View.VISIBLE
    }

    private fun updateWheelData(eventData: LiveWheelEvent) {
        // A switched-off wheel closes the popup. A switched-on event with no wheel keeps the
        // current wheel but still refreshes the disk and price.
        if (eventData.wheelSwitch) {
            wheel = eventData.wheel ?: wheel
            findViewById<DiskLayout>(R.id.wheelDiskLayout)?.setData(wheel.actionList.toMutableList())
            findViewById<TextView>(R.id.sendWheelGiftBtn)?.text =
                context.getString(
                    R.string.fb_coins_per_spin,
                    VenusNumberFormatter.formatThousand(wheel.price)
                )
        } else {
            dismiss()
        }

    }

    private fun playEndAnimation() {
        val lifecycleOwner = this
        lifecycleOwner.lifecycleScope.launch {

            // From false, eight flips 250 ms apart take about 2 s and end on false. The ninth flip
            // leaves the light background on for a 2 s hold before the popup closes.
            repeat(8) {
                isShowLightBg = !isShowLightBg
                findViewById<DiskLayout>(R.id.wheelDiskLayout).setShowLightBg(isShowLightBg)

                delay(250) // 延迟 250 毫秒;
            }
            isShowLightBg = !isShowLightBg
            findViewById<DiskLayout>(R.id.wheelDiskLayout).setShowLightBg(isShowLightBg)
            delay(2000)
            dismiss()
        }
    }

    /**
     * Redraws the disk and price label for the replaced wheel and, unlike updateWheelData, keeps
     * the popup open.
     */
    private fun resetWheelView() {
        findViewById<DiskLayout>(R.id.wheelDiskLayout).setData(wheel.actionList.toMutableList())
        findViewById<TextView>(R.id.sendWheelGiftBtn).text =
            context.getString(
                R.string.fb_coins_per_spin,
                VenusNumberFormatter.formatThousand(wheel.price)
            )
    }

    override fun onDismiss() {
        super.onDismiss()
        // The caller always learns whether a send succeeded. The event callback also needs a built
        // event, so it never fires on a plain close.
        onDialogDismiss.invoke(isSendGiftSuccess)
        if (isSendGiftSuccess) {
            liveGiftEvent?.let { onSendWheelSuccess?.invoke(it) }
        }
    }

    /**
     * Gives a new view model on each call.
     */
    override fun initViewModel(): LiveWheelDetailViewModel {
        return LiveWheelDetailViewModel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_wheel_detail
    }
}
