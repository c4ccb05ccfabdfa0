/*
 * Forwards a cancel request for the given show id to famApi.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showCancelCall(showId: String) = famApi.showCancel(showId)
