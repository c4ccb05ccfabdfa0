/*
 * Looks up user detail by userName and conId, passing null as the first argument.
 */
package com.taldazo.venus.api

suspend fun getUserDetailByUsernameSafe(userName: String, conId: String) =
    DataRepository.famApi.getUserDetail(null, userName, conId)
