/*
 * Callback that receives a package list and optional extension data and forwards both to the
 * fragment's goRecharge, using the Int from the captured pair as the first argument.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentGoRechargeLambda(
    private val fragment: ConversationFragment,
    private val pair: Pair<BonusTipsData, Int>,
) : Lambda<Unit>(2),
    Function2<List<LivePackageData>, LivePackageExt?, Unit> {
    override fun invoke(
        registerData: List<LivePackageData>,
        ext: LivePackageExt?,
    ) {
        // The last-but-one argument is true only when the captured BonusTipsData reports that no
        // recharge has happened.
        fragment.goRecharge(
            pair.second,
            0,
            "call_insufficient_balance",
            registerData,
            ext,
            "HHGP",
            !pair.first.recharged,
            true,
        )
    }
}
