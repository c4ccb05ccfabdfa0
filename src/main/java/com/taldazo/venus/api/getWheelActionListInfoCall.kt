/*
 * Fetches the wheel action list info from famApi, with no arguments.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.WheelActionListInfo

internal suspend fun getWheelActionListInfoCall(): CommonResponse<WheelActionListInfo> = LiveWheelDataRepository.famApi.getLiveWheelActionListData()
