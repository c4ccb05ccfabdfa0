/*
 * Forwards a birthday string to the server check and returns its response.
 */
package com.taldazo.venus.api

suspend fun DataRepository.checkBirthdayCall(birthday: String):CommonResponse<Any> {
    return famApi.checkBirthday(birthday)
}
