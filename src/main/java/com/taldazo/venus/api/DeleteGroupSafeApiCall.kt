/*
 * Hands the group id to famApi.deleteGroup and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun deleteGroupSafeApiCall(id: String) =
    DataRepository.famApi.deleteGroup(id)
