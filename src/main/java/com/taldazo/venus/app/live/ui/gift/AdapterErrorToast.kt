package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.commonToast

/** Adapter error toast and reset choosing flag. */
internal class AdapterErrorToast(
    private val dialog: LiveRechargeDialog
) : (Int, String) -> Unit {
    /**
     * Every error, whatever its code, shows the message and then clears isChoosing.
     */
    override fun invoke(code: Int, message: String) {
        dialog.commonToast(message)
        dialog.isChoosing = false
    }
}
