package com.taldazo.venus.app.live.ui.gift

import android.content.DialogInterface

/** Xử lý nút OK: chỉ đóng hộp thoại. */
class DismissPositiveButtonListener : DialogInterface.OnClickListener {
    /**
     * Empty body, because an AlertDialog button click already dismisses the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) { /* dismiss only */ }
}
