/*
 * Forwards the url to famApi.downloadFile and returns whatever that call yields.
 */
package com.taldazo.venus.api

suspend fun downloadVideoSafeApiCall(url: String) =
    DataRepository.famApi.downloadFile(url)
