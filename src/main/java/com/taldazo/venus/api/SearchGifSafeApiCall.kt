package com.taldazo.venus.api

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.IOException
import java.net.SocketTimeoutException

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
            var closeLoadingReturn = false
            // errorBody().string() does blocking I/O, so it runs on the IO dispatcher. Any failure
            // yields a null CommonError.
            val commonError = withContext(Dispatchers.IO) {
                try {
                    val errorJson = e.response()?.errorBody()?.string()
                    val commonErrorTemp = GsonUtils.fromJson(errorJson, CommonError::class.java)
                    Log.d(Constants.VENUS, "commonErrorTemp:$commonErrorTemp")
                    // Both the body code and the HTTP status must be outside 401 and 403.
                    // Otherwise FAILURE is sent and the error handler is skipped.
                    if (commonErrorTemp?.error?.code != 401 && commonErrorTemp?.error?.code != 403 && e.code() != 401 && e.code() != 403) {
                        if (commonErrorTemp?.error?.code == 216) {
                            addOrRemoveFriendCallback?.send(SendConversationState.ERROR) ?: kotlin.run {
                                getAddOrRemoveFriendCallback()?.send(SendConversationState.ERROR)
                            }
                            closeLoadingReturn = true
                        }
                        // From this caller, codes 9999 and 1223 stop here, so the matching
                        // branches in searchGifSafeApiCallError are not reached.
                        if (commonErrorTemp?.error?.code == 9999 || commonErrorTemp?.error?.code == 1223) {
                            LiveEventBus.get<Any>(Constants.DEFAULT).post(Constants.EVENT_CLOSE_APP)
                            closeLoadingReturn = true
                        }
                    } else {
                        remoteEventEmitter!!.onEvent(StatusEvent.FAILURE)
                        closeLoadingReturn = true
                    }
                    commonErrorTemp
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    null
                }
            }
            // Cases already handled above emit no error message.
            if (closeLoadingReturn) return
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
