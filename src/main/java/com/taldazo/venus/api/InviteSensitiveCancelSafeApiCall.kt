/*
 * Sends an invite code with its sensitivity confirmation flag to famApi, and the response payload
 * is typed as Any.
 */
package com.taldazo.venus.api

suspend fun inviteSensitiveCancelSafeApiCall(
    inviteCode : String,
    confirmSensitive : Int
): CommonResponse<Any>{
    return ConversationDataRepository.famApi.inviteSensitiveCancel(inviteCode,confirmSensitive)
}
