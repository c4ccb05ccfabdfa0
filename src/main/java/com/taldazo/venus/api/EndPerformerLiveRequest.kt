/*
 * Forwards liveId to famApi.endPerformerLive and returns the untyped CommonResponse as received.
 */
package com.taldazo.venus.api

suspend fun endPerformerLiveRequest(liveId: String): CommonResponse<Any?> =
    LiveDataRepository.famApi.endPerformerLive(liveId)
