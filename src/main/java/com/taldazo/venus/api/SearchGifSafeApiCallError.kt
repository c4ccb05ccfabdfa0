/*
 * Turns an HTTP failure from the GIF search into status and error reports. searchGifSafeApiCall
 * reads the error body first and then calls this on the main dispatcher. The emitter always gets
 * ERROR first. Statuses 401, 403, 404, 503 and 504 then get a localized message with a fixed code
 * in parentheses. Any other status lets the CommonError body choose between event bus posts and
 * onError. The exception must be an HttpException, or the cast throws.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ForceRemindData
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import retrofit2.HttpException

suspend fun searchGifSafeApiCallError(
    emitter: RemoteEventEmitter?,
    e: Exception,
    repository: BaseRemoteRepository,
    commonError: CommonError?
) {
    // ERROR is sent before any branch, so the bus-only cases 1000 and 9999 also leave the emitter
    // in ERROR.
    emitter?.onEvent(StatusEvent.ERROR)
    // After the first cast succeeds, the smart cast lets later branches call e.code() directly.
    // Listed statuses are checked before the body, so a 403 with a CommonError body never reaches
    // the body codes.
    when {
        (e as HttpException).code() == 401 -> {
            repository.emitterServiceError(
                emitter,
                "${VenusApp.appInstance.getString(R.string.fb_service_not_authorized)} (7005)"
            )
        }
        e.code() == 403 -> {
            // Besides the message, a 403 also posts on the ip_forbidden channel, so listeners
            // there are told separately.
            LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
            repository.emitterServiceError(
                emitter,
                "${
                    VenusApp.appInstance.getString(
                        R.string.fb_service_not_have_permission
                    )
                } (7003)"
            )
        }
        e.code() == 404 -> {
            repository.emitterServiceError(
                emitter,
                "${VenusApp.appInstance.getString(R.string.fb_service_page_not_found)} (7004)"
            )
        }
        e.code() == 503 -> {
            repository.emitterServiceError(
                emitter,
                "${VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)} (7006)"
            )
        }
        e.code() == 504 -> {
            repository.emitterServiceError(
                emitter,
                "${VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)} (7002)"
            )
        }
        else -> {
            // When no CommonError was passed in, the repository's generic other-error report is
            // used.
            if (commonError != null) {
                when (commonError.error?.code) {
                    //android执行强制登出请求
                    1000 -> {
                        // Code 1000 posts twice and calls no onError: first a ForceLogoutEvent
                        // with the server message on default, then a bare object on force_logout.
                        LiveEventBus.get<Any>("default")
                            .post(ForceLogoutEvent(commonError.error?.message))
                        LiveEventBus.get<Any>("force_logout")
                            .post(Any())
                    }
                    9999 -> {
                        // If the message is null, let yields null and that null is what gets
                        // posted.
                        LiveEventBus.get<Any>("default")
                            .post(
                                commonError.error?.message?.let {
                                    ForceRemindData(it)
                                }
                            )
                    }
                    1223 -> {
                        LiveEventBus.get<Any>("default").post("event_go_to_appeal")
                        // code!! cannot fail here because the code just matched 1223.
                        emitter?.onError(
                            commonError.error!!.code!!,
                            commonError.error!!.message
                                ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                        )
                    }
                    else -> {
                        // Example: a null code with message "x" reports (-1, "x"), and a null
                        // message falls back to the retry string.
                        emitter?.onError(
                            commonError.error?.code ?: -1,
                            commonError.error?.message
                                ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                        )
                    }
                }
            } else {
                repository.emitterRequestOtherError(emitter)
            }
        }
    }
}
