/*
 * Forwards a private show check for a target user and source to famApi.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.privateShowCheckCall(targetUserId: String, source: String) = famApi.privateShowCheck(targetUserId, source)
