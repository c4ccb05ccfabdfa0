package com.taldazo.venus.app.live.ui

import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal class LiveRechargeDialogCallback(
    private val activity: LiveActivity,
    private val pair: Pair<BonusTipsData, Int>,
) : (List<LivePackageData>, LivePackageExt?) -> Unit {
    /**
     * pair.first supplies the recharged flag and pair.second the top-up type. Ticket recharge is
     * offered only when not yet recharged, while starter and race packs are always allowed.
     */
    override fun invoke(list: List<LivePackageData>, livePackageExt: LivePackageExt?) {
        activity.showLiveRechargeDialog(
            topUpType = pair.second,
            balance = activity.currentBalance,
            source = "live_ticket",
            canClaimTicketRecharge = !pair.first.recharged,
            canShowStarterPack = true,
            canShowRacePack = true,
            livePackageList = list,
            livePackageExt = livePackageExt,
            placement = "HLGP"
        )
    }
}
