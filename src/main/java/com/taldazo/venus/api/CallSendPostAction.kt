/*
 * Callable that, when invoked, posts a stored response's data to a LiveData.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.CallSendData

private class CallSendPostAction(
    private val liveData: MutableLiveData<CallSendData>,
    private val response: CommonResponse<CallSendData>
) : () -> Unit {
    override fun invoke() {
        val result = response.data
        // postValue may be called off the main thread, and observers receive the value later on
        // it.
        liveData.postValue(result)
    }
}
