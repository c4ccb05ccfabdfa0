/*
 * Drives the screen where the user types a passcode sent to a phone number, and re-sends that code
 * on request. When the code input is complete, initData submits the code to the view model:
 * lostAccessPhone for a new-phone flow, phoneLogin otherwise. It then reacts to the view model's
 * LiveData for the login result, loading state, sent codes and errors. Resend countdowns live in
 * sharedViewModel, so they outlast this fragment. A resend goes through hCaptcha first only
 * outside the login flow and outside the new-phone flow. Every token path ends in
 * sendPhonePasscode.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.ui.CodeEditText
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.startGlobalVerifyCodeEmailTicking
import com.taldazo.venus.base.startGlobalVerifyCodeNewPhoneTicking
import com.taldazo.venus.base.startGlobalVerifyCodePhoneTicking
import com.taldazo.venus.databinding.FragmentVerifyCodePhoneBinding
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.showKeyboard
import kotlinx.coroutines.launch
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrDefault
import splitties.fragmentargs.argOrNull
import splitties.intents.start
import splitties.mainhandler.mainHandler

class PhonePasscodeFragment :
    LoginCaptchaBaseFragment<PhonePasscodeViewModel, FragmentVerifyCodePhoneBinding>() {

    override fun initViewModel(): PhonePasscodeViewModel {
        return getFragmentViewModel(PhonePasscodeViewModel::class.java)
    }

    override fun getDataBindingConfig() = DataBindingConfig(
        R.layout.fragment_verify_code_phone,
        viewModel,
    )

    var phone: String? by argOrNull()
    var email: String? by argOrNull()

    var dialCode: String? by argOrNull()

    var source: String by arg()

    var newPhone: Boolean by argOrDefault(false)

    var oldPhoneNumber: String by argOrDefault("")

    var emailVerifyToken: String by argOrDefault("")

    var type: Int? by argOrNull()

    /**
     * Tracks whether the fragment is shown; onHiddenChanged keeps it current, and the 1154 error
     * branch checks it before redirecting.
     */
    private var isShowToUser = true
    private var isLogin = true

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isShowToUser = !hidden
    }

    override fun onDialCode(): String {
        return dialCode ?: ""
    }

    override fun onPhone(): String {
        return phone ?: ""
    }


    /**
     * Every call uses requireView(), so this must run after the view exists; observers use the
     * fragment as lifecycle owner.
     */
    override fun initData(savedInstanceState: Bundle?) {

        screenName = "login_view"

        // Clears any code left from an earlier visit before focusing the input and opening the
        // keyboard.
        requireView().findViewById<CodeEditText>(R.id.passcodeInput)
            .apply { setText("") }
        requireView().findViewById<CodeEditText>(R.id.passcodeInput).requestFocus()
        requireView().findViewById<CodeEditText>(R.id.passcodeInput).showKeyboard()

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // A missing extra defaults to 2, so an intent without it counts as the login flow.
        isLogin =
            requireActivity().intent.getIntExtra("extra_activity_type", 2) == 2

        // This local shadows the type argument; the intent value, not the argument, is passed to
        // phonePasscodeLoginFlow.
        val type =
            requireActivity().intent.getIntExtra(
                "extra_activity_type",
                2
            )
        // Submits only inside LoginActivity with a known phone; the listener's first argument, as
        // a string, is sent as the code.
        requireView().findViewById<CodeEditText>(R.id.passcodeInput)
            .setOnTextFinishListener { action, text ->
                if (activity is LoginActivity && phone != null) {
                    if (newPhone) {
                        viewModel.lostAccessPhone(oldPhoneNumber, emailVerifyToken, phone ?: "", action.toString())
                    } else {
                        viewModel.phoneLogin(phone ?: "", action.toString(), source)
                    }
                }
            }
        // Any edit hides the previous error message.
        requireView().findViewById<CodeEditText>(R.id.passcodeInput)
            .doAfterTextChanged {
                requireView().findViewById<TextView>(R.id.errText)?.isVisible = false
            }

        requireView().findViewById<ImageView>(R.id.btnReport).run {
            debounceClick {
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = "https://web.example/report/main?type=4&source=1"
                }
            }
        }

        // Both countdowns drive the same resend button, so newPhone picks which one may update it;
        // with no phone neither is observed.
        phone?.let {
            sharedViewModel.verifyCodePhoneLeft.observe(this) {
                if (newPhone) return@observe
                // While seconds remain the button is disabled and shows the count, e.g. 42 shows
                // the minutes string with "42"; at 0 it is re-enabled.
                if (it > 0) {
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.isEnabled = false
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.text =
                        getString(R.string.fb_login_digit_resend_minutes, it.toString())
                } else {
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.text =
                        getString(R.string.fb_login_digit_resend)
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.isEnabled = true
                }
            }
            sharedViewModel.verifyCodeNewPhoneLeft.observe(this) {
                if (!newPhone) return@observe
                if (it > 0) {
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.isEnabled = false
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.text =
                        getString(R.string.fb_login_digit_resend_minutes, it.toString())
                } else {
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.text =
                        getString(R.string.fb_login_digit_resend)
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.isEnabled = true
                }
            }
        }
        // Each login response is handed to phonePasscodeLoginFlow in a coroutine, since that flow
        // is a suspend call.
        viewModel.loginResponse.observe(this) {
            lifecycleScope.launch {
                phonePasscodeLoginFlow(type, this@PhonePasscodeFragment, it)
            }
        }

        viewModel.loadingStatsLiveData.observe(this) { action ->
            requireView().findViewById<ProgressBar>(R.id.progress)?.isGone =
                action != StatusEvent.LOADING
        }

        // Only a non-null, successful response starts a countdown and shows the toast.
        viewModel.codeSentResponse.observe(this) {
            if (it != null && it.resultOk()) {
                if (phone != null) {
                    val currentTime = System.currentTimeMillis()
                    // Keys keep the two flows apart: phone "123" stores its send time under
                    // "123_new" or "123_phone".
                    sharedViewModel.phonePasscodeMap[phone + if (newPhone) "_new" else "_phone"] =
                        currentTime
                    if (!newPhone) {
                        sharedViewModel.startGlobalVerifyCodePhoneTicking(currentTime)
                    } else {
                        sharedViewModel.startGlobalVerifyCodeNewPhoneTicking(currentTime)
                    }
                } else if (email != null) {
                    sharedViewModel.startGlobalVerifyCodeEmailTicking(System.currentTimeMillis())
                }
                commonToast(R.string.fb_aos_code_sent)
            }

        }

        // The pair holds a numeric code and a message. Code 1154 sends the phone and typed code to
        // redirectFullName, and only while shown. Every other code shows the message and refocuses
        // the input, with 1119 also logged as a wrong_code alert.
        viewModel.errorInfo.observe(this) {
            if (it.first == 1154) {
                if (isShowToUser)
                    (activity as LoginActivity).run {
                        redirectFullName(phone ?: "", requireView().findViewById<CodeEditText>(R.id.passcodeInput).text.toString())
                    }
            } else {
                if (it.first == 1119) {
                    logFirebaseEvent("login_alert", bundleOf("alert_type" to "wrong_code"))
                }
                requireView().findViewById<TextView>(R.id.errText)?.isVisible = true
                requireView().findViewById<TextView>(R.id.errText)?.text = it.second
                requireView().findViewById<CodeEditText>(R.id.passcodeInput)?.run {
                    requestFocus()
                }
            }
        }
        // A resend needs a phone and a countdown of exactly 0; a null countdown value means
        // nothing is sent.
        requireView().findViewById<TextView>(R.id.btnResendCode).setOnClickListener {
            if (phone != null) {
                val left = if (newPhone) sharedViewModel.verifyCodeNewPhoneLeft.value else sharedViewModel.verifyCodePhoneLeft.value
                if (left != null && left == 0) {
                    logFirebaseEvent("resend_code")
                    executeLoginAction()
                }
            }
        }
        // Prepares the captcha before any resend can call openHCaptcha.
        initHCaptcha()
    }

    /**
     * Example: isLogin false and newPhone false opens the captcha. Its callbacks then call
     * sendPhonePasscode with or without a token. Every other case sends at once without a token.
     */
    private fun executeLoginAction() {
        if (!isLogin && !newPhone) {
            openHCaptcha()
        } else {
            sendPhonePasscode(null)
        }
    }

    /**
     * Skipped once the fragment is detached or being removed, so late captcha callbacks send
     * nothing.
     */
    private fun sendPhonePasscode(token: String? = null) {
        if (isAdded && !isRemoving) {
            dialCode?.let {
                // The token goes into one of the two captcha slots depending on the captcha version
                viewModel.sendPasscodeAgain(
                    phone ?: "",
                    source,
                    it,
                    if (captchaVersion in 0..1) null else token,
                    if (captchaVersion == 1) token else null
                )
            } ?: run {
                // With no dial code nothing is sent. The progress bar is hidden and the button
                // re-enabled, undoing what onCaptchaLoading may have set.
                mainHandler.post {
                    requireView().findViewById<ProgressBar>(R.id.progress)?.isGone = true
                    requireView().findViewById<TextView>(R.id.btnResendCode)?.isEnabled = true
                }
            }
        }
    }

    /**
     * Loading shows the progress bar and blocks the resend button so a second request can't start.
     */
    override fun onCaptchaLoading(isLoading: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress)?.isGone = !isLoading
        requireView().findViewById<TextView>(R.id.btnResendCode)?.isEnabled = !isLoading
    }

    override fun onHCaptchaSuccess(token: String?) {
        sendPhonePasscode(token)
    }

    /**
     * A failed captcha still sends the request, just without a token.
     */
    override fun onHCaptchaFailure() {
        sendPhonePasscode(null)
    }
}
