/*
 * Requests a dm_image presign with conId; a null fileName throws NullPointerException.
 */
package com.taldazo.venus.api

suspend fun dmImagePreSign(fileName: String?, conId: String?) =
    DataRepository.famApi.preSign("dm_image", fileName!!, conId)
