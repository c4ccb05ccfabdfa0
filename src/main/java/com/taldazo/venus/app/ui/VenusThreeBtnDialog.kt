/*
 * Shows a centered popup with a title, a message, positive and negative buttons, and either a
 * cancel or an ok control. It builds on VenusCenterPopup with an EmptyViewModel and does all of
 * its setup in initData. That setup optionally secures the window, binds the texts, hides any
 * whose string is empty, and uses isShowOk to choose the closing control. Positive and negative
 * run their callbacks and then dismiss; cancel and ok only dismiss.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.message.EmptyViewModel
import com.taldazo.venus.base.VenusCenterPopup

import timber.log.Timber

class VenusThreeBtnDialog(
    context: Context,
    val title: String,
    val message: String,
    private val positiveTxt: String,
    private val negativeTxt: String,
    private val isShowOk: Boolean,
    private val isSecure:Boolean = false,
    private val onPositive: () -> Unit,
    private val onNegative: () -> Unit,
) : VenusCenterPopup<EmptyViewModel>(context) {
    override fun initViewModel(): EmptyViewModel {
        // The ViewModel comes from the application-level provider, so each dialog gets the same
        // EmptyViewModel instance instead of its own.
        return VenusApp.appInstance.getAppViewModelProvider()[EmptyViewModel::class.java]
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_three_btn

    override fun initData() {
        // In secure mode, FLAG_SECURE blocks screenshots and screen recording of the window. It is
        // skipped only when ISINT is 1. A null feature or null value still adds the flag.
        if(this.isSecure) {
            val isInt = VenusApp.appInstance.getAppFeature()?.ISINT
            if (isInt != 1) {
                this.getHostWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Logs the title and message at debug level.
        Timber.d("title = $title message = $message")
        findViewById<TextView>(R.id.titleTV).text = title
        findViewById<TextView>(R.id.messageTV).text = message

        findViewById<TextView>(R.id.positiveBtn).text = positiveTxt
        findViewById<TextView>(R.id.negativeBtn).text = negativeTxt

        findViewById<TextView>(R.id.titleTV).visibility =
            if (title.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.messageTV).visibility =
            if (message.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.positiveBtn).visibility =
            if (positiveTxt.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.negativeBtn).visibility =
            if (negativeTxt.isNotEmpty()) View.VISIBLE else View.GONE
        // isShowOk chooses exactly one closing control. False shows cancel and hides okLine and
        // ok, while true hides cancel and shows okLine with ok.
        findViewById<TextView>(R.id.cancel).visibility = if (!isShowOk) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.okLine).visibility =
            if (isShowOk) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.ok).visibility =
            if (!isShowOk) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The callback runs first, and the dialog is always dismissed afterwards, because this
        // class has no option to keep it open.
        findViewById<TextView>(R.id.positiveBtn).setOnClickListener {
            onPositive()
            dismiss()
        }
        findViewById<TextView>(R.id.negativeBtn).setOnClickListener {
            onNegative()
            dismiss()
        }
        // Cancel and ok close the dialog without calling onPositive or onNegative.
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.ok).setOnClickListener {
            dismiss()
        }
    }
}
