/*
 * Screen where the user types the passcode sent to their current phone. It resumes or starts a
 * resend countdown from an expiry timestamp kept in the shared view model's phonePasscodeMap,
 * ticking through a main-looper Handler once per second. A completed passcode goes to the view
 * model for checking, and the returned token is passed to the activity for the next step. The
 * error text and the progress bar follow the view model's LiveData.
 */
package com.taldazo.venus.app.login.changephone

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentVerifyCodeCpPhoneBinding
import com.taldazo.venus.model.VerifyTokenData
import com.taldazo.venus.utils.showKeyboard
import com.taldazo.venus.app.SessionPreferences
import splitties.mainhandler.mainHandler

class VerifyCodeOldCPFragment : BaseFragment<ChangePhoneViewModel, FragmentVerifyCodeCpPhoneBinding>() {
    /**
     * Built from the session id, and the same string as in VerifyOriginalPhoneFragment, so an
     * expiry stored by either screen is read here.
     */
    private val sendCodeTimestampKey by lazy {
        SessionPreferences.id + "_change_phone_old"
    }

    private var countdownTime = 0L

    private val mHandler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Each tick shows the current value, then decrements and reschedules itself.
                    // For example, starting at 2 it shows 2, 1 and 0, and on the fourth tick,
                    // about 3 s later, it re-enables the button.
                    if (countdownTime >= 0) {
                        binding.btnResendCode.text = getString(R.string.fb_login_digit_resend_minutes, countdownTime.toString())
                        countdownTime--
                        sendEmptyMessageDelayed(1, 1000)
                    } else {
                        binding.btnResendCode.isEnabled = true
                        binding.btnResendCode.text = getString(R.string.fb_login_digit_resend)
                    }
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        (activity as ChangePhoneActivity).setAppbar(R.string.fb_ios_bind_phone_title);
        viewModel.resetLiveData()
        binding.passcodeInput.setText("")
        binding.passcodeInput.requestFocus()
        binding.passcodeInput.showKeyboard()

        val expiresTimeStamp = sharedViewModel.phonePasscodeMap[sendCodeTimestampKey]
        // Uses the same timeDiscrepancy correction as when the timestamp was stored, so the
        // difference is computed on one clock.
        val now = System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy
        // With no stored timestamp this gives 0. A stored expiry 30 500 ms ahead gives 30, because
        // integer division drops the remainder.
        val expiresIn = ((expiresTimeStamp ?: now) - now) / 1000

        countdownTime = expiresIn
        // The countdown starts only when time remains. Otherwise the button is left as the layout
        // defines it.
        if (expiresTimeStamp != null && expiresIn > 0) {
            // countdown still active
            binding.btnResendCode.isEnabled = false
            mHandler.sendEmptyMessage(1)
        }

        // passcode input
        binding.passcodeInput.setOnTextFinishListener { content, length ->
            viewModel.verifyCodeByOriginalPhone(content.toString(), ::verifyCodeByOriginalPhone)
        }

        // resend
        binding.btnResendCode.setOnClickListener {
            viewModel.sendCodeByOriginalPhone(::sendCodeByOriginalPhone)
        }

        viewModel.errorInfo.observe(this) { errorInfo ->
            binding.errText.visibility = if (errorInfo.second.isNotEmpty()) View.VISIBLE else View.GONE
            binding.errText.text = errorInfo.second
        }

        viewModel.loadingStatsLiveData.observe(this) { status ->
            binding.progressBar.visibility = if (status == StatusEvent.LOADING) View.VISIBLE else View.GONE
        }
    }


    private fun sendCodeByOriginalPhone() {
        // Stores the expiry one minute ahead, so reopening this screen resumes the countdown
        // instead of allowing an immediate resend.
        sharedViewModel.phonePasscodeMap[sendCodeTimestampKey] = System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy + 60000 // 1min expires in

        binding.btnResendCode.isEnabled = false
        // 60 one-second ticks match the 60000 ms expiry stored above.
        countdownTime = 60

        mHandler.sendEmptyMessage(1)
    }

    private fun verifyCodeByOriginalPhone(data: VerifyTokenData) {
        (activity as ChangePhoneActivity).redirectNewPhoneCP(data.verifyToken)
    }

    override fun initViewModel(): ChangePhoneViewModel {
        return getFragmentViewModel(ChangePhoneViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_verify_code_cp_phone, viewModel)
    }

    /**
     * Hidden and shown fragments keep their view, so the title is set again each time this one
     * reappears.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as ChangePhoneActivity).setAppbar(R.string.fb_ios_bind_phone_title);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.passcodeInput.setText("")
        // Dropping pending tick messages stops the handler from touching the binding after the
        // view is gone.
        mHandler.removeCallbacksAndMessages(null)
    }
}
