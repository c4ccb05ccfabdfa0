/*
 * Maps a failed gift-send HTTP error to user-facing reports. An ERROR status is emitted first.
 * Known HTTP status codes become localized messages with a fixed numeric suffix, sent through the
 * repository. Any other status falls back to the parsed CommonError body, whose code picks an
 * event-bus post, an emitter error or both.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ForceRemindData
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.HttpURLConnection
import retrofit2.HttpException

internal fun handleSendGiftError(
    emitter: RemoteEventEmitter?,
    e: Exception,
    repository: BaseRemoteRepository,
    commonError: CommonError?
) {
    emitter?.onEvent(StatusEvent.ERROR)
    when {
        (e as HttpException).code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
            repository.emitterServiceError(
                emitter,
                VenusApp.appInstance.getString(R.string.fb_service_not_authorized) + " (7005)"
            )
        }

        e.code() == HttpURLConnection.HTTP_FORBIDDEN -> {
            // Besides the error message, a 403 also posts ip_forbidden on the event bus.
            LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
            repository.emitterServiceError(
                emitter,
                VenusApp.appInstance.getString(R.string.fb_service_not_have_permission) + " (7003)"
            )
        }

        e.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
            repository.emitterServiceError(
                emitter,
                VenusApp.appInstance.getString(R.string.fb_service_page_not_found) + " (7004)"
            )
        }

        // 503 and 504 share the same retry message and differ only in the suffix.
        e.code() == HttpURLConnection.HTTP_UNAVAILABLE -> {
            repository.emitterServiceError(
                emitter,
                VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7006)"
            )
        }

        e.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
            repository.emitterServiceError(
                emitter,
                VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7002)"
            )
        }
        else -> {
            if (commonError != null) {
                val errorDetail = commonError.error
                when (errorDetail?.code) {
                    // Code 1000 posts a logout event carrying the server message plus a bare
                    // force_logout signal, and never calls the emitter's onError.
                    1000 -> {
                        LiveEventBus.get<Any>("default")
                            .post(ForceLogoutEvent(errorDetail.message))
                        LiveEventBus.get<Any>("force_logout").post(Any())
                    }
                    1223 -> {
                        LiveEventBus.get<Any>("default").post("event_go_to_appeal")
                        emitter?.onError(
                            errorDetail.code,
                            errorDetail.message ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                        )
                    }
                    // Code 9999 posts a ForceRemindData built from the message, or null when there
                    // is no message; the emitter gets no error.
                    9999 -> {
                        LiveEventBus.get<Any>("default").post(
                            errorDetail.message?.let { ForceRemindData(it) }
                        )
                    }
                    else -> {
                        // Example: a 500 response whose body has error code 42 and no message
                        // reports 42 with the retry string; a body without an error object reports
                        // -1.
                        emitter?.onError(
                            errorDetail?.code ?: -1,
                            errorDetail?.message ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
                        )
                    }
                }
            } else {
                // Without a parsed body, only a generic other-error report is sent.
                repository.emitterRequestOtherError(emitter)
            }
        }
    }
}
