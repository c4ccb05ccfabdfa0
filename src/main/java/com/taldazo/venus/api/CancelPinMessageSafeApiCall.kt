/*
 * Cancels a pinned message by id through famApi and returns the response untouched.
 */
package com.taldazo.venus.api

suspend fun cancelPinMessageSafeApiCall(id: String): CommonResponse<Any?> {
    return DataRepository.famApi.cancelPinMessage(id)
}
