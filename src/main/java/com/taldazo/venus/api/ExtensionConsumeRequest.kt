/*
 * Forwards liveId and uuid to famApi.extensionConsume, returning its ExtensionProgressData
 * response directly.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ExtensionProgressData

suspend fun extensionConsumeRequest(liveId: String, uuid: String): CommonResponse<ExtensionProgressData> =
    LiveDataRepository.famApi.extensionConsume(liveId, uuid)
