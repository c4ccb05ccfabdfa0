package com.taldazo.venus.app.main

import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal class RechargeLauncher(
    private val detailLayout: ConversationDetailLayout,
    private val pair: Pair<BonusTipsData, Int>
) : (List<LivePackageData>, LivePackageExt) -> Unit {
    override fun invoke(filteredData: List<LivePackageData>, ext: LivePackageExt) {
        // Only pair.second, the source the bonus tips were asked for, is forwarded. Balance,
        // position and tab are fixed for this insufficient-balance path.
        this.detailLayout.goRecharge(
            source = this.pair.second,
            balance = 0L,
            position = "call_insufficient_balance",
            livePackageList = filteredData,
            livePackageExt = ext,
            rfSource = "HHGP"
        )
    }
}
