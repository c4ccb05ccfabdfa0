/*
 * Looks up user detail by userId, with null conId and 0 as the fourth argument.
 */
package com.taldazo.venus.api

suspend fun getUserDetailSafe(userId: String) =
    DataRepository.famApi.getUserDetail(userId, null, null, 0)
