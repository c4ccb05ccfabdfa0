/*
 * A bottom popup for attaching a short text to a gift and sending it within a live session. The
 * typed text and a pending gift event are kept in the shared view model, so reopening the dialog
 * restores the text and retrying a failed send reuses the same UUID. On a successful send, the
 * event is posted on the live event bus and the shared state is cleared. An error may request
 * bonus tips, whose result routes the user to one of two recharge callbacks, and the dialog closes
 * once the shared view model reports that the live has ended.
 */
package com.taldazo.venus.app.live.ui.gift

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.UUID

/**
 * onRecharge receives the source, a fixed 0L, the origin tag, whether the bonus flag `show` equals
 * 1, the loaded packages and their ext; gotoFirstRecharge receives only the origin tag.
 */
@SuppressLint("ViewConstructor")
class CreateMissionGiftDialog(
    context: Context,
    val conId: String,
    val liveId: String,
    val giftData: LiveGiftData,
    val source: Int,
    val onRecharge: (
        Int,
        Long,
        String,
        Boolean,
        List<LivePackageData>,
        ext: LivePackageExt?
    ) -> Unit,
    var gotoFirstRecharge: (String) -> Unit
) : VenusBottomPopup<CreateMissionGiftViewModel>(context) {
    companion object {
        /**
         * Passed to MyLengthFilter, whose callback shows a toast built from the value it reports.
         */
        const val MAX_TEXT_LENGTH = 50
    }

    override fun initData() {
        findViewById<ImageView>(R.id.giftIconIV).run {
            Glide.with(this)
                .load(giftData.image)
                .placeholder(R.drawable.ic_live_gift_default)
                .into(this)
        }
        // Tapping anywhere in the container hides the keyboard.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            findViewById<EditText>(R.id.editGiftText).hideKeyboard()
        }
        findViewById<EditText>(R.id.editGiftText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Empty text hides the eraser and disables the send button, so a blank gift text
            // cannot be sent.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.giftTextEraser).visibility =
                    if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.btnSend).isEnabled = s.toString().isNotEmpty()
            }
        })
        // Assigning `filters` replaces any filters the layout set on the field.
        findViewById<EditText>(R.id.editGiftText).filters =
            arrayOf(MyLengthFilter(MAX_TEXT_LENGTH, {
                this@CreateMissionGiftDialog.commonToast(context.getString(R.string.fb_text_up_to, it.toString())
                )
            }))
        findViewById<ImageView>(R.id.giftTextEraser).debounceClick {
            findViewById<EditText>(R.id.editGiftText).setText(R.string.fb_empty)
        }
        // coverView is shown only while a request is loading.
        findViewById<View>(R.id.coverView).setOnClickListener {
            // intercept container's click
        }
        findViewById<TextView>(R.id.btnSend).debounceClick {
            // If an earlier attempt left a pending event, its UUID is reused; otherwise a new UUID
            // is made and an event built from it is stored before the request goes out.
            val uuid = sharedViewModel.giftSent?.uuid ?: UUID.randomUUID().toString().apply {
                sharedViewModel.giftSent = giftData.toLiveGiftEvent(this, liveId)
            }
            val giftText = findViewById<EditText>(R.id.editGiftText).text.toString()

            // Saved before sending so that a recreated dialog can restore the text.
            sharedViewModel.missionGiftText = giftText

            viewModel.sendTextGift(conId, giftData.id, uuid, liveId, giftText, source)
        }
        // Puts the cursor after the restored text.
        sharedViewModel.missionGiftText?.let {
            findViewById<EditText>(R.id.editGiftText).setText(it)
            findViewById<EditText>(R.id.editGiftText).setSelection(it.length)
        }

        // Overwrites giftInfo only when the response carries one, marks the gift as the user's own
        // and posts it. Clearing both shared values means the next send gets a fresh UUID.
        viewModel.sendGiftLiveData.observe(this) { giftResponse ->
            giftResponse?.level?.run {
                RecentConversation.conversationsEntity.level = this
            }
            sharedViewModel.giftSent?.apply {
                giftResponse?.giftInfo?.let {
                    giftInfo = it
                }
                this@apply.ownerGift = true
                LiveEventBus.get<Any>("event_bus_live").post(this)
            }
            sharedViewModel.giftSent = null
            sharedViewModel.missionGiftText = null
            dismiss()
        }
        // The shared state is left untouched here, so a retry keeps the same UUID and text.
        viewModel.errorInfo.observe(this) {
            // error code 6301 also brings up the recharge bonus tips
            if (it.first == 6301) {
                viewModel.showBonusTips(source)
            }
            this.commonToast(it.second)
        }

        // While loading, the field is disabled and the cover blocks taps on the container.
        viewModel.loadingStatsLiveData.observe(this) { status ->
            findViewById<EditText>(R.id.editGiftText).isEnabled = status != StatusEvent.LOADING
            findViewById<View>(R.id.coverView).visibility =
                if (status == StatusEvent.LOADING) View.VISIBLE else View.GONE
        }

        // Any emission of rechargeBonusData starts recharge routing, tagged "send_text_gift".
        viewModel.rechargeBonusData.observe(this) {
            gotoDefaultRecharge("send_text_gift")
        }

        sharedViewModel.isInLive().observe(this) {
            if (!it) {
                dismiss()
            }
        }
    }

    /**
     * With no bonus data, or with bonus data where recharged is true, the recharge packages are
     * loaded. Otherwise the first-recharge flow opens: for example, recharged == false goes to
     * gotoFirstRecharge.
     */
    private fun gotoDefaultRecharge(from: String) {
        if (viewModel.rechargeBonusData.value == null ||
            viewModel.rechargeBonusData.value?.first?.recharged == true
        ) {
            // The dialog is dismissed only after the packages arrive. The loading callback toggles
            // the Lottie view, and on failure only a toast is shown, so the dialog stays open.
            viewModel.getRechargePackages(0, null, null, "HLGP", { packages, ext ->
                CollectHelper.collectUV(1005)
                onRecharge.invoke(
                    source,
                    0L,
                    from,
                    viewModel.rechargeBonusData.value?.first?.show == 1,
                    packages,
                    ext,
                )
                dismiss()
            }, true, {
                findViewById<LottieAnimationView>(R.id.loadingAnim)?.isVisible = it
            }) { _, msg ->
                this.commonToast(msg)
            }
        } else {
            gotoFirstRecharge(from)
            dismiss()
        }
    }

    override fun initViewModel(): CreateMissionGiftViewModel {
        return CreateMissionGiftViewModel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_create_mission_gift
    }
}
