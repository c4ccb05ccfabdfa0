/*
 * Reads the error body of a failed GIF search and parses it twice: as GifErrorBody for a failure
 * event, and as the returned CommonError.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.main.gif.GifErrorBody
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import retrofit2.HttpException

// suspend because the error event is emitted on the main dispatcher
suspend fun handleSearchGifError(
    e: Exception,
    noHandle: Ref.BooleanRef,
    remoteEventEmitter: RemoteEventEmitter
): CommonError? {
    (e as HttpException).response()?.errorBody()?.string()?.also { error ->
        val gifError = try {
            // A body that is not valid GifErrorBody JSON gives null, and the failure event is
            // still sent.
            GsonSingleton.getGson().fromJson(
                error,
                GifErrorBody::class.java
            )
        } catch (e: Exception) {
            null
        }
        withContext(Dispatchers.Main) {
            searchGifFailure(remoteEventEmitter, gifError)
        }
        // Set only when an error body exists; with no body, the flag is left as it was and null is
        // returned.
        noHandle.element = true

        return try {
            Gson().fromJson(error, CommonError::class.java)
        }
        catch (e: Exception) {
            null
        }
    }
    return null
}
