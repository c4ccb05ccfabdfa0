/*
 * Passes the request id to famApi.friendRequestsAccept and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun friendRequestAcceptSafeApiCall(id: String) = DataRepository.famApi.friendRequestsAccept(id)
