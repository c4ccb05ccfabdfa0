/*
 * Asks the server whether a username is available and returns the response.
 */
package com.taldazo.venus.api

suspend fun DataRepository.checkUsernameAvailabilityCall(username: String):CommonResponse<Any> {
    return famApi.checkUsernameAvailability(username)
}
