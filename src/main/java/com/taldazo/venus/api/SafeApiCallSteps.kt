package com.taldazo.venus.api

import com.google.gson.Gson
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/*
 * The steps of BaseRemoteRepository.safeApiCall, for repositories that run the request
 * themselves: 2 = start, 3 = no network, 4 = request done, 5 = request failed. They report to the
 * emitter exactly as safeApiCall does, and are called on the main thread.
 */

fun safeApiCall2(emitter: RemoteEventEmitter?) {
    emitter?.onEvent(StatusEvent.LOADING)
}

fun safeApiCall3(emitter: RemoteEventEmitter?, repository: BaseRemoteRepository) {
    emitter?.onEvent(StatusEvent.FAILURE)
    repository.emitterNoNetWorkError(emitter)
}

fun safeApiCall4(emitter: RemoteEventEmitter?) {
    emitter?.onEvent(StatusEvent.SUCCESS)
}

suspend fun safeApiCall5(e: Exception, emitter: RemoteEventEmitter?, repository: BaseRemoteRepository) {
    e.printStackTrace()
    when (e) {
        is HttpException -> {
            // The error body is read off the main thread; a missing or unparseable body gives the
            // generic error.
            val commonError = withContext(Dispatchers.IO) {
                e.response()?.errorBody()?.string()?.let {
                    try {
                        Gson().fromJson(it, CommonError::class.java)
                    } catch (ex: Exception) {
                        null
                    }
                }
            }
            handleSendGiftError(emitter, e, repository, commonError)
        }
        is SocketTimeoutException -> {
            emitter?.onEvent(StatusEvent.FAILURE)
            repository.emitterSocketTimeoutExceptionError(emitter)
        }
        is IOException -> {
            emitter?.onEvent(StatusEvent.FAILURE)
            repository.emitterIOExceptionError(emitter)
        }
        else -> {
            emitter?.onEvent(StatusEvent.ERROR)
            repository.emitterRequestOtherError(emitter)
        }
    }
}
