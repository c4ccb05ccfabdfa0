/*
 * Shows msg as a toast through the gift dialog; the code argument is ignored.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.commonToast

/**
 * 接收通用提示的回调：弹出消息 toast（错误码未使用）。
 */
class CommonToastListener(private val giftDialog: LiveGiftDialog) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        giftDialog.commonToast(msg)
    }
}
