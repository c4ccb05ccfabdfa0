/*
 * Hands the data of a private show check response to the caller's callback, passing nothing else.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallSettingsV2Data

suspend fun LiveDataRepository.privateShowCheckResult(result: (CallSettingsV2Data) -> Unit, response: CommonResponse<CallSettingsV2Data>) {
    result.invoke(response.data)
}
