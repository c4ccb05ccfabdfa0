/*
 * Calls famApi.initLivePlugin and returns its plugin init response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LivePluginInitData

internal suspend fun initLivePluginCall(): CommonResponse<LivePluginInitData> = LiveWheelDataRepository.famApi.initLivePlugin()
