/*
 * Passes the chosen packages and ext to the dialog's onRecharge with source "gift_topbar", the
 * dialog's source and its current balance, then dismisses the dialog.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

/**
 * 充值回调：组装 "gift_topbar" 来源、当前余额、赠送标记，回传给 onRecharge 并关闭礼物弹窗。
 */
class RechargeSubmitListener(private val giftDialog: LiveGiftDialog) :
    (List<LivePackageData>, LivePackageExt?) -> Unit {
    override fun invoke(packageList: List<LivePackageData>, ext: LivePackageExt?) {
        val data = giftDialog.viewModel.rechargeBonusData.value
        giftDialog.onRecharge(
            giftDialog.source,
            giftDialog.currentBalance,
            "gift_topbar",
            data?.first?.show == 1,
            packageList,
            ext
        )
        giftDialog.dismiss()
    }
}
