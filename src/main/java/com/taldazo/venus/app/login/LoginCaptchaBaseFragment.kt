/*
 * Base class for login screens that need a captcha check. Subclasses call initHCaptcha to register
 * a lazily built listener with HCaptchaManage, then call openHCaptcha, which chooses a path from
 * captchaVersion: 1 starts the shared hCaptcha challenge, 2 runs the app's reCAPTCHA client in a
 * coroutine, and any other value succeeds with a null token. Results come back through the
 * abstract hooks. Starts, cancels and timeouts are reported to the server with the dial code and
 * phone from the subclass. onDestroyView unregisters the listener and cancels a pending reCAPTCHA
 * job.
 */
package com.taldazo.venus.app.login

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseFragment
import com.google.android.recaptcha.RecaptchaAction
import com.hcaptcha.sdk.HCaptchaError
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaTokenResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LoginCaptchaBaseFragment<VMD : ViewModel, VDB : ViewDataBinding> : BaseFragment<VMD, VDB>() {

    /**
     * Records whether this fragment registered, so onDestroyView removes only a listener it added.
     */
    private var isAddHCaptchaListener = false
    private var executeJob: Job? = null
    var captchaVersion = 0

    private val hCaptchaListener by lazy {
        object : HCaptchaManage.OnHCaptchaListener {
            override fun onSuccess(response: HCaptchaTokenResponse) {
                // The manager calls every registered listener, so a fragment that is hidden, not
                // added or being removed ignores the result.
                if (isHidden.not() && isRemoving.not() && isAdded) {
                    onHCaptchaSuccess(response.tokenResult)
                }
            }

            override fun onFailure(hCaptchaException: HCaptchaException) {
                if (isHidden.not() && isRemoving.not() && isAdded) {
                    // A timeout or a closed challenge is only reported, with action codes 3 and 2;
                    // onHCaptchaFailure runs only for other errors.
                    if (hCaptchaException.hCaptchaError == HCaptchaError.SESSION_TIMEOUT) {
                        reportCaptchaTrigger(1, 3, onDialCode(), onPhone())
                    } else if (hCaptchaException.hCaptchaError == HCaptchaError.CHALLENGE_CLOSED) {
                        reportCaptchaTrigger(1, 2, onDialCode(), onPhone())
                    } else {
                        onHCaptchaFailure()
                    }
                }
            }
        }
    }

    // 1: hcaptcha，2：recaptcha
    // 1：captcha，2：captcha_cancel，3：captcha_timeout
    fun reportCaptchaTrigger(type: Int, actionType: Int, dialCode: String?, phone: String?) {
        val typeStr = when (type) {
            1 -> "hcaptcha"
            2 -> "recaptcha"
            else -> ""
        }
        val actionStr = when (actionType) {
            1 -> "captcha"
            2 -> "captcha_cancel"
            3 -> "captcha_timeout"
            else -> ""
        }
        // The report runs in lifecycleScope, so it is cancelled if the fragment's lifecycle ends
        // first, and its result is not checked.
        lifecycleScope.launch {
            DataRepository.liveCommonReport(
                mutableMapOf(
                    "type" to typeStr,
                    "action" to actionStr,
                    "dial_code" to (dialCode ?: ""),
                    "phone" to (phone ?: "")
                ),
                null
            )
        }
    }

    abstract fun onCaptchaLoading(isLoading: Boolean)

    abstract fun onHCaptchaSuccess(token: String?)

    abstract fun onHCaptchaFailure()

    abstract fun onDialCode(): String?

    abstract fun onPhone(): String?

    protected fun initHCaptcha() {
        isAddHCaptchaListener = true
        HCaptchaManage.addListener(hCaptchaListener)
    }

    protected fun openHCaptcha() {
        val dialCode = onDialCode()
        val phone = onPhone()
        when (captchaVersion) {
            1 -> {
                HCaptchaManage.openHCaptcha()
                reportCaptchaTrigger(1, 1, dialCode, phone)
            }

            2 -> {
                onCaptchaLoading(true)
                // Cancels any earlier reCAPTCHA run, so only the latest request can deliver a
                // result.
                executeJob?.cancel()
                executeJob = lifecycleScope.launch {
                    val recaptchaClient = VenusApp.appInstance.recaptchaClient
                    // Without a client, the attempt fails at once and the loading state is turned
                    // off.
                    if (recaptchaClient == null) {
                        if (isRemoving.not() && isAdded) {
                            onCaptchaLoading(false)
                            onHCaptchaFailure()
                        }
                        return@launch
                    }
                    val result = recaptchaClient.execute(RecaptchaAction.LOGIN)
                    result.onSuccess { token ->
                        if (isRemoving.not() && isAdded) {
                            onHCaptchaSuccess(token)
                            reportCaptchaTrigger(2, 1, dialCode, phone)
                        }
                    }
                    result.onFailure {
                        if (isRemoving.not() && isAdded) {
                            onCaptchaLoading(false)
                            onHCaptchaFailure()
                        }
                    }
                }
            }

            else -> {
                // Any version other than 1 or 2, including the default 0, skips verification and
                // goes on with a null token.
                onHCaptchaSuccess(null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isAddHCaptchaListener) {
            HCaptchaManage.removeListener(hCaptchaListener)
        }
        // Stops a pending reCAPTCHA coroutine from calling back into the destroyed view.
        executeJob?.cancel()
        executeJob = null
    }
}
