/*
 * A no-op six-argument callback whose parameters include a package data list and an optional
 * extension, all ignored.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

object GiftPopupCallback: Function6<Int, Long, String?, Boolean, List<LivePackageData>, LivePackageExt?, Unit> {

    override fun invoke(
        p1: Int,
        p2: Long,
        p3: String?,
        p4: Boolean,
        p5: List<LivePackageData>,
        p6: LivePackageExt?
    ) {

    }

}
