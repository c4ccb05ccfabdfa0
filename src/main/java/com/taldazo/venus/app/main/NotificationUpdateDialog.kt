/*
 * Bottom popup that inflates dialog_notification_update; tapping its customize button runs the
 * caller's onCustomize callback first and then dismisses the popup.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.widget.TextView
import com.taldazo.venus.R
import com.lxj.xpopup.core.BottomPopupView

class NotificationUpdateDialog(
    context: Context,
    val onCustomize: () -> Unit,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_notification_update

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.btnCustomize).setOnClickListener {
            onCustomize()
            dismiss()
        }
    }

}
