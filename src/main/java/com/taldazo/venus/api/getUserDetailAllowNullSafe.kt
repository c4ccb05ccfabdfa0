/*
 * Looks up user detail by userId and conId, passing null as the second argument.
 */
package com.taldazo.venus.api

suspend fun getUserDetailAllowNullSafe(userId: String, conId: String) =
    DataRepository.famApi.getUserDetail(userId, null, conId)
