/*
 * Makes the same famApi V2 settings request, naming the model type fully qualified.
 */
package com.taldazo.venus.api

suspend fun callSettingsV2SafeCallAlt(): CommonResponse<com.taldazo.venus.model.CallSettingsDataV2> {
    return LiveDataRepository.famApi.callSettingsV2()
}
