/*
 * Handles the result of an hCaptcha check for a BaseActivity. On success or failure, it first
 * unregisters the activity's listener if the activity's flag shows one is registered. On success
 * it also clears the stored captcha action and UUID, dismisses the tip dialog and ends the
 * verifying state. If a captcha event is pending, it also posts a hide event and reports the token
 * on an IO coroutine.
 */
package com.taldazo.venus.base

import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.login.HCaptchaManage
import com.taldazo.venus.model.event.HideHumanCaptchaEvent
import com.hcaptcha.sdk.HCaptchaError
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class HCaptchaTokenListener(private val activity: BaseActivity<*, *>) : HCaptchaManage.OnHCaptchaListener {

    override fun onSuccess(response: HCaptchaTokenResponse) {
        // The flag is reset before removal, so a later callback does not try to remove the
        // listener again.
        if (activity.isAddHCaptchaListener) {
            activity.isAddHCaptchaListener = false
            HCaptchaManage.removeListener(activity.hCaptchaListener)
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // If no captcha event is pending, nothing is posted or reported, but the cleanup below
            // still runs.
            activity.humanCaptchaEvent?.let {
                activity.defaultEventBus.post(HideHumanCaptchaEvent(it.uuid))

                /**
                 * Human Captcha Report
                 */
                DataRepository.humanCaptchaReport(it.uuid, it.action, response.tokenResult)
            }
        }

        // These run immediately on the calling thread, without waiting for the report coroutine to
        // finish.
        TaldazoPreferences.hCaptchaAction = ""
        TaldazoPreferences.hCaptchaUUID = ""

        activity.hCaptchaTipDialog?.dismiss()
        activity.isVerifying = false
    }

    override fun onFailure(hCaptchaException: HCaptchaException) {
        if (activity.isAddHCaptchaListener) {
            activity.isAddHCaptchaListener = false
            HCaptchaManage.removeListener(activity.hCaptchaListener)
        }

        if (hCaptchaException.hCaptchaError == HCaptchaError.SESSION_TIMEOUT) {
            return
        }
    }
}

internal fun createHCaptchaListener(activity: BaseActivity<*, *>): HCaptchaManage.OnHCaptchaListener =
    HCaptchaTokenListener(activity)
