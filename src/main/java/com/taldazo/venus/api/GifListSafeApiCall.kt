/*
 * Turns a failed GIF list request into status events and error reports. HTTP errors are parsed on
 * the IO dispatcher and then handled on Main unless parsing already reported them; other
 * exceptions report FAILURE or ERROR directly.
 */
package com.taldazo.venus.api

import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun gifListSafeApiCall(e: Exception, emitter: RemoteEventEmitter?, repository: BaseRemoteRepository, remoteEventEmitter: RemoteEventEmitter) {
    e.printStackTrace()
    when (e) {
        is HttpException -> {
            val noHandle = Ref.BooleanRef()
            val commonError = withContext(Dispatchers.IO) { parseGifListError(e, noHandle, remoteEventEmitter) }
            if (noHandle.element) return
            withContext(Dispatchers.Main) { handleGifListError(emitter, e, repository, commonError) }
        }
        is SocketTimeoutException -> { emitter?.onEvent(StatusEvent.FAILURE); repository.emitterSocketTimeoutExceptionError(emitter) }
        is IOException -> { emitter?.onEvent(StatusEvent.FAILURE); repository.emitterIOExceptionError(emitter) }
        else -> { emitter?.onEvent(StatusEvent.ERROR); repository.emitterRequestOtherError(emitter) }
    }
}
