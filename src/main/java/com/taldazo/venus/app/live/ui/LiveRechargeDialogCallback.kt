package com.taldazo.venus.app.live.ui

import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal class LiveRechargeDialogCallback(
    private val activity: LiveActivity,
    private val pair: Pair<BonusTipsData, Int>,
) : (List<LivePackageData>, LivePackageExt?) -> Unit {
    /**
     * pair.first supplies the recharged flag and pair.second the source. It counts as a first
     * recharge only when not yet recharged; the dialog always has its shadow and sends the ticket
     * gift.
     */
    override fun invoke(list: List<LivePackageData>, livePackageExt: LivePackageExt?) {
        activity.showLiveRechargeDialog(
            source = pair.second,
            balance = activity.currentBalance,
            position = "live_ticket",
            isFirstRecharge = !pair.first.recharged,
            hasShadowBg = true,
            isSendTicketGift = true,
            livePackageList = list,
            livePackageExt = livePackageExt,
            rfSource = "HLGP"
        )
    }
}
