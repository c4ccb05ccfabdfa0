/*
 * Fetches level data for the given target user through the shared API client.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MyLevelData

suspend fun requestMyLevel(targetUserId: String): CommonResponse<MyLevelData> =
    DataRepository.famApi.getMyLevel(targetUserId)
