/*
 * Bottom popup that edits a live stream's title. It fills the input with the current title, limits
 * input with a length filter, and on save sends the text through LiveCreateTitleViewModel.
 * onConfirm runs and the popup dismisses only from the update's result callback. While a save is
 * pending, a progress view and a cover view are shown. showDl builds and shows the popup.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.taldazo.venus.R
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.DialogLiveCreateTitleBinding
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlin.math.min

/**
 * @Description:  直播 编辑描述
 */
class LiveCreateTitleDialog(
    context: Context,
    val titleText: String,
    val liveId: String,
    val onConfirm: (String) -> Unit
) : VenusBottomPopup<LiveCreateTitleViewModel>(context) {

    companion object {
        const val MAX_TEXT_LENGTH = 100

        fun showDl(
            context: Context,
            titleText: String,
            liveId: String,
            onConfirm: (String) -> Unit
        ) {
            // Each call constructs a new dialog; destroy-on-dismiss tears it down when closed, and
            // drag-to-dismiss is off.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(
                    LiveCreateTitleDialog(context, titleText, liveId, onConfirm)
                )
                .show()
        }
    }

    private var binding: DialogLiveCreateTitleBinding? = null

    override fun onCreate() {
        // Bound before super.onCreate; every later access goes through binding?., so a null
        // binding would make each setup step silently do nothing.
        binding = DataBindingUtil.bind<DialogLiveCreateTitleBinding>(popupImplView)
        super.onCreate()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_live_create_title

    override fun initData() {
        // Focus is cleared whenever the bus reports anything but true, including null.
        LiveEventBus.get<Boolean>("event_keyboard_state").observe(this, {
            if (it != true) {
                binding?.edtLiveTitle?.clearFocus()
            }
        })

        // Replaces any filters already on the field; the lambda formats its argument into the
        // fb_text_up_to toast.
        binding?.edtLiveTitle?.filters = arrayOf(
            MyLengthFilter(
                MAX_TEXT_LENGTH,
                { s ->
                    this@LiveCreateTitleDialog.commonToast(context.getString(R.string.fb_text_up_to, s.toString())
                    )
                })
        )

        binding?.edtLiveTitle?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding?.titleEraser?.isVisible = s.toString().isNeitherNullNorEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Set after the watcher is attached, so a non-empty initial title already shows the
        // eraser.
        binding?.edtLiveTitle?.setText(titleText)
        // Caret goes to the end but never past 100: a field still holding 120 characters gets the
        // caret at 100.
        binding?.edtLiveTitle?.setSelection(
            min(
                binding?.edtLiveTitle?.text.toString().length,
                MAX_TEXT_LENGTH
            )
        )

        binding?.titleEraser?.setOnClickListener {
            // Clearing the text makes the watcher hide the eraser again.
            binding?.edtLiveTitle?.setText("")
        }

        // Empty listener so the cover absorbs taps on whatever it overlays.
        binding?.clickCoverView?.setOnClickListener {
            // 屏蔽点击
        }

        binding?.btnSave?.setOnClickListener {
            // Whitespace-only input is saved as ""; otherwise the untrimmed text is sent, so "  Hi
            // " stays as-is while "   " becomes "".
            if (binding?.edtLiveTitle?.text.toString().trim().isNotEmpty()) {
                saveTitle(binding?.edtLiveTitle?.text.toString())
            } else {
                saveTitle("")
            }
        }

        binding?.container?.setOnClickListener {
            binding?.edtLiveTitle?.let { it1 -> it1.hideKeyboard() }
        }

        // Errors recorded by the view model are toasted using the pair's second element.
        viewModel.errorInfo.observe(this, {
            this@LiveCreateTitleDialog.commonToast(it.second)
        })
    }

    private fun saveTitle(text: String) {
        viewModel.liveSettingUpdate(
            liveId,
            text,
            {
                // Reached only through the success callback, so a failed update leaves the dialog
                // open with the typed text.
                onConfirm.invoke(text)
                dismiss()
            },
            { isLoading ->
                binding?.saveProgress?.isVisible = isLoading
                // Shown together with the progress view so taps are swallowed while the request is
                // in flight.
                binding?.clickCoverView?.isVisible = isLoading
            }
        )
    }

    override fun initViewModel(): LiveCreateTitleViewModel = LiveCreateTitleViewModel()
}
