/*
 * Reuses the phone login screen for the lost-access path, but routes a sent code to the new-phone
 * passcode step. The old number and the email token from its arguments travel along with it. It
 * uses its own countdown key and ticker, so the new-phone countdown stays apart from the login
 * countdown.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import androidx.core.view.isGone
import com.taldazo.venus.base.startGlobalVerifyCodeNewPhoneTicking
import splitties.fragmentargs.argOrDefault

/**
 * Lost-access step after the email passcode: the new phone number gets a passcode, which then
 * moves the account from the old number to this one.
 */
class NewPhoneLoginFragment : PhoneLoginFragment() {
    /**
     * Both arguments default to empty when missing, and both are passed on unchanged.
     */
    var oldPhoneNumber: String by argOrDefault("")
    var emailVerifyToken: String by argOrDefault("")

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.signUpDesc.isGone = true
    }

    /**
     * Left empty, so the lost-access link the base screen builds in signUpDesc is never set up
     * here.
     */
    override fun initLostAccess() {}

    override fun onCodeSent(phone: String, dialCode: String, captchaVersion: Int) {
        (activity as? LoginActivity)?.redirectNewPhonePasscode(phone, dialCode, captchaVersion, oldPhoneNumber, emailVerifyToken)
    }

    /** Same key as the passcode step uses for a new phone's countdown. */
    override fun timestampKey(phone: String) = phone + "_new"

    override fun startTicking(currentTime: Long) {
        sharedViewModel.startGlobalVerifyCodeNewPhoneTicking(currentTime)
    }
}
