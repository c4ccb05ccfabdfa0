/*
 * Callback that opens the fragment's live recharge dialog with the received package list and ext,
 * passing fixed values for the other arguments.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal class ShowRechargeDialogAction(private val fragment: VenusWebFragment): Function2<List<LivePackageData>, LivePackageExt?, Unit> {
    override fun invoke(livePackageList: List<LivePackageData>, ext: LivePackageExt?) {
        fragment.showLiveRechargeDialog(0, "wallet_recharge",
            9, livePackageList, ext, "HPG")
    }
}
