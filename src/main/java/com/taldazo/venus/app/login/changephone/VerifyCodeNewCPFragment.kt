/*
 * Lets the user type the passcode sent to a new phone number and, once the input reports it is
 * complete, asks the view model to rebind the account's mobile to that number. A resend countdown
 * survives recreation through a shared map keyed by session id and phone, which stores the
 * server-adjusted time when resending reopens. A main-looper handler ticks the countdown once per
 * second. On success the shared profile and session phone are updated before the host activity is
 * told to show success.
 */
package com.taldazo.venus.app.login.changephone

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentVerifyCodeCpPhoneBinding
import com.taldazo.venus.model.MobilePhoneData
import com.taldazo.venus.utils.showKeyboard

import splitties.mainhandler.mainHandler

class VerifyCodeNewCPFragment : BaseFragment<ChangePhoneViewModel, FragmentVerifyCodeCpPhoneBinding>() {

    /**
     * Seconds left before resend is allowed; written by initData and the send observer,
     * decremented by the handler.
     */
    private var countdownTime: Long = 0
    var currentCountryCode: String = "+1"
    var currentCountry: String = "US"
    var verifyToken: String = ""
    var phone: String = ""

    private fun getCodeByNewTimestampKey(string: String) = "${SessionPreferences.id}_change_phone_new_${string}"

    override fun initData(savedInstanceState: Bundle?) {
        (activity as ChangePhoneActivity).setAppbar(R.string.fb_ios_bind_phone_title, false)
        viewModel.resetLiveData()

        binding.passcodeInput.setText("")
        binding.passcodeInput.requestFocus()
        binding.passcodeInput.showKeyboard()

        // phone must already be set here, because it forms part of the map key.
        val lastFetchedAt: Long? = sharedViewModel.phonePasscodeMap[getCodeByNewTimestampKey(phone)]
        val currentTime = System.currentTimeMillis()
        // Stored unlock time minus adjusted now, in seconds: a stored value 45000 ms ahead gives
        // 45. With no stored value, both terms are equal and the result is 0.
        countdownTime = ((lastFetchedAt ?: (currentTime - VenusApp.appInstance.timeDiscrepancy)) -
                (currentTime - VenusApp.appInstance.timeDiscrepancy)) / 1000
        // Ticking starts only for a stored unlock time still in the future; an expired one leaves
        // the button enabled.
        if (lastFetchedAt != null) {
            if (countdownTime > 0) {
                binding.btnResendCode.isEnabled = false
                mHandler.sendEmptyMessage(1)
            }
        }

        // Fires when the passcode field is filled, sending verifyToken, phone and the typed code.
        binding.passcodeInput.setOnTextFinishListener { text, _ ->
            viewModel.changeBindMobile(verifyToken, phone, text.toString()) {
                changeBindMobileSuccessfully(it)
            }
        }

        binding.btnResendCode.setOnClickListener {
            executeLoginAction()
        }

        viewModel.codeSentResponse.observe(this) {
            // Store the time at which resending becomes possible again
            sharedViewModel.phonePasscodeMap[getCodeByNewTimestampKey(phone)] =
                System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy + 60 * 1000
            // Matches the 60-second window just stored, so the label and a later restore agree.
            countdownTime = 60
            binding.btnResendCode.isEnabled = false
            mHandler.sendEmptyMessage(1)
        }

        viewModel.errorInfo.observe(this) {
            // An empty message hides the error text instead of showing a blank line.
            binding.errText.visibility = if (it.second.isNotEmpty()) View.VISIBLE else View.GONE
            binding.errText.text = it.second
        }

        viewModel.loadingStatsLiveData.observe(this) {
            binding.progressBar.visibility =
                if (it == StatusEvent.LOADING) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    private fun executeLoginAction() {
        sendPhonePasscode()
    }

    private fun sendPhonePasscode() {
        // Skips the request when the fragment is not attached or is being removed.
        if (!isAdded || isRemoving)
            return

        viewModel.sendPhonePasscode(phone, currentCountryCode, null, null)
    }

    fun changeBindMobileSuccessfully(changePhoneModel: MobilePhoneData) {
        // The cached profile is patched only if meData already holds a value.
        sharedViewModel.meData.value?.let {
            it.mobile = changePhoneModel.mobilePhone
            sharedViewModel.meData.postValue(it)
        }
        SessionPreferences.phone = changePhoneModel.mobilePhone
        (activity as ChangePhoneActivity).redirectSuccess()
    }

    override fun initViewModel(): ChangePhoneViewModel {
        return getFragmentViewModel(ChangePhoneViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_verify_code_cp_phone, viewModel)
    }

    // Ticks the resend countdown once per second
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // Uses >= so the label counts down to 0: a start of 60 shows 61 labels before
                // re-enabling.
                if (countdownTime >= 0) {
                    binding.btnResendCode.text = getString(
                        R.string.fb_login_digit_resend_minutes,
                        countdownTime.toString()
                    )
                    countdownTime--
                    sendEmptyMessageDelayed(1, 1000)
                } else {
                    binding.btnResendCode.isEnabled = true
                    binding.btnResendCode.text = getString(R.string.fb_login_digit_resend)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Restores this screen's app bar title whenever the fragment is shown again.
        if (!hidden) {
            (activity as ChangePhoneActivity).setAppbar(R.string.fb_ios_bind_phone_title, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending ticks so none runs against the binding after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        binding.passcodeInput.setText("")
    }
}
