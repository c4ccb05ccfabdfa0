/*
 * Shows a bottom popup with logout and switch-account buttons. Each button runs the callback
 * passed in and then dismisses the popup, and debounceClick filters repeated taps.
 */
package com.taldazo.venus.app.login

import android.content.Context
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.utils.debounceClick
import com.lxj.xpopup.core.BottomPopupView

class LogoutDialog(
    context: Context,
    val onLogout: () -> Unit,
    val onSwitchAccount: () -> Unit
) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.btnLogout).debounceClick {
            onLogout()
            dismiss()
        }
        findViewById<TextView>(R.id.btnSwitchAccount).debounceClick {
            onSwitchAccount()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_logout
}
