/*
 * Fetches the current user's data from the shared API client as a CommonResponse.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

suspend fun requestMe(): CommonResponse<UserData> =
    DataRepository.famApi.me()
