/*
 * The screen preselects a country from the cached or bundled list, enables sending at five
 * characters, and builds phone from the dial code plus digits. sendPasscode either reuses a code
 * sent less than a minute ago, skipping the captcha, or opens the captcha; both success and
 * failure of the captcha lead to sendPhonePasscode. An OK answer stamps the time in the shared
 * phonePasscodeMap under timestampKey, starts the shared countdown and calls onCodeSent.
 * Subclasses change the route through initLostAccess, onCodeSent, timestampKey and startTicking.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.google.common.reflect.TypeToken
import com.taldazo.venus.R
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.startGlobalVerifyCodePhoneTicking
import com.taldazo.venus.databinding.FragmentPhoneLoginBinding
import com.taldazo.venus.model.CountryCodeData
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onDone
import com.taldazo.venus.utils.readAssetsFile
import com.taldazo.venus.utils.showKeyboard
import splitties.fragmentargs.argOrDefault
import splitties.intents.start
import java.util.Locale

/**
 * First step of login and sign-up: pick the country, type the phone number and have a passcode
 * sent (after the country's captcha, if it asks for one). The passcode step follows; within a
 * minute of the last code for the same number it opens again without sending another.
 */
open class PhoneLoginFragment : LoginCaptchaBaseFragment<PhoneLoginViewModel, FragmentPhoneLoginBinding>() {

    var source: String by argOrDefault("")
    /**
     * Defaults to false, so the app bar shows only when the arguments ask for it.
     */
    var showAppBar: Boolean by argOrDefault(false)

    /**
     * Plain fields, not arguments: they start at the US defaults and are replaced by
     * loadDefaultCountry during initData.
     */
    var currentCountryCode = DEFAULT_COUNTRY_CODE
    var currentCountry = DEFAULT_COUNTRY

    /** The full number the last code was asked for: dial code and digits, e.g. "+15551234". */
    protected var phone = ""

    override fun initViewModel(): PhoneLoginViewModel = getFragmentViewModel(PhoneLoginViewModel::class.java)

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.fragment_phone_login, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "login_view"
        binding.appBar.isVisible = showAppBar
        binding.toolbar.setNavigationOnClickListener {
            binding.edtPhone.hideKeyboard()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.btnReport.debounceClick {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/report/main?type=4&source=1"
            }
        }
        // Runs before any input, so captchaVersion already matches the preselected country when
        // the first send happens.
        loadDefaultCountry()
        binding.selectCountry.setOnClickListener {
            binding.edtPhone.hideKeyboard()
            val selectCountryDialog = SelectCountryDialog()
            selectCountryDialog.setOnCountryClicked { setCountry(it) }
            selectCountryDialog.setOnDismissed {
                binding.edtPhone.requestFocus()
                binding.edtPhone.showKeyboard()
            }
            showDialogFragment(selectCountryDialog)
        }
        // Stays off until the watcher sees five characters.
        binding.btnSend.isEnabled = false
        binding.edtPhone.doAfterTextChanged {
            binding.btnSend.isEnabled = (it?.length ?: 0) >= 5
            binding.numberClear.isVisible = !it.isNullOrEmpty()
            binding.errText.isVisible = false
        }
        binding.edtPhone.onDone {
            if (binding.btnSend.isEnabled) sendPasscode()
        }
        binding.numberClear.setOnClickListener {
            binding.edtPhone.setText("")
            // Clearing the field also drops the error frame.
            binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_374055_c8)
        }
        binding.btnSend.setOnClickListener { sendPasscode() }
        initLostAccess()

        // The answer may be null, and only a non-null OK answer counts. The time is stored before
        // anything else, so the one-minute check in sendPasscode sees it.
        viewModel.phoneVerifyResult.observe(this) {
            if (it != null && it.resultOk()) {
                val currentTime = System.currentTimeMillis()
                // For "+15551234" the key is "+15551234_phone" here and "+15551234_new" in
                // NewPhoneLoginFragment, so the two flows track separate send times.
                sharedViewModel.phonePasscodeMap[timestampKey(phone)] = currentTime
                startTicking(currentTime)
                onCodeSent(phone, currentCountryCode, captchaVersion)
            }
        }
        viewModel.errorInfo.observe(this) {
            binding.errText.isVisible = true
            binding.errText.text = it.second
            binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_inbox_filter)
        }
        viewModel.loadingStatsLiveData.observe(this) {
            // Loading from the view model drives the same spinner and button lock as the captcha
            // does.
            onCaptchaLoading(it == com.taldazo.venus.api.StatusEvent.LOADING)
        }
        initHCaptcha()
        binding.edtPhone.requestFocus()
    }

    /** The lost-access link under the number: the old number is recovered through its email. */
    protected open fun initLostAccess() {
        // The whole string is a single clickable span, from 0 to its length.
        val text = getString(R.string.fb_login_lost_access)
        // Without LinkMovementMethod, the span would not receive taps.
        binding.signUpDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.signUpDesc.text = SpannableString(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    binding.edtPhone.hideKeyboard()
                    (activity as? LoginActivity)?.redirectOriginalPhone(
                        binding.edtPhone.text.toString(), currentCountry, currentCountryCode
                    )
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The next step once a code is on its way (or still valid). The number is kept on the activity
     * too, where the sign-up steps that follow read it.
     */
    protected open fun onCodeSent(phone: String, dialCode: String, captchaVersion: Int) {
        (activity as? LoginActivity)?.let {
            // Set before the redirect, so the steps that follow find it on the activity.
            it.phone = phone
            it.redirectPhonePasscode(phone, dialCode, captchaVersion)
        }
    }

    /** Same key as the passcode step uses for its countdown. */
    protected open fun timestampKey(phone: String) = phone + "_phone"

    protected open fun startTicking(currentTime: Long) {
        sharedViewModel.startGlobalVerifyCodePhoneTicking(currentTime)
    }

    private fun sendPasscode() {
        // phone is rebuilt on every send, so the captcha callbacks and onPhone see the number of
        // this attempt.
        phone = currentCountryCode + binding.edtPhone.text.toString().trim()
        binding.errText.isVisible = false
        binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_374055_c8)
        binding.edtPhone.hideKeyboard()
        // A number that was never sent has no entry and counts as time 0, which always falls
        // outside the minute.
        val lastSent = sharedViewModel.phonePasscodeMap[timestampKey(phone)] ?: 0L
        // A code stamped at 10 000 ms and a tap at 55 000 ms differ by 45 000, which is under 60
        // 000, so the passcode step opens again with no new code or captcha. A tap at 75 000 ms
        // opens the captcha instead.
        if (System.currentTimeMillis() - lastSent < 60_000L) {
            onCodeSent(phone, currentCountryCode, captchaVersion)
        } else {
            openHCaptcha()
        }
    }

    private fun loadDefaultCountry() {
        // The cached server list wins, and the bundled asset is read only when there is no cache.
        val json = TaldazoPreferences.countryCodeJson ?: requireActivity().assets.readAssetsFile("country_codes.json")
        val type = object : TypeToken<List<CountryCodeData>>() {}.type
        // A null parse result becomes an empty list, so both lookups below find nothing.
        val data: List<CountryCodeData> = GsonSingleton.gson.fromJson(json, type) ?: emptyList()
        // The device region comes first, then the current default: a device set to Germany picks
        // the entry with code "DE" if the list has one, otherwise "US".
        val country = data.find { it.code == Locale.getDefault().country } ?: data.find { it.code == currentCountry }
        // With no match, the label shows the defaults and captchaVersion keeps its previous value.
        if (country != null) setCountry(country) else binding.selectCountry.text = "${currentCountry}${currentCountryCode}"
    }

    private fun setCountry(country: CountryCodeData) {
        currentCountryCode = country.dialCode
        currentCountry = country.code
        // A country without capVer gets 0, which sends no token.
        captchaVersion = country.capVer ?: 0
        binding.selectCountry.text = "${currentCountry}${currentCountryCode}"
    }

    override fun onCaptchaLoading(isLoading: Boolean) {
        binding.progress.isGone = !isLoading
        // While loading, the button stays off; afterwards the five-character rule applies again.
        binding.btnSend.isEnabled = !isLoading && binding.edtPhone.text.length >= 5
    }

    override fun onHCaptchaSuccess(token: String?) {
        sendPhonePasscode(token)
    }

    /** A failed captcha still asks for a code, without a token. */
    override fun onHCaptchaFailure() {
        sendPhonePasscode(null)
    }

    private fun sendPhonePasscode(token: String?) {
        // The captcha answer can arrive after the fragment has left; in that case no request is
        // sent.
        if (isAdded && !isRemoving) {
            // hCaptcha (1) fills the last slot, reCAPTCHA (2) the first; 0 sends no token.
            viewModel.sendPhonePasscode(
                phone, source, currentCountryCode,
                if (captchaVersion == 2) token else null,
                if (captchaVersion == 1) token else null
            )
        }
    }

    /**
     * Both return the state of the current attempt: the picked dial code and the number last built
     * by sendPasscode.
     */
    override fun onDialCode(): String = currentCountryCode

    override fun onPhone(): String = phone

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) binding.edtPhone.requestFocus()
    }

    companion object {
        /**
         * Used when neither the device region nor the current default is found in the list.
         */
        const val DEFAULT_COUNTRY_CODE = "+1"
        const val DEFAULT_COUNTRY = "US"
    }
}
