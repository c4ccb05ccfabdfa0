/*
 * Declares the suspendable remote operations for the live wheel plugin: loading plugin and wheel
 * data, saving or closing a wheel for a live, turning it off, and sending a wheel gift. Results
 * land in caller-supplied LiveData, except for turnOffWheel, which calls didTurnOffWheel.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.LivePluginInitData
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveWheelError
import com.taldazo.venus.model.LiveWheelSwitchResponse
import com.taldazo.venus.model.Wheel

interface ILiveWheelRemoveRequest {
    suspend fun initLivePlugin(liveData: MutableLiveData<LivePluginInitData>,remoteEventEmitter: RemoteEventEmitter)

    suspend fun wheelDetailLivePlugin(liveData: MutableLiveData<Wheel>,remoteEventEmitter: RemoteEventEmitter)

    suspend fun closeLiveWheel(liveId: String,
                               liveData: MutableLiveData<LiveWheelSwitchResponse>,remoteEventEmitter: RemoteEventEmitter)
    /**
     * actionIds is one String, and wheelId may be null.
     */
    suspend fun saveLiveWheel(
        actionIds:String,
        price:Int,
        liveId: String,
        wheelId: String?,
        liveData: MutableLiveData<LiveWheelSwitchResponse>,remoteEventEmitter: RemoteEventEmitter)


    /**
     * Success and failure go to separate holders. The success Pair has the same (response, uuid)
     * shape as sendExtensionGift, so one observer type covers both.
     */
    suspend fun sendLiveWheelGift(
        giftId: String,
        uuid: String,
        liveId: String,
        conId: String,
        source: Int,
        liveData: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        errorLiveData: MutableLiveData<LiveWheelError>,
        remoteEventEmitter: RemoteEventEmitter
    )


    suspend fun turnOffWheel(liveId: String,didTurnOffWheel:()->Unit,remoteEventEmitter: RemoteEventEmitter)

}
