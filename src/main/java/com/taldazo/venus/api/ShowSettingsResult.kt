/*
 * Passes the settings response's data to the callback and drops the surrounding response wrapper.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsV2Data

internal fun showSettingsResult(
    result: (CallSettingsV2Data) -> Unit,
    response: CommonResponse<CallSettingsV2Data>
) {
    result(response.data)
}
