/*
 * Unpacks a live-packages response, passing its data list and extension object to the given
 * callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

fun deliverLivePackages(
    result: (List<LivePackageData>, LivePackageExt) -> Unit,
    response: CommonResponseWithExt<List<LivePackageData>, LivePackageExt>
) {
    result(response.data, response.dataExt)
}
