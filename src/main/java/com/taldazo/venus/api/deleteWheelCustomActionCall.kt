/*
 * Forwards an action id to famApi.deleteAction; the response's data is typed as Any.
 */
package com.taldazo.venus.api

internal suspend fun deleteWheelCustomActionCall(actionId: String): CommonResponse<Any> = LiveWheelDataRepository.famApi.deleteAction(actionId)
