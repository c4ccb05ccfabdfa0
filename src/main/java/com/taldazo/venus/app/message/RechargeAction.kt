/*
 * Passes loaded recharge packages and their extra data to the group detail screen's recharge flow,
 * tagged with a call-insufficient-balance source.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

class RechargeAction(
    private val activity: GroupDetailActivity,
    private val pair: Pair<BonusTipsData?, Int>
) : (List<LivePackageData>, LivePackageExt?) -> Unit {
    override fun invoke(it1: List<LivePackageData>, ext: LivePackageExt?) {
        // The pair's Int is the first argument, followed by a zero Long and the fixed source tags.
        activity.goRecharge(
            pair.second,
            0L,
            "call_insufficient_balance",
            it1,
            ext,
            "HHGP"
        )
    }
}
