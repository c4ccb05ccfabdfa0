/*
 * Forwards an accept request for the given show id to famApi.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showAcceptCall(showId: String) = famApi.showAccept(showId)
