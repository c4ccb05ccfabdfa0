/*
 * Error callback taking a code and a message; it toasts the message and ignores the code.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.commonToast

/** Init data error toast. */
internal class InitDataErrorToast(
    private val dialog: LiveRechargeDialog
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        dialog.commonToast(message)
    }
}
