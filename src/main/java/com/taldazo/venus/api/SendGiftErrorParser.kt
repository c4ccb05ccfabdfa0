/*
 * Reads an HTTP error body once and decodes it twice: as a LiveWheelError posted to errorLiveData,
 * and as a CommonError that is returned.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.LiveWheelError
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import retrofit2.HttpException

internal suspend fun parseSendGiftError(
    e: Exception,
    noHandle: Ref.BooleanRef,
    errorLiveData: MutableLiveData<Any>
): CommonError? {
    // A missing response or body makes the whole function return null.
    val errorBodyRaw = (e as HttpException).response()?.errorBody()?.string()

    return errorBodyRaw?.let { errorResponse ->
        val errorLiveWheelData = try {
            Gson().fromJson(errorResponse, LiveWheelError::class.java)
        } catch (ignored: Exception) {
            null
        }
        if (errorLiveWheelData != null) {
            // postValue is used because the caller runs this on the IO dispatcher.
            errorLiveData.postValue(errorLiveWheelData)
        }
        noHandle.element = false
        try {
            // Malformed JSON yields null instead of throwing.
            Gson().fromJson(errorResponse, CommonError::class.java)
        } catch (ignored: Exception) {
            null
        }
    }
}
