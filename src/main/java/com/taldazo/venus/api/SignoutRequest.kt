/*
 * Sends the signout call through the shared famApi client, returning its response.
 */
package com.taldazo.venus.api

suspend inline fun signoutRequest(): CommonResponse<Any> =
DataRepository.famApi.signout()
