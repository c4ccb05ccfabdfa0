/*
 * Turns an exception from a live-state request into UI-facing signals. When an HTTP error carries
 * a body, that body is read once. It is parsed into a JoinLiveError, which is posted to the given
 * LiveData, and into a CommonError, which decides the routing. On the main dispatcher the emitter
 * first gets an ERROR status and then a localized message chosen by HTTP status, or by the body's
 * business code for other statuses, some of which broadcast app-wide LiveEventBus events instead.
 * Timeouts and other I/O failures report FAILURE, and anything else reports ERROR, each followed
 * by a matching emitter helper call.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ForceRemindData
import com.taldazo.venus.model.LiveStateInfo
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun BaseRemoteRepository.handleLiveStateException(
    e: Exception,
    emitter: RemoteEventEmitter?,
    liveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>
) {
    e.printStackTrace()
    when (e) {
        is HttpException -> {
            var noHandle = false
            // The body is read on the IO dispatcher; the block yields the CommonError parse, or
            // null when there is no body or it does not parse.
            val errorBody = withContext(Dispatchers.IO) {
                // The string is read once and reused for both parses, since an OkHttp response
                // body can only be consumed once.
                val errorBodyString = e.response()?.errorBody()?.string()
                if (errorBodyString != null) {
                    var me: JoinLiveError? = null
                    try {
                        me = Gson().fromJson(errorBodyString, JoinLiveError::class.java)
                    } catch (e: Exception) {

                    }
                    // postValue is used because this runs off the main thread; the pair is posted
                    // even when parsing failed, giving observers (null, null).
                    liveData.postValue(Pair(null, me))
                    noHandle = false
                    try {
                        Gson().fromJson(errorBodyString, CommonError::class.java)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            if (noHandle) {
                return
            }
            withContext(Dispatchers.Main) {
                emitter?.onEvent(StatusEvent.ERROR)
                // Known statuses map to a fixed message plus a numeric tag, e.g. 401 emits the
                // not-authorized string followed by " (7005)"; 503 and 504 share one message but
                // differ in tag.
                when (e.code()) {
                    401 -> {
                        emitterServiceError(
                            emitter,
                            VenusApp.appInstance.getString(R.string.fb_service_not_authorized) + " (7005)"
                        )
                    }
                    403 -> {
                        LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
                        emitterServiceError(
                            emitter,
                            VenusApp.appInstance.getString(R.string.fb_service_not_have_permission) + " (7003)"
                        )
                    }
                    404 -> {
                        emitterServiceError(
                            emitter,
                            VenusApp.appInstance.getString(R.string.fb_service_page_not_found) + " (7004)"
                        )
                    }
                    503 -> {
                        emitterServiceError(
                            emitter,
                            VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7006)"
                        )
                    }
                    504 -> {
                        emitterServiceError(
                            emitter,
                            VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7002)"
                        )
                    }
                    else -> {
                        if (errorBody != null) {
                            // Code 1000 forces logout: the server message goes out in a
                            // ForceLogoutEvent, then a separate force_logout signal follows, with
                            // no emitter error.
                            if (errorBody.error?.code == 1000) {
                                LiveEventBus.get<Any>("default").post(ForceLogoutEvent(errorBody.error!!.message))
                                LiveEventBus.get<Any>("force_logout").post(Any())
                                return@withContext
                            } else if (errorBody.error?.code == 1223) {
                                LiveEventBus.get<Any>("default").post("event_go_to_appeal")
                                emitter?.onError(
                                    errorBody.error!!.code,
                                    errorBody.error!!.message ?: VenusApp.appInstance.getString(
                                        R.string.fb_service_snap_err_msg_try
                                    )
                                )
                                return@withContext
                            } else if (errorBody.error?.code == 9999) {
                                // If the message is null, null itself is posted on the default
                                // channel.
                                LiveEventBus.get<Any>("default")
                                    .post(errorBody.error!!.message?.let { ForceRemindData(it) })
                                return@withContext
                            } else {
                                // Unrecognized codes fall back to -1 and the generic retry
                                // message; with a null emitter nothing at all is reported for
                                // them.
                                if (emitter != null) {
                                    emitter.onError(
                                        errorBody.error?.code ?: -1,
                                        errorBody.error?.message
                                            ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                    )
                                    return@withContext
                                }
                            }
                        } else {
                            emitterRequestOtherError(emitter)
                        }
                    }
                }
            }
        }
        is SocketTimeoutException -> {
            // This branch must stay above the IOException one, because SocketTimeoutException is a
            // subclass of IOException and would otherwise be caught there.
            emitter?.onEvent(StatusEvent.FAILURE)
            emitterSocketTimeoutExceptionError(emitter)
        }
        is IOException -> {
            emitter?.onEvent(StatusEvent.FAILURE)
            emitterIOExceptionError(emitter)
        }
        else -> {
            emitter?.onEvent(StatusEvent.ERROR)

            emitterRequestOtherError(emitter)
        }
    }
}
