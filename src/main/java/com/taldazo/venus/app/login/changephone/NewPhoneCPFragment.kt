/*
 * Collects a new phone number for the phone-change flow and either requests a passcode for it or
 * reuses a cooldown still running. The country starts as US/+1, then follows the device locale if
 * the cached or bundled country JSON has a match, and the picker dialog can change it. Send checks
 * a per-user, per-number expiry in sharedViewModel.phonePasscodeMap: an unexpired entry jumps
 * straight to verification, otherwise the activity-scoped view model sends a code. Observers
 * record a 60-second expiry on success and drive the error, progress and button states. The host
 * activity must be ChangePhoneActivity, since it is cast to that type in several places.
 */
package com.taldazo.venus.app.login.changephone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.SelectCountryDialog
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentNewPhoneCpBinding
import com.taldazo.venus.model.CountryCodeData
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onDone
import com.taldazo.venus.utils.readAssetsFile
import com.taldazo.venus.utils.showKeyboard
import com.google.common.reflect.TypeToken
import com.bralevex.framework.util.isNeitherNullNorEmpty

import java.util.Locale

import splitties.mainhandler.mainHandler

import timber.log.Timber

class NewPhoneCPFragment : BaseFragment<ChangePhoneViewModel, FragmentNewPhoneCpBinding>() {
    /**
     * The dial code and country code are shown together in selectCountry, and sendPasscode puts
     * the dial code in front of the typed digits.
     */
    var currentCountryCode: String = DEFAULT_COUNTRY_CODE
    var currentCountry: String = DEFAULT_COUNTRY
    /**
     * Passed unchanged to redirectVerifyNewPhone on both navigation paths.
     */
    var verifyToken = ""
    /**
     * Holds the full number, for example "+1" plus "5551234" gives "+15551234", which is used both
     * as the cooldown key suffix and as the value sent.
     */
    var phone = ""
    private val onCountryClicked: (CountryCodeData) -> Unit = {
        currentCountryCode = it.dialCode
        currentCountry = it.code
        binding.selectCountry.text = "${currentCountry}${currentCountryCode}"
    }

    private val onCountryDismissed: () -> Unit = {
        binding.edtPhone.requestFocus()
        binding.edtPhone.showKeyboard()
    }

    /**
     * Adding the session user id keeps cooldowns separate per account as well as per number.
     */
    private fun getCodeByNewTimestampKey(phone: String) =
        "${SessionPreferences.id}_change_phone_new_$phone"

    override fun initData(savedInstanceState: Bundle?) {
        (requireActivity() as ChangePhoneActivity).setAppbar(R.string.fb_account_new_phone_number)
        // Cached country list first, bundled asset as fallback
        var countryCodeData =
            TaldazoPreferences.countryCodeJson ?: requireActivity().assets?.readAssetsFile("country_codes.json")
        // When both sources are null or empty, the US/+1 defaults are kept and the country label
        // is left as the layout set it.
        if (isNeitherNullNorEmpty(countryCodeData)) {
            val type = object : TypeToken<List<CountryCodeData?>?>() {}.type
            val data: List<CountryCodeData> = GsonSingleton.gson.fromJson<List<CountryCodeData>>(countryCodeData, type)
            val countryIso = Locale.getDefault().country
            // The locale region, for example "US", is matched against each entry's code, and with
            // no match the defaults stay.
            val currentCountryModel = data.find { it.code == countryIso }
            currentCountryModel?.let {
                currentCountryCode = currentCountryModel.dialCode
                currentCountry = currentCountryModel.code
                binding.selectCountry.text = "${currentCountry}${currentCountryCode}"
                binding.edtPhone.requestFocus()
            }
        }
        binding.subtitle.text =
            getString(R.string.fb_account_new_phone_number_subtitle, SessionPreferences.phone)
        initObserver()
        initListener()
    }



    private fun initListener() {
        binding.selectCountry.setOnClickListener {
            binding.edtPhone.hideKeyboard()
            val selectCountryDialog = SelectCountryDialog()
            selectCountryDialog.setOnCountryClicked(onCountryClicked)
            selectCountryDialog.setOnDismissed(onCountryDismissed)
            showDialogFragment(selectCountryDialog)
        }

        binding.btnSend.setOnClickListener {
            sendPasscode()
        }

        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // At least five characters enable sending, so "1234" keeps the button disabled
                    // and "12345" enables it.
                    binding.btnSend.isEnabled = it.length >= 5
                    if (it.isNotEmpty()) {
                        binding.numberClear.visibility = View.VISIBLE
                    } else {
                        binding.numberClear.visibility = View.GONE
                    }
                }
            }
        })

        // The Done key goes through the button's enabled state, so it obeys the same length and
        // loading rules as a tap.
        binding.edtPhone.onDone {
            if (binding.btnSend.isEnabled) {
                sendPasscode()
            }
        }
        binding.edtPhone.setOnFocusChangeListener { _, hasFocus ->
            Timber.d("hasFocus:$hasFocus")
        }

        // Clearing the field also resets the error text and background set by the errorInfo
        // observer.
        binding.numberClear.setOnClickListener {
            binding.edtPhone.setText("")
            binding.errText.visibility = View.GONE
            binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_374055_c8)
        }
    }

    private fun sendPasscode() {
        phone = currentCountryCode + binding.edtPhone.text
        binding.errText.visibility = View.GONE
        binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_374055_c8)
        // With no stored expiry, the adjusted current time is used, so the remaining time works
        // out to zero and a new code is requested.
        val cachedTimestamp = sharedViewModel.phonePasscodeMap[getCodeByNewTimestampKey(phone)] ?: (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy)
        // Both sides use the same timeDiscrepancy offset. For example, an expiry stored 20 s ago
        // at now+60000 leaves 40000 ms, so no request is made.
        val remainingTimeToNextRequest = cachedTimestamp - (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy)
        if (remainingTimeToNextRequest > 0) {
            (requireActivity() as ChangePhoneActivity).apply {
                redirectVerifyNewPhone(currentCountryCode, currentCountry,0,verifyToken, phone)
            }
        } else {
            executeLoginAction()
        }
    }

    private fun loading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.btnSend.isEnabled = !isLoading
    }


    private fun executeLoginAction() {
        sendPhonePasscode()
    }

    private fun sendPhonePasscode(token: String?= null) {
        // Skips the request when the fragment is detached or being removed, because the observers
        // are tied to it.
        if (isAdded && !isRemoving) {
            viewModel.sendPhonePasscode(
                phone = phone,
                dialCode = currentCountryCode,
                reCAPTCHAToken = null,
                hCAPTCHAToken = null
            )
        }
    }

    private fun initObserver() {
        // viewModel comes from the activity, and LiveData hands its last value to new observers,
        // so resetLiveData runs before these observers attach.
        viewModel.resetLiveData()

        viewModel.codeSentResponse.observe(this) {
            // The expiry is the adjusted send time plus 60 s, and sendPasscode compares against
            // this value to skip resending within that window.
            sharedViewModel.phonePasscodeMap[getCodeByNewTimestampKey(phone)] =
                System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy + 60_000

            (requireActivity() as ChangePhoneActivity)
                .redirectVerifyNewPhone(currentCountryCode,currentCountry, 0,verifyToken, phone)
        }
        viewModel.errorInfo.observe(this) {
            // Only non-empty messages are shown, and the error styling stays until the clear
            // button or the next send resets it.
            if (isNeitherNullNorEmpty(it.second)) {
                binding.errText.visibility = View.VISIBLE
                binding.errText.text = it.second
                binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_inbox_filter)
            }
        }

        viewModel.loadingStatsLiveData.observe(this) { statusEvent ->
            binding.progressBar.visibility =
                if (statusEvent == StatusEvent.LOADING) View.VISIBLE else View.GONE
            // The button is disabled only while the status is LOADING.
            binding.btnSend.isEnabled = statusEvent != StatusEvent.LOADING
        }
    }

    override fun initViewModel(): ChangePhoneViewModel {
        return getActivityViewModel(ChangePhoneViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_new_phone_cp, viewModel)
    }

    /**
     * Set by onHiddenChanged so that onResume does not open the keyboard while this fragment is
     * hidden.
     */
    private var hidden = false

    override fun onResume() {
        super.onResume()
        if (!hidden) {
            binding.edtPhone.requestFocus()
            binding.edtPhone.showKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard on every pause, and onResume shows it again unless the fragment is
        // hidden.
        binding.edtPhone.hideKeyboard()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (!hidden) {
            (requireActivity() as ChangePhoneActivity).setAppbar(R.string.fb_account_new_phone_number)
            // When the fragment is shown again, focus and keyboard are applied after 300 ms
            // instead of immediately, and the app bar title is restored before that.
            mainHandler.postDelayed({
                binding.edtPhone.requestFocus()
                binding.edtPhone.showKeyboard()
            }, 300L)
        }
    }

    companion object {
        const val DEFAULT_COUNTRY_CODE = "+1"
        const val DEFAULT_COUNTRY = "US"
    }
}
