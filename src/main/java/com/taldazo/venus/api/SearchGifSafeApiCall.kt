package com.taldazo.venus.api

import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

suspend fun searchGifSafeApiCall(
    e: Exception,
    emitter: RemoteEventEmitter?,
    repository: BaseRemoteRepository,
    remoteEventEmitter: RemoteEventEmitter?
) {
    e.printStackTrace()
    when (e) {
        is HttpException -> {
            val noHandle = Ref.BooleanRef()
            // errorBody().string() does blocking I/O, so the body is read on the IO dispatcher. A
            // Tenor error body is reported as a search failure and ends the handling here.
            val commonError = withContext(Dispatchers.IO) {
                handleSearchGifError(e, noHandle, remoteEventEmitter!!)
            }
            // Cases already handled above emit no error message.
            if (noHandle.element) return
            // The error handler runs on Main.
            withContext(Dispatchers.Main) {
                searchGifSafeApiCallError(emitter, e, repository, commonError)
            }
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
