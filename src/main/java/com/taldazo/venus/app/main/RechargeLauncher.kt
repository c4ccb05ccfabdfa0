package com.taldazo.venus.app.main

import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal class RechargeLauncher(
    private val detailLayout: ConversationDetailLayout,
    private val pair: Pair<BonusTipsData, Int>
) : (MutableList<LivePackageData>, LivePackageExt?) -> Unit {
    override fun invoke(filteredData: MutableList<LivePackageData>, ext: LivePackageExt?) {
        // Only pair.second is forwarded, as the available balance. The card id, source tag and tab
        // are fixed for this insufficient-balance path.
        this.detailLayout.goRecharge(
            availableBalance = this.pair.second,
            specialCardId = 0L,
            rechargeFrom = "call_insufficient_balance",
            filteredData = filteredData,
            ext = ext,
            toTab = "HHGP"
        )
    }
}
