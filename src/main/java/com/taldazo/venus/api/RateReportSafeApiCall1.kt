/*
 * Sends a rate report's guide id, action, trigger type and user id to the server, returning its
 * response.
 */
package com.taldazo.venus.api

internal suspend fun rateReportSafeApiCall(
    guideId : String,
    action : Int,
    triggerType: Int,
    userId: String
) : CommonResponse<Any> {
    return DataRepository.famApi.rateReportData(
        guideId = guideId,
        action = action,
        triggerType = triggerType,
        userId = userId
    )
}
