/*
 * Classifies any exception from a gift send and routes it to the matching repository report. For
 * HTTP errors, the body is parsed on the IO dispatcher, then handleSendGiftError handles it on the
 * main dispatcher. Timeouts and other IO failures report FAILURE, and anything else reports ERROR.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal suspend fun handleSendGiftFailure(
    e: Exception,
    emitter: RemoteEventEmitter?,
    repository: BaseRemoteRepository,
    errorLiveData: MutableLiveData<Any>
) {
    e.printStackTrace()
    when (e) {
        is HttpException -> { // 请求响应错误
            val noHandle = Ref.BooleanRef()
            // Parsing reads the network error body, hence the IO context; the handling afterwards
            // switches to Main.
            val commonError: CommonError? =
                withContext(Dispatchers.IO) { parseSendGiftError(e, noHandle, errorLiveData) }
            if (noHandle.element) return

            withContext(Dispatchers.Main) {
                handleSendGiftError(emitter, e, repository, commonError)
            }
        }

        is SocketTimeoutException -> { // 请求超时
            emitter?.onEvent(StatusEvent.FAILURE)
            repository.emitterSocketTimeoutExceptionError(emitter)
        }

        is IOException -> { // IO 错误
            emitter?.onEvent(StatusEvent.FAILURE)
            repository.emitterIOExceptionError(emitter)
        }

        else -> { // 其他错误
            emitter?.onEvent(StatusEvent.ERROR)
            repository.emitterRequestOtherError(emitter)
        }
    }
}
