/*
 * Screen that starts the change-phone flow by asking the view model to send a code to the current
 * phone. When the send succeeds, it records the resend expiry under the shared key and has the
 * activity move to the code-entry screen. While a send is loading, the progress bar shows and the
 * send button is disabled. Errors appear as a toast.
 */
package com.taldazo.venus.app.login.changephone

import android.os.Bundle
import android.view.View
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentVerifyOriginalPhoneBinding
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.app.SessionPreferences
import timber.log.Timber

class VerifyOriginalPhoneFragment : BaseFragment<ChangePhoneViewModel, FragmentVerifyOriginalPhoneBinding>() {
    /**
     * Must equal the key in VerifyCodeOldCPFragment, which reads this expiry to continue the
     * countdown.
     */
    private val sendCodeTimestampKey by lazy {
        SessionPreferences.id + "_change_phone_old"
    }

    private fun sendCodeSuccessfully() {
        // Corrected device time plus 60000 ms. The code-entry screen turns this back into the
        // seconds that remain.
        sharedViewModel.phonePasscodeMap[sendCodeTimestampKey] = System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy + 60000 // 1min expires in
        (activity as ChangePhoneActivity).redirectVerifyOldPhone()
    }

    private fun initObserver() {
        viewModel.loadingStatsLiveData.observe(this) { status ->
            binding.progressBar.visibility = if (status == StatusEvent.LOADING) View.VISIBLE else View.GONE
            // Disabling the button during LOADING prevents a second send request while one is
            // still in progress.
            binding.btnSendCode.isEnabled = status != StatusEvent.LOADING
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        (activity as ChangePhoneActivity).setAppbar(R.string.fb_account_phone_change);
        binding.btnSendCode.setOnClickListener {
            viewModel.sendCodeByOriginalPhone(::sendCodeSuccessfully)
        }
        initObserver()
    }


    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.d("onHiddenChanged hidden: $hidden")
        // Restores this screen's title when it is shown again after another fragment changed it.
        if (!hidden) {
            (activity as ChangePhoneActivity).setAppbar(R.string.fb_account_phone_change);
        }
    }

    override fun initViewModel(): ChangePhoneViewModel {
        return getFragmentViewModel(ChangePhoneViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_verify_original_phone, viewModel)
    }
}
