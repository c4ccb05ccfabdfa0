/*
 * Hands the V2 settings payload, which may be null, to the callback once.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsDataV2

suspend fun callSettingsV2Result(
    result: (CallSettingsDataV2?) -> Unit,
    response: CommonResponse<CallSettingsDataV2>
) {
    result.invoke(
        response.data
    )
}
