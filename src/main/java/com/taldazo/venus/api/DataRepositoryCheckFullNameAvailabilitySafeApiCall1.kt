/*
 * Asks the server whether a full name is available and returns the response.
 */
package com.taldazo.venus.api

suspend fun DataRepository.checkFullNameAvailabilityCall(fullName: String):CommonResponse<Any> {
    return famApi.checkFullNameAvailability(fullName)
}
