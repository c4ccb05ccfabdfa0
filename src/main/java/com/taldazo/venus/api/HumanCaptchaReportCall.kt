/*
 * Passes a captcha uuid, action and token to famApi's report call unchanged.
 */
package com.taldazo.venus.api

suspend fun humanCaptchaReportCall(
    uuid: String,
    action: String,
    token: String,
): CommonResponse<Any> {
    return DataRepository.famApi.humanCaptchaReport(
        uuid,
        action,
        token
    )
}
