/*
 * Passes a live's settings, nullable fields unchanged, to famApi.liveSettingUpdate and returns its
 * response as is.
 */
package com.taldazo.venus.api

suspend fun liveSettingUpdateSafeCall(
    liveId: String,
    liveDiamondsPublic: Int?,
    extensionSwitch: Int?,
    title: String?
): CommonResponse<Any> {
    return DataRepository.famApi.liveSettingUpdate(
        liveId,
        liveDiamondsPublic,
        extensionSwitch,
        title
    )
}
