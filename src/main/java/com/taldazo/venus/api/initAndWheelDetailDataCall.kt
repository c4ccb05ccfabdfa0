/*
 * Calls famApi.initLivePlugin, which is the same call that initLivePluginCall makes.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LivePluginInitData

internal suspend fun initAndWheelDetailDataCall(): CommonResponse<LivePluginInitData> = LiveWheelDataRepository.famApi.initLivePlugin()
