/*
 * Forwards a custom action name to famApi.addAction and returns its response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.WheelAction

internal suspend fun addWheelCustomActionCall(actionName: String): CommonResponse<WheelAction> = LiveWheelDataRepository.famApi.addAction(actionName)
