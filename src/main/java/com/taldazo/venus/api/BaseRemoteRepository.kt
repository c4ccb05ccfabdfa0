/*
 * Wraps remote calls for subclasses so each request reports its progress and failures to an
 * optional RemoteEventEmitter instead of throwing. A call goes through safeApiCall, which emits
 * LOADING on the main thread, checks connectivity, runs the request on the IO dispatcher, then
 * emits SUCCESS or turns the caught exception into a status event plus an error code and localized
 * message from the emitter helpers. Some server error codes are also broadcast on LiveEventBus
 * channels so app-wide observers can react. processListData then merges paged list responses into
 * LiveData supplied by the caller.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ForceRemindData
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
 * Holds no state of its own; results travel through the emitter, the returned value, LiveEventBus
 * or the LiveData passed in, so one instance can serve concurrent calls.
 */
abstract class BaseRemoteRepository {

    /**
     * 发起请求做加载动画状态展示，并做异常捕获操作
     */
    suspend fun <T> safeApiCall(
        emitter: RemoteEventEmitter? = null,
        callFunction: suspend () -> T?
    ): T? {
        // Status events and error callbacks are delivered on Dispatchers.Main, so emitter
        // implementations may touch UI directly. LOADING is sent before the connectivity check, so
        // an offline attempt still shows LOADING followed by FAILURE.
        withContext(Dispatchers.Main) { emitter?.onEvent(StatusEvent.LOADING) }
        // Without connectivity the request never starts: the emitter gets FAILURE, then
        // onError(9003, no-network text), and null is returned.
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                emitter?.onEvent(StatusEvent.FAILURE)
                // 处理没有网络请求
                emitterNoNetWorkError(emitter)
            }
            return null
        }
        try {
            // Only the request itself runs on IO. A null result from callFunction is returned
            // after SUCCESS, so a caller cannot tell it apart from a failure by the return value
            // alone.
            val data = withContext(Dispatchers.IO) {
                callFunction()
            }
            withContext(Dispatchers.Main) {
                emitter?.onEvent(StatusEvent.SUCCESS)
            }
            return data
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                if (e is HttpException) {
                    // The error body is read and parsed on IO. A missing body, or text that Gson
                    // cannot parse into CommonError, yields null, which later leads to the generic
                    // 9002 error.
                    val errorBodyData = withContext(Dispatchers.IO) {
                        val errString = e.response()?.errorBody()?.string()
                        if (errString != null) {
                            try {
                                Gson().fromJson(errString, CommonError::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }

                    withContext(Dispatchers.Main) {
                        emitter?.onEvent(StatusEvent.ERROR)
                        // Fixed HTTP statuses take precedence over the body. For example, a 404
                        // emits ERROR and then onError(9004, page-not-found text + " (7004)"),
                        // whatever the body contained.
                        if (e.code() == 401) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_not_authorized) + " (7005)"
                            )
                        } else if (e.code() == 403) {
                            // A 403 is also broadcast on the "ip_forbidden" channel before the
                            // emitter is told, so listeners outside this request see it too.
                            LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_not_have_permission) + " (7003)"
                            )
                        } else if (e.code() == 404) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_page_not_found) + " (7004)"
                            )
                        } else if (e.code() == 503) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7006)"
                            )
                        } else if (e.code() == 504) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7002)"
                            )
                        } else {
                            // Any other status falls back to the error code parsed from the body.
                            // Codes 1000 and 9999 only post bus events and never call onError, so
                            // the emitter sees just the ERROR status for them.
                            errorBodyData?.let {
                                when (it.error?.code) {
                                    1000 -> {
                                        // 强制下线
                                        LiveEventBus.get<Any>("default")
                                            .post(ForceLogoutEvent(it.error.message))
                                        // Code 1000 posts a ForceLogoutEvent carrying the server
                                        // message on "default" and a plain signal object on
                                        // "force_logout".
                                        LiveEventBus.get<Any>("force_logout").post(Any())
                                    }

                                    // Code 9999 posts ForceRemindData built from the server
                                    // message; when that message is null, the post carries null.
                                    9999 -> {
                                        // 强制弹窗提醒
                                        LiveEventBus.get<Any>("default")
                                            .post(it.error.message?.let { msg -> ForceRemindData(msg) })
                                    }

                                    // Code 1223 posts the appeal event on "default" and also
                                    // reports the error, using the server message or the generic
                                    // retry text.
                                    1223 -> {
                                        // 跳转申诉
                                        LiveEventBus.get<Any>("default")
                                            .post("event_go_to_appeal")
                                        emitter?.onError(
                                            it.error.code,
                                            it.error.message
                                                ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                        )
                                    }

                                    else -> {
                                        // Any other parsed body reports its own code, or -1 when
                                        // the parsed object has no error, with the generic retry
                                        // text as the message fallback.
                                        emitter?.onError(
                                            it.error?.code ?: -1,
                                            it.error?.message ?: VenusApp.appInstance.getString(
                                                R.string.fb_service_snap_err_msg_try
                                            )
                                        )
                                    }
                                }
                            } ?: kotlin.run {
                                // Reached when the error body was absent or could not be parsed.
                                emitterRequestOtherError(emitter)
                            }
                        }
                    }
                } else if (e is SocketTimeoutException) {
                    // Timeouts are checked before IOException because SocketTimeoutException is a
                    // subclass of it; swapping the branches would report timeouts as 9006 instead
                    // of 9005.
                    emitter?.onEvent(StatusEvent.FAILURE)
                    emitterSocketTimeoutExceptionError(emitter)
                } else if (e is IOException) {
                    emitter?.onEvent(StatusEvent.FAILURE)
                    emitterIOExceptionError(emitter)
                } else {
                    // Any exception that is neither HTTP nor IO counts as ERROR rather than
                    // FAILURE and gets the generic 9002 report.
                    emitter?.onEvent(StatusEvent.ERROR)
                    emitterRequestOtherError(emitter)
                }
            }
        }

        // Reached only after a caught exception, so every failure path ends with null.
        return null
    }

    /**
     * 发起请求做加载动画状态展示，并做异常捕获操作,extDataFunction为处理服务错误的额外需求，
     * 返回true时不再做默认的错误处理
     */
    protected suspend fun <T> safeApiCall(
        emitter: RemoteEventEmitter?,
        extDataFunction: suspend (String) -> Boolean,
        callFunction: suspend () -> T?,
    ): T? {
        // Follows the same flow as the public overload, except that a raw HTTP error body is first
        // offered to extDataFunction.
        withContext(Dispatchers.Main) { emitter?.onEvent(StatusEvent.LOADING) }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                emitter?.onEvent(StatusEvent.FAILURE)
                // 处理没有网络请求
                emitterNoNetWorkError(emitter)
            }

            return null
        }
        try {
            val data = withContext(Dispatchers.IO) {
                callFunction()
            }
            withContext(Dispatchers.Main) {
                emitter?.onEvent(StatusEvent.SUCCESS)
            }
            return data
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                if (e is HttpException) {
                    var noHandle = false
                    val errorBodyData = withContext(Dispatchers.IO) {
                        val errString = e.response()?.errorBody()?.string()
                        if (errString != null) {
                            // extDataFunction receives the raw body string on the IO dispatcher,
                            // and only when a body exists. It runs before parsing, so it sees
                            // bodies that Gson later fails to parse.
                            noHandle = extDataFunction(errString)
                            try {
                                Gson().fromJson(errString, CommonError::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // When extDataFunction returned true, all default handling for this failure is
                    // skipped, including the ERROR status and any onError call, and the method
                    // returns null.
                    if (noHandle) return@withContext
                    withContext(Dispatchers.Main) {
                        emitter?.onEvent(StatusEvent.ERROR)
                        if (e.code() == 401) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_not_authorized) + " (7005)"
                            )
                        } else if (e.code() == 403) {
                            LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_not_have_permission) + " (7003)"
                            )
                        } else if (e.code() == 404) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_page_not_found) + " (7004)"
                            )
                        } else if (e.code() == 503) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7006)"
                            )
                        } else if (e.code() == 504) {
                            emitterServiceError(
                                emitter,
                                VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7002)"
                            )
                        } else {
                            errorBodyData?.let {
                                when (it.error?.code) {
                                    1000 -> {
                                        // 强制下线
                                        LiveEventBus.get<Any>("default")
                                            .post(ForceLogoutEvent(it.error.message))
                                        LiveEventBus.get<Any>("force_logout").post(Any())
                                    }

                                    9999 -> {
                                        // 强制弹窗提醒
                                        LiveEventBus.get<Any>("default")
                                            .post(it.error.message?.let { msg -> ForceRemindData(msg) })
                                    }

                                    1223 -> {
                                        // 跳转申诉
                                        LiveEventBus.get<Any>("default")
                                            .post("event_go_to_appeal")
                                        emitter?.onError(
                                            it.error.code,
                                            it.error.message
                                                ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                                        )
                                    }

                                    else -> {
                                        emitter?.onError(
                                            it.error?.code ?: -1,
                                            it.error?.message ?: VenusApp.appInstance.getString(
                                                R.string.fb_service_snap_err_msg_try
                                            )
                                        )
                                    }
                                }
                            } ?: kotlin.run {
                                emitterRequestOtherError(emitter)
                            }
                        }
                    }
                } else if (e is SocketTimeoutException) {
                    emitter?.onEvent(StatusEvent.FAILURE)
                    emitterSocketTimeoutExceptionError(emitter)
                } else if (e is IOException) {
                    emitter?.onEvent(StatusEvent.FAILURE)
                    emitterIOExceptionError(emitter)
                } else {
                    emitter?.onEvent(StatusEvent.ERROR)
                    emitterRequestOtherError(emitter)
                }
            }
        }

        return null
    }

    /**
     * Each helper pairs a fixed numeric code with a message. From the call sites: 9002 marks
     * unclassified failures or unreadable bodies, 9003 no network, 9004 the fixed HTTP statuses,
     * 9005 timeouts and 9006 other IO failures.
     */
    fun emitterRequestOtherError(emitter: RemoteEventEmitter?) {
        emitter?.onError(
            9002,
            VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (1002)"
        )
    }

    /**
     * The message is passed through unchanged, so callers append their own bracketed suffix, such
     * as " (7003)".
     */
    fun emitterServiceError(emitter: RemoteEventEmitter?, message: String) {
        emitter?.onError(
            9004,
            message
        )
    }

    /**
     * The no-network message carries no bracketed suffix, unlike the other helpers.
     */
    fun emitterNoNetWorkError(emitter: RemoteEventEmitter?) {
        emitter?.onError(
            9003,
            VenusApp.appInstance.getString(R.string.fb_no_network_please_reconnect)
        )
    }

    fun emitterIOExceptionError(emitter: RemoteEventEmitter?) {
        emitter?.onError(
            9006,
            VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (1003)"
        )
    }

    /**
     * Timeouts use the poor-connection text rather than the generic retry text.
     */
    fun emitterSocketTimeoutExceptionError(emitter: RemoteEventEmitter?) {
        emitter?.onError(
            9005,
            VenusApp.appInstance.getString(R.string.fb_live_poor_connection_message) + " (1004)"
        )
    }

    /**
     * 处理带有meta的列表数据，非刷新时追加到已有列表
     */
    protected fun <T> processListData(
        response: CommonResponse<List<T>>,
        meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<T>>,
        isRefresh: Boolean = false
    ) {
        // Meta is posted first in both modes; postValue delivers asynchronously on the main
        // thread.
        meta.postValue(response.meta)
        // A refresh replaces the list outright, so an empty response clears it.
        if (isRefresh) {
            liveData.postValue(response.data)
        } else {
            // For a following page, the current value is read and copied. For example, existing
            // [a, b] plus response [c] posts a new list [a, b, c] without mutating the stored
            // list.
            val data = liveData.value
            // An unset or empty current list is replaced by the response as is.
            if (data.isNullOrEmpty()) {
                liveData.postValue(response.data)
            } else {
                val newData = response.data
                val oldList = data.toMutableList()
                oldList.addAll(newData)
                liveData.postValue(oldList)
            }
        }
    }

}
