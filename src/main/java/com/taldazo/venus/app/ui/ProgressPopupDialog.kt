/*
 * Centered popup with a progress bar, percent text and an optional close button, bounded between
 * 200x96 and 220x108 dp. onCreate binds the views into lateinit fields, so callers updating
 * progress should check checkProgressTextInit first. The close tap or any
 * "event_change_conversation" bus event dismisses it, and onDismiss then calls onDialogDismiss.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.utils.dip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView

class ProgressPopupDialog(
    ctx: Context,
    val isShowClose: Boolean = true,
    val onDialogDismiss: (() -> Unit)? = null,
) : CenterPopupView(ctx) {

    override fun getMaxWidth(): Int {
        return dip(220)
    }

    override fun getMaxHeight(): Int {
        return dip(108)
    }

    override fun getMinimumWidth(): Int {
        return dip(200)
    }

    override fun getMinimumHeight(): Int {
        return dip(96)
    }

    /**
     * These are assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var progressText: TextView

    /**
     * Only progressText is checked, since both fields are assigned together in onCreate.
     */
    fun checkProgressTextInit() = ::progressText.isInitialized

    override fun onDismiss() {
        // super runs first, then the optional callback; every dismiss path, whether close tap, bus
        // event or external call, reaches it.
        super.onDismiss()
        onDialogDismiss?.invoke()
    }

    override fun onCreate() {
        super.onCreate()
        progressBar = findViewById(R.id.progress)
        progressText = findViewById(R.id.percent)
        findViewById<ImageView>(R.id.cancel).visibility =
            if (isShowClose) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        // The popup is passed as the lifecycle owner, tying the observer to the popup's lifecycle.
        LiveEventBus.get<Any>("event_change_conversation").observe(this) {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_popup_progress
}
