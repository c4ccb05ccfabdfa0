/*
 * Asks the remote API to start a live session for conId.
 */
package com.taldazo.venus.api

internal suspend fun initLiveCall(conId: String) = DataRepository.famApi.initLive(conId)
