/*
 * Forwards a close request for the given show id to famApi.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showCloseCall(showId: String) = famApi.showClose(showId)
