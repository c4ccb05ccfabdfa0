/*
 * Reads an HTTP error body once, reports it as a GIF list failure on Main, and returns the same
 * text parsed as CommonError.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.main.gif.GifErrorBody
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

suspend fun parseGifListError(e: Exception, noHandle: Ref.BooleanRef, remoteEventEmitter: RemoteEventEmitter): CommonError? {
    val errorBody = (e as HttpException).response()?.errorBody()
    // A missing body returns null without setting noHandle, which leaves the caller to handle the
    // status code.
    val errorStr = errorBody?.string() ?: return null
    val gifErrorBody = try { GsonSingleton.gson.fromJson(errorStr, GifErrorBody::class.java) } catch (_: Exception) { null }
    withContext(Dispatchers.Main) { notifyGifListFailure(remoteEventEmitter, gifErrorBody) }
    // The failure has already been reported, so the caller skips the generic error handling
    noHandle.element = true
    // Malformed JSON yields null here, just as it does for GifErrorBody above.
    return try { Gson().fromJson(errorStr, CommonError::class.java) } catch (_: Exception) { null }
}
