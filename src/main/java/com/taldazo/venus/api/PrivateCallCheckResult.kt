/*
 * Hands response.data, which may be null, straight to the callback with no other checks.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsDataV2

internal fun privateCallCheckResult(onResult: (CallSettingsDataV2?) -> Unit, response: CommonResponse<CallSettingsDataV2>) {
    onResult(response.data)
}
