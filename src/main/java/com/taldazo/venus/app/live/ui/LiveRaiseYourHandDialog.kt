/*
 * Centered XPopup dialog built from its own layout; onCreate wires the cancel and confirm buttons
 * found there.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.taldazo.venus.R

/**
 * Shown to a viewer before the first raised hand: what raising a hand does. Confirming raises the
 * hand (onRaiseHand); cancelling only closes.
 */
class LiveRaiseYourHandDialog(
    context: Context,
    private val onRaiseHand: () -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_live_raise_your_hand

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Dismissal is requested before the callback, so the dialog closes even if the
            // callback throws.
            dismiss()
            onRaiseHand()
        }
    }
}
