/*
 * Passes the request id to famApi.friendRequestsReject and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun friendRequestRejectSafeApiCall(id: String) = DataRepository.famApi.friendRequestsReject(id)
