/*
 * Maps an HTTP failure to user-facing reports. Known status codes get a localized message with a
 * numeric suffix; otherwise a parsed CommonError decides between bus events and an onError call.
 * The emitter always receives ERROR first.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ForceRemindData
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import retrofit2.HttpException

suspend fun handleGifListError(emitter: RemoteEventEmitter?, e: Exception, repository: BaseRemoteRepository, commonError: CommonError?) {
    emitter?.onEvent(StatusEvent.ERROR)
    // HTTP status is checked before commonError, so for 401, 403, 404, 503 and 504 any parsed body
    // is ignored; for example, a 403 posts ip_forbidden and reports the permission message ending
    // in (7003).
    when {
        (e as HttpException).code() == 401 -> repository.emitterServiceError(emitter, VenusApp.appInstance.getString(R.string.fb_service_not_authorized) + " (7005)")
        (e as HttpException).code() == 403 -> {
            LiveEventBus.get<Any>("ip_forbidden").post("ip_forbidden")
            repository.emitterServiceError(emitter, VenusApp.appInstance.getString(R.string.fb_service_not_have_permission) + " (7003)")
        }
        (e as HttpException).code() == 404 -> repository.emitterServiceError(emitter, VenusApp.appInstance.getString(R.string.fb_service_page_not_found) + " (7004)")
        (e as HttpException).code() == 503 -> repository.emitterServiceError(emitter, VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7006)")
        (e as HttpException).code() == 504 -> repository.emitterServiceError(emitter, VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try) + " (7002)")
        // A missing error or code falls through to the else branch, which reports code -1.
        commonError != null -> when (commonError.error?.code) {
            // Codes 1000 and 9999 only post bus events and never call onError on the emitter; for
            // 9999, a null message posts null.
            1000 -> LiveEventBus.get<Any>("default").post(ForceLogoutEvent(commonError.error.message))
                .also { LiveEventBus.get<Any>("force_logout").post(Any()) }
            1223 -> { LiveEventBus.get<Any>("default").post("event_go_to_appeal")
                emitter?.onError(commonError.error.code, commonError.error.message ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)) }
            9999 -> LiveEventBus.get<Any>("default").post(
                commonError.error.message?.let { ForceRemindData(it) })
            else -> emitter?.onError(commonError.error?.code ?: -1, commonError.error?.message ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try))
        }
        else -> repository.emitterRequestOtherError(emitter)
    }
}
