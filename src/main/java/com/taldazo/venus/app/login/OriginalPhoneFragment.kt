/*
 * The number is typed next to a country picker, and the send button enables at five characters.
 * Sending joins the dial code and number and asks the view model to mail a passcode. On the
 * answer, the screen starts the shared email countdown and hands the number and the returned email
 * to LoginActivity. View model errors show under the field and mark its frame, and loading toggles
 * the spinner. fillIn restores the number and country from the arguments once per arrival, both at
 * setup and when a hidden fragment is shown again.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.startGlobalVerifyCodeEmailTicking
import com.taldazo.venus.databinding.FragmentOriginalPhoneBinding
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onDone
import com.taldazo.venus.utils.showKeyboard
import splitties.fragmentargs.argOrDefault

/**
 * Lost-access step one: the number the account was registered with. A passcode goes to the email
 * bound to that account, and the email step follows.
 */
class OriginalPhoneFragment : BaseFragment<OriginalPhoneViewModel, FragmentOriginalPhoneBinding>() {
    var currentCountryCode: String by argOrDefault(PhoneLoginFragment.DEFAULT_COUNTRY_CODE)
    var currentCountry: String by argOrDefault(PhoneLoginFragment.DEFAULT_COUNTRY)
    var source: String by argOrDefault("")
    /** The number typed on the login step, without its dial code. */
    var phone: String by argOrDefault("")
    /** Set on each redirect here, so the number and country are filled in again once. */
    var first: Boolean by argOrDefault(false)

    /**
     * Built in sendPasscode and read by the result observer, so the redirect carries the number
     * that was actually sent.
     */
    private var fullPhone = ""

    override fun initViewModel(): OriginalPhoneViewModel = getFragmentViewModel(OriginalPhoneViewModel::class.java)

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.fragment_original_phone, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "login_view"
        binding.phoneLoginTitle2.setText(R.string.fb_login_lost_access_title)
        binding.signUpDesc.setText(R.string.fb_login_lost_access_desc)
        binding.toolbar.setNavigationOnClickListener {
            binding.edtPhone.hideKeyboard()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.selectCountry.setOnClickListener {
            binding.edtPhone.hideKeyboard()
            val selectCountryDialog = SelectCountryDialog()
            selectCountryDialog.setOnCountryClicked {
                currentCountryCode = it.dialCode
                currentCountry = it.code
                // The picked country is written through the argument delegates, so it lands in the
                // fragment's arguments and not only in the label.
                binding.selectCountry.text = "${currentCountry}${currentCountryCode}"
            }
            selectCountryDialog.setOnDismissed { binding.edtPhone.showKeyboard() }
            showDialogFragment(selectCountryDialog)
        }
        binding.edtPhone.doAfterTextChanged {
            // Five characters is the minimum: "5551" keeps the button off and "55512" turns it on.
            // A null text counts as length 0.
            binding.btnSend.isEnabled = (it?.length ?: 0) >= 5
            binding.numberClear.isVisible = !it.isNullOrEmpty()
            binding.errText.isVisible = false
        }
        // The keyboard's done action sends only when the button would also accept the number.
        binding.edtPhone.onDone { if (binding.btnSend.isEnabled) sendPasscode() }
        binding.numberClear.setOnClickListener { binding.edtPhone.setText("") }
        binding.btnSend.setOnClickListener { sendPasscode() }
        viewModel.errorInfo.observe(this) {
            binding.errText.isVisible = true
            binding.errText.text = it.second
            // The field's frame keeps the error background until the next send restores the normal
            // one in sendPasscode.
            binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_inbox_filter)
        }
        viewModel.loadingStatsLiveData.observe(this) {
            binding.progress.isGone = it != StatusEvent.LOADING
        }
        fillIn()
    }

    private fun fillIn() {
        // first is cleared at once, so a later show of the same fragment does not overwrite what
        // the user has changed since.
        if (!first) return
        first = false
        binding.selectCountry.text = "${currentCountry}${currentCountryCode}"
        binding.edtPhone.setText(phone)
        // Puts the cursor at the end of the restored number.
        binding.edtPhone.setSelection(binding.edtPhone.text.length)
        binding.btnSend.isEnabled = phone.length >= 5
        binding.edtPhone.requestFocus()
    }

    private fun sendPasscode() {
        // Dial code first, then the trimmed digits: "+44" and " 7700 " give "+447700".
        fullPhone = currentCountryCode + binding.edtPhone.text.toString().trim()
        binding.phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_374055_c8)
        // A fresh holder per request, so an answer for an earlier number is not replayed.
        viewModel.reset()
        // The email in the answer may be null, in which case the redirect gets an empty string.
        viewModel.emailVerifyResult.observe(this) {
            // The countdown starts when the answer arrives, not when send was tapped.
            sharedViewModel.startGlobalVerifyCodeEmailTicking(System.currentTimeMillis())
            binding.edtPhone.hideKeyboard()
            (activity as? LoginActivity)?.redirectVerifyCodeEmail(fullPhone, it.email ?: "")
        }
        viewModel.sendPasscodeToEmail(fullPhone)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Coming back from hidden refills the fields only if a redirect has set first again.
        if (!hidden) fillIn()
    }
}
