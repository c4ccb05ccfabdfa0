/*
 * A callable that posts a send response's data into the given LiveData. Because it uses postValue,
 * invoke can run off the main thread.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.ShowSendData

internal class ShowSendPostLambda(
    private val liveData: MutableLiveData<ShowSendData>,
    private val response: CommonResponse<ShowSendData>
) : ()  -> Unit {
    override fun invoke() {
        liveData.postValue(response.data)
    }
}
