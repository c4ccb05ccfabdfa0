/*
 * Callback taking six arguments, including package type, id, state and tab info, whose body does
 * nothing.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal val OpenGiftPackageCallback:
        (Int, Long, String?, Boolean, List<LivePackageData>, LivePackageExt?) -> Unit =
    { type: Int, packageId: Long, _: String?, state: Boolean, _: List<LivePackageData>, tabInfo: LivePackageExt? ->
    }
