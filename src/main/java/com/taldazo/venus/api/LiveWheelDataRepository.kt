/*
 * Each method wraps one wheel-related API call in safeApiCall, which is handed the
 * RemoteEventEmitter, and drops any result that comes back null. A non-null result is passed on in
 * one of two ways: posted to a MutableLiveData supplied by the caller, or given to a callback that
 * runs on the Main dispatcher. Some methods first require resultOk() and others post the data of
 * any non-null response. initAndWheelDetailData chains two calls, and sendLiveWheelGift also
 * parses error bodies and starts a detached conversation-level update.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.LivePluginInitData
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveWheelError
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.model.LiveWheelSwitchResponse
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.WheelAction
import com.taldazo.venus.model.WheelActionListInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LiveWheelDataRepository : BaseRemoteRepository(), ILiveWheelRemoveRequest {

    /**
     * Read once when the object is initialised, and shared by every direct API call here.
     */
    val famApi = RetrofitProvider.famApi

    suspend fun initAndWheelDetailData(
        initLiveData: MutableLiveData<LivePluginInitData>,
        wheelDetailLiveData: MutableLiveData<Wheel>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse = safeApiCall(remoteEventEmitter) { famApi.initLivePlugin() }

        // The wheel detail is only loaded once the plugin init succeeded
        if (commonResponse != null && commonResponse.resultOk()) {
            initLiveData.postValue(commonResponse.data)
            wheelDetailLivePlugin(wheelDetailLiveData, remoteEventEmitter)
        }
    }

    /**
     * No resultOk() check is made here, so the data of a non-OK response is still posted, unlike
     * in initAndWheelDetailData.
     */
    override suspend fun initLivePlugin(liveData: MutableLiveData<LivePluginInitData>, remoteEventEmitter: RemoteEventEmitter) {
        val commonResponse = safeApiCall(remoteEventEmitter) { famApi.initLivePlugin() }

        commonResponse?.let {
            liveData.postValue(it.data)
        }
    }

    /**
     * Posts the data of any non-null response, whether or not resultOk() holds.
     */
    override suspend fun wheelDetailLivePlugin(
        liveData: MutableLiveData<Wheel>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse = safeApiCall(remoteEventEmitter) { famApi.wheelDetailLivePlugin() }

        commonResponse?.let {
            liveData.postValue(it.data)
        }
    }

    /**
     * wheelId may be null and is forwarded unchanged, and the response data is posted without a
     * resultOk() check.
     */
    override suspend fun saveLiveWheel(
        actionIds: String,
        price: Int,
        liveId: String,
        wheelId: String?,
        liveData: MutableLiveData<LiveWheelSwitchResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse = safeApiCall(remoteEventEmitter) {
            famApi.saveLiveWheel(actionIds, price, liveId, wheelId)
        }

        commonResponse?.let {
            liveData.postValue(it.data)
        }
    }

    override suspend fun turnOffWheel(
        liveId: String,
        didTurnOffWheel: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Goes through closeWheelResponse rather than calling famApi directly.
        val commonResponse =
            safeApiCall(remoteEventEmitter) { closeWheelResponse(liveId) }

        commonResponse?.let {
            if (it.resultOk()) {
                // The callback runs on the Main dispatcher, and this function resumes only after
                // it returns; a null or non-OK response leaves the callback uncalled.
                withContext(Dispatchers.Main) {
                    didTurnOffWheel.invoke()
                }
            }
        }
    }

    /**
     * Unlike saveLiveWheel, this posts only when resultOk() holds, so observers see no update
     * after a failed call.
     */
    suspend fun getWheelActionListInfo(
        wheelActionListInfo: MutableLiveData<WheelActionListInfo>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse =
            safeApiCall(remoteEventEmitter) { getWheelActionListInfoCall() }

        commonResponse?.let {
            if (it.resultOk()) {
                wheelActionListInfo.postValue(it.data)
            }
        }
    }

    suspend fun addWheelCustomAction(
        actionName: String,
        processToAddNewWheelAction: (action: WheelAction) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse =
            safeApiCall(remoteEventEmitter) { addWheelCustomActionCall(actionName) }

        commonResponse?.let {
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    // The WheelAction handed to the callback is the data from the response, not
                    // something built from actionName.
                    processToAddNewWheelAction.invoke(it.data)
                }
            }
        }
    }

    suspend fun deleteWheelCustomAction(
        actionId: String,
        processToRemoveWheelAction: (actionId: String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse =
            safeApiCall(remoteEventEmitter) { deleteWheelCustomActionCall(actionId) }

        commonResponse?.let {
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    // The callback gets the caller's own actionId back, because nothing from the
                    // response data is used.
                    processToRemoveWheelAction.invoke(actionId)
                }
            }
        }
    }

    override suspend fun closeLiveWheel(
        liveId: String,
        liveData: MutableLiveData<LiveWheelSwitchResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val commonResponse =
            safeApiCall(remoteEventEmitter) { famApi.closeLiveWheel(liveId) }

        // Same pattern as saveLiveWheel: the data is posted to the same response type without
        // checking resultOk().
        commonResponse?.let {
            liveData.postValue(it.data)
        }
    }

    override suspend fun sendLiveWheelGift(
        giftId: String,
        uuid: String,
        liveId: String,
        conId: String,
        source: Int,
        liveData: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        errorLiveData: MutableLiveData<LiveWheelError>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // The lambda in the middle is an error-body handler, and the trailing lambda is the API
        // call itself.
        val commonResponse = safeApiCall(
            remoteEventEmitter,
            { body ->
                // The raw error body is posted as LiveWheelError when it parses as one; the usual
                // error handling still follows.
                try {
                    // Parse exceptions are swallowed and a null parse result posts nothing, so
                    // errorLiveData changes only when the body maps to a LiveWheelError.
                    GsonSingleton.gson.fromJson(body, LiveWheelError::class.java)?.let { errorLiveData.postValue(it) }
                } catch (ignored: Exception) {
                }
                false
            }
        ) {
            // Of the parameters passed in, only giftId, uuid, liveId and source reach the API
            // call.
            famApi.sendLiveWheelGift(giftId, uuid, liveId, source)
        }

        commonResponse?.let {
            if (it.resultOk()) {
                // Pairs the response data with the uuid given by the caller.
                liveData.postValue(Pair(it.data, uuid))
                // Launched in GlobalScope on the IO dispatcher, so this function returns without
                // waiting for the update, and cancelling the caller does not cancel it.
                GlobalScope.launch(Dispatchers.IO) { updateConversationLevel(it) }
            }
        }
    }
}
