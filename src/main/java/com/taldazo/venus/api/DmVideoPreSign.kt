/*
 * Requests a dm_video presign with conId; a null fileName throws before calling.
 */
package com.taldazo.venus.api

suspend fun dmVideoPreSign(fileName: String?, conId: String?) =
    DataRepository.famApi.preSign("dm_video", fileName!!, conId)
