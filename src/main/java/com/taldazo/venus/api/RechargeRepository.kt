/*
 * Runs the app's recharge and purchase requests through famApi, and every method follows one
 * sequence: safeApiCall2 is called on the main thread, then the connection is checked, the request
 * runs on the IO dispatcher, and safeApiCall4 follows a success. If the request throws,
 * safeApiCall5 receives the exception, and when offline the request is skipped and safeApiCall3
 * runs. A result reaches the caller only when resultOk() is true, either through a MutableLiveData
 * post or, for bonus tips, a main-thread callback. unlockPaidMedia is the exception to this
 * pattern: it maps HTTP status codes and server error codes to emitter messages and LiveEventBus
 * channels itself.
 */
package com.taldazo.venus.api

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.ForceRemindData
import com.taldazo.venus.model.IapSuccessData
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.UnlockPaidMediaError
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.utils.NetworkUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * A singleton, so every caller shares one famApi reference. The object passes itself as the last
 * argument to safeApiCall3 and safeApiCall5.
 */
object RechargeRepository : BaseRemoteRepository(), IRechargeRemoteRequest {
    /**
     * Reports a failed purchase with no emitter and no result to return. Null is passed in every
     * safeApiCall slot, and the response of famApi.iapFailureReport is discarded.
     */
    override suspend fun iapFailureReport(
        productId: String,
        failReason: String,
        transactionId: String,
    ) {
        withContext(Dispatchers.Main) {
            safeApiCall2(null)
        }
        // When offline the report is never sent, and only safeApiCall3 runs.
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                withContext(Dispatchers.IO) {
                    famApi.iapFailureReport(productId, failReason, transactionId)
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(null)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(e, null, this@RechargeRepository)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(null, this@RechargeRepository)
            }
        }
    }


    override suspend fun androidSubscription(
        data: String,
        rfSource: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }
        // Stays null when the call throws or the device is offline, so the resultOk check at the
        // end posts nothing in those cases.
        var response: CommonResponse<Any>? = null
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                response = withContext(Dispatchers.IO) {
                    famApi.androidSubscription(data)
                }

                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(e, remoteEventEmitter, this@RechargeRepository)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@RechargeRepository)
            }
        }
        // postValue can be called from any thread, so it does not matter which dispatcher the
        // suspending caller resumed on.
        if (response?.resultOk() == true) {
            liveData.postValue(response.data)
        }
    }


    /**
     * Taken from RetrofitProvider when the object is first initialized. Every request in this
     * object goes through it.
     */
    val famApi = RetrofitProvider.famApi
    /**
     * Spends coins to unlock content. liveData carries a Pair: the first slot holds level data on
     * success, and the second holds a parsed UnlockPaidMediaError after an HTTP failure. Observers
     * must check which side is non-null.
     */
    override suspend fun unlockPaidMedia(
        conId: String,
        coins: Long,
        targetLevel: Int,
        uuid: String,
        liveData: MutableLiveData<Pair<MyLevelData?, UnlockPaidMediaError?>>,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }

        // Unlike the other calls, this method handles exceptions inline instead of through
        // safeApiCall5.
        var response: CommonResponse<MyLevelData>? = null
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                response = withContext(Dispatchers.IO) {
                    famApi.unlockPaidMedia(conId, coins, targetLevel, uuid)
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // HTTP errors get handling based on status code and error body. Any other
                // exception is sorted below into timeout, IO or other.
                if (e is HttpException) {
                    val errorBody: CommonError? = withContext(Dispatchers.IO) {
                        // The error body is read on IO, and string() consumes the body, so the one
                        // string read here is parsed twice below.
                        val errorJsonString = e.response()?.errorBody()?.string()
                        if (errorJsonString != null) {
                            val error = try {
                                Gson().fromJson<UnlockPaidMediaError>(
                                    errorJsonString,
                                    UnlockPaidMediaError::class.java
                                )
                            } catch (e: Exception) {
                                null
                            }
                            // Posted even when parsing failed, so an unreadable but non-null body
                            // gives observers Pair(null, null).
                            liveData.postValue(Pair(null, error))

                            // This second parse is the value of the block and becomes errorBody,
                            // which drives the server error code branch under the else case.
                            try {
                                Gson().fromJson<CommonError>(
                                    errorJsonString,
                                    CommonError::class.java
                                )
                            } catch (e: Exception) {
                                null
                            }

                        } else {
                            null
                        }

                    }

                    withContext(Dispatchers.Main) {
                        // 设置状态为错误
                        remoteEventEmitter.onEvent(StatusEvent.ERROR)
                        // Fixed status codes map to localized messages with a numeric suffix. For
                        // example, a 401 shows the not-authorized string followed by (7005), and a
                        // 403 also posts to the ip_forbidden channel. Any other status falls
                        // through to the parsed body.
                        when (e.code()) {
                            401 -> emitterServiceError(
                                remoteEventEmitter,
                                "${VenusApp.appInstance.getString(R.string.fb_service_not_authorized)} (7005)"
                            )

                            403 -> {
                                LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
                                emitterServiceError(
                                    remoteEventEmitter,
                                    "${
                                        VenusApp.appInstance.getString(R.string.fb_service_not_have_permission)
                                    } (7003)"
                                )
                            }

                            404 -> {
                                // Handle 404 error
                                emitterServiceError(
                                    remoteEventEmitter,
                                    "${
                                        VenusApp.appInstance.getString(R.string.fb_service_page_not_found)
                                    } (7004)"
                                )
                            }

                            503 -> {
                                // Handle 503 error
                                emitterServiceError(
                                    remoteEventEmitter,
                                    "${
                                        VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                    } (7006)"
                                )
                            }

                            504 -> {
                                // Handle 504 error
                                emitterServiceError(
                                    remoteEventEmitter,
                                    "${
                                        VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                    } (7002)"
                                )
                            }

                            else -> {

                                // With no parsed body, for example a 500 whose body was missing or
                                // not valid CommonError JSON, only the generic other-error path
                                // runs.
                                if (errorBody == null) {
                                    emitterRequestOtherError(remoteEventEmitter)
                                } else {
                                    // Server error codes: 1000 posts a ForceLogoutEvent and then
                                    // the force_logout signal, 1223 posts the appeal event and
                                    // reports the error, and 9999 posts a reminder. Neither 1000
                                    // nor 9999 calls onError, so the emitter sees only the ERROR
                                    // status for them.
                                    when (errorBody.error?.code) {
                                        1000 -> {
                                            LiveEventBus.get<Any>("default").post(
                                                ForceLogoutEvent(
                                                    message = errorBody.error?.message
                                                )
                                            )
                                            // 当前账号被强制退出
                                            LiveEventBus.get<Any>("force_logout").post(Any())
                                        }


                                        1223 -> {
                                            /**
                                             * 跳转申诉页面
                                             */
                                            LiveEventBus.get<Any>("default")
                                                .post("event_go_to_appeal")
                                            // errorBody.error is non-null here, because its code
                                            // just matched 1223.
                                            remoteEventEmitter?.onError(
                                                errorBody.error!!.code,
                                                errorBody.error?.message
                                                    ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                            )
                                        }


                                        9999 -> {
                                            /**
                                             * 强制提醒
                                             */
                                            LiveEventBus.get<Any>("default")
                                                .post(errorBody.error?.message?.let {
                                                    // If message is null, let yields null, and that null
                                                    // is what gets posted to the default channel.
                                                    ForceRemindData(it)
                                                })
                                        }

                                        else -> {
                                            // A missing code is reported as -1, and a missing
                                            // message falls back to the generic try-again string.
                                            remoteEventEmitter?.onError(
                                                errorBody.error?.code ?: -1,
                                                errorBody.error?.message
                                                    ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // SocketTimeoutException has to be tested before IOException because it is
                        // a subclass of IOException. Reversing the order would send timeouts down
                        // the generic IO message path.
                        if (e is SocketTimeoutException) {
                            remoteEventEmitter?.onEvent(StatusEvent.FAILURE)
                            emitterSocketTimeoutExceptionError(
                                remoteEventEmitter
                            )
                        } else if (e is IOException) {
                            // Timeouts and IO errors report FAILURE, while any other exception
                            // reports ERROR.
                            remoteEventEmitter?.onEvent(StatusEvent.FAILURE)
                            emitterIOExceptionError(remoteEventEmitter)
                        } else {
                            // 设置状态为错误
                            remoteEventEmitter?.onEvent(StatusEvent.ERROR)
                            // 其他异常和错误
                            emitterRequestOtherError(
                                remoteEventEmitter
                            )
                        }
                    }
                }
            }
        } else {
            // Only the offline case uses the shared helper. Exceptions in this method never reach
            // safeApiCall5.
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@RechargeRepository)
            }
        }
        if (response?.resultOk() == true) {
            // On success the level data is posted with a null error slot. A response that is not
            // OK posts nothing at all.
            liveData.postValue(Pair(response.data, null))
        }
    }

    /**
     * Reports a completed in-app purchase and posts the returned IapSuccessData when resultOk() is
     * true. The optional parameters are forwarded to famApi unchanged, nulls included.
     */
    override suspend fun iapSuccess(
        json: String,
        source: Int,
        activityName: String,
        isFirstRecharge: Int?,
        conversationId: String?,
        rfSource: String?,
        liveData: MutableLiveData<IapSuccessData?>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // The first argument to famApi.iapSuccess comes from apips.aiap in the app init data when
        // present. Otherwise the built-in encoded value is used.
        val encodedString = VenusApp.appInstance.appInitData.value?.apips?.aiap
            ?: "aHR0cHM6Ly92ZW51cy1yZWNoYXJnZS10ZXN0LnF3ZXJhc2QuY29tL2FwaS92MS9wYXkvY2hhcmdlL2xhbS9hbmRyb2lkX2lhcC8="

        // Decoding uses the URL_SAFE flag and runs before safeApiCall2 and outside the try block.
        // Any exception it throws therefore goes to the caller and never reaches safeApiCall5.
        val decodedBytes: ByteArray = Base64.decode(encodedString, Base64.URL_SAFE)
        // The decoded bytes are read as UTF-8 and passed through unchanged as the first request
        // argument.
        val decodedString = String(decodedBytes, Charsets.UTF_8)
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }

        var response: CommonResponse<IapSuccessData>? = null
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                response = withContext(Dispatchers.IO) {
                    famApi.iapSuccess(
                        decodedString,
                        json,
                        source,
                        activityName, isFirstRecharge, conversationId, rfSource
                    )
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(
                        e,
                        remoteEventEmitter,
                        this@RechargeRepository
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@RechargeRepository)
            }
        }
        // Only the data is posted. Failures and offline runs leave liveData untouched, so
        // observers get no value for them.
        if (response?.resultOk() == true) {
            liveData.postValue(response.data)
        }
    }

    /**
     * Fetches bonus tip data and, on an OK result, hands it to function rather than to a LiveData.
     */
    override suspend fun showBonusTips(
        function: (data: BonusTipsData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        withContext(Dispatchers.Main) {
            safeApiCall2(remoteEventEmitter)
        }

        // Stays null unless the IO call returned, which is how the final check tells success from
        // the exception and offline paths.
        var response: CommonResponse<BonusTipsData>? = null
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            try {
                response = withContext(Dispatchers.IO) {
                    famApi.showBonusTips()
                }
                withContext(Dispatchers.Main) {
                    safeApiCall4(remoteEventEmitter)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    safeApiCall5(e, remoteEventEmitter, this@RechargeRepository)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                safeApiCall3(remoteEventEmitter, this@RechargeRepository)
            }
        }
        if (response?.resultOk() == true) {
            // The callback runs on the main thread, so it may update the UI directly.
            withContext(Dispatchers.Main) {
                function.invoke(response.data)
                response.data.recharged
            }
        }
    }


}
