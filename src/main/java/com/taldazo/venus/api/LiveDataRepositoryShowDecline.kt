/*
 * Forwards a decline request for the given show id to famApi.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showDeclineCall(showId: String) = famApi.showDecline(showId)
