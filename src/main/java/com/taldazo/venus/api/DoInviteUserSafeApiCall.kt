/*
 * Passes the conversation id and the user id, in that order, to famApi.doInviteUser.
 */
package com.taldazo.venus.api

suspend fun doInviteUserSafeApiCall(conId: String, uId: String) =
    DataRepository.famApi.doInviteUser(conId, uId)
