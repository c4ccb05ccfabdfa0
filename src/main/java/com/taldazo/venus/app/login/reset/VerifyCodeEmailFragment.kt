/*
 * Shows where the code was sent and submits each completed code, with the registered number, to
 * PhonePasscodeViewModel. A verified answer hands the returned token and the number to
 * LoginActivity for the new-phone step. A resend asks for another email; when that answer arrives,
 * the shared email countdown restarts, and its remaining value drives the resend button. Errors
 * appear under the input and put focus back on it.
 */
package com.taldazo.venus.app.login.reset

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.login.LoginActivity
import com.taldazo.venus.app.login.PhonePasscodeViewModel
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.startGlobalVerifyCodeEmailTicking
import com.taldazo.venus.databinding.FragmentVerifyCodePhoneBinding
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.showKeyboard
import splitties.fragmentargs.argOrDefault

/**
 * Lost-access step two: the passcode sent to the account's email. A right code gives the token
 * that lets a new phone number take over the account.
 */
class VerifyCodeEmailFragment : BaseFragment<PhonePasscodeViewModel, FragmentVerifyCodePhoneBinding>() {
    var source: String by argOrDefault("")
    /** The account's registered number, with its dial code. */
    var phone: String by argOrDefault("")
    var email: String by argOrDefault("")

    override fun initViewModel(): PhonePasscodeViewModel = getFragmentViewModel(PhonePasscodeViewModel::class.java)

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.fragment_verify_code_phone, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "login_view"
        binding.titleTxt.setText(R.string.fb_aos_check_your_email)
        // The email comes from the arguments and is empty when the redirect supplied none.
        binding.subTitle.text = getString(R.string.fb_login_email_code_sent, email)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Cleared and focused on each setup, so a recreated screen starts with an empty code.
        binding.passcodeInput.setText("")
        binding.passcodeInput.requestFocus()
        binding.passcodeInput.showKeyboard()
        // Fires once the input is full; the second argument is ignored.
        binding.passcodeInput.setOnTextFinishListener { text, _ ->
            viewModel.verifyPasscodeEmail(phone, text.toString())
        }
        // Any edit hides the last error.
        binding.passcodeInput.doAfterTextChanged { binding.errText.isVisible = false }

        viewModel.verifyPasscodeEmailLiveData.observe(this) {
            (activity as? LoginActivity)?.redirectNewPhoneLogin(it.emailVerifyToken, phone)
        }
        viewModel.emailVerifyResult.observe(this) {
            // The countdown restarts from when the answer arrived, not from the tap.
            sharedViewModel.startGlobalVerifyCodeEmailTicking(System.currentTimeMillis())
            commonToast(R.string.fb_aos_code_sent)
        }
        viewModel.errorInfo.observe(this) {
            binding.errText.isVisible = true
            binding.errText.text = it.second
            binding.passcodeInput.requestFocus()
        }
        viewModel.loadingStatsLiveData.observe(this) {
            binding.progress.isGone = it != StatusEvent.LOADING
        }
        sharedViewModel.verifyCodeEmailLeft.observe(this) {
            // With 42 left, the button is disabled and shows the resend text with "42"; at 0 or
            // below it is enabled with the plain resend label.
            if (it > 0) {
                binding.btnResendCode.isEnabled = false
                binding.btnResendCode.text = getString(R.string.fb_login_digit_resend_minutes, it.toString())
            } else {
                binding.btnResendCode.isEnabled = true
                binding.btnResendCode.text = getString(R.string.fb_login_digit_resend)
            }
        }
        binding.btnResendCode.setOnClickListener {
            // The button is enabled only once the countdown reaches 0, so taps during the
            // countdown never reach here.
            viewModel.sendEmailPasscodeAgain(phone)
        }
    }
}
