/*
 * Runs a phone-number change as a sequence of fragments in one container: verify the original
 * phone, verify a code for the old phone, enter the new phone, verify the new phone's code, then
 * show success. Each redirect method hides the fragment created by the previous step, adds a fresh
 * one with its own back-stack entry, and first removes any fragment left under the same tag. So
 * the redirects form a chain, and a step's fragment is hidden only if an earlier redirect created
 * it. isChangeSuccessfully ties the success step to the back button. The "is_destroy" flag makes
 * recreation from saved state end the activity. hCaptcha is set up in initData and its listener is
 * removed in onDestroy.
 */
package com.taldazo.venus.app.login.changephone

import android.os.Bundle
import androidx.annotation.StringRes
import com.taldazo.venus.R
import com.taldazo.venus.app.login.HCaptchaManage
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityChangePhoneBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ChangePhoneActivity : BaseActivity<ChangePhoneViewModel, ActivityChangePhoneBinding>() {
    /**
     * Created lazily on first use in initData and kept so redirectVerifyOldPhone can hide it.
     */
    private val verifyOriginalPhoneFragment by lazy { VerifyOriginalPhoneFragment() }
    /**
     * This field and the two below are assigned by the redirects and hidden by the next step;
     * while null, the ?.let hide does nothing.
     */
    private var verifyCodeOldCPFragment: VerifyCodeOldCPFragment? = null
    private var newPhoneCPFragment: NewPhoneCPFragment? = null
    private var verifyCodeNewCPFragment: VerifyCodeNewCPFragment? = null
    /**
     * Set only in redirectSuccess; it switches the back button from popping a step to finishing
     * the activity.
     */
    private var isChangeSuccessfully = false

    override fun initViewModel(): ChangePhoneViewModel =
        getActivityViewModel(ChangePhoneViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.activity_change_phone, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        // Finish when recreated from a saved state
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_destroy", false)) {
            finish()
        }

        // Setting up back button
        binding.backBtn.setOnClickListener {
            // Before success, the back press goes to the dispatcher, which can pop the back stack
            // to the previous step.
            if (!isChangeSuccessfully) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                finish()
            }
        }

        // Add fragment to verify the original phone number
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                verifyOriginalPhoneFragment,
                "VerifyOriginalPhoneFragment"
            ).commit()

        // init hCaptcha
        HCaptchaManage.initHCaptcha(this@ChangePhoneActivity)
    }

    /**
     * isClose chooses the close icon; the default false keeps the back arrow.
     */
    fun setAppbar(@StringRes activityTitleRes: Int, isClose: Boolean = false) {
        binding.activityName.setText(activityTitleRes)
        binding.backBtn.setImageResource(
            if (isClose) R.drawable.ic_close_white
            else R.drawable.icon_back_white
        )
    }

    fun redirectVerifyOldPhone() {
        val resultTransition = supportFragmentManager.beginTransaction()
        // The stale fragment is removed in its own transaction, committed before resultTransition.
        val findTargetFragment = supportFragmentManager.findFragmentByTag("verifyCodeOldCPFragment")
        if (findTargetFragment != null) {
            // Remove old fragment which has the same TAG
            supportFragmentManager.beginTransaction().remove(findTargetFragment)
                .commit()
        }

        // Hide verify original phone
        resultTransition.hide(verifyOriginalPhoneFragment)

        // Add Verify old phone number
        verifyCodeOldCPFragment = VerifyCodeOldCPFragment()
        resultTransition
            .add(
                R.id.container,
                verifyCodeOldCPFragment!!,
                "verifyCodeOldCPFragment"
            )
            .addToBackStack("verifyCodeOldCPFragment")
            .commit()

        // Runs the pending transactions at once instead of waiting; of the redirects, only this
        // one does so.
        executePT()
    }

    fun redirectNewPhoneCP(verifyToken: String) {
        val fragmentTransition = supportFragmentManager.beginTransaction()
        val findTargetFragment = supportFragmentManager.findFragmentByTag("NewPhoneCPFragment")
        if (findTargetFragment != null) {
            // Remove old fragment which has the same TAG
            supportFragmentManager.beginTransaction().remove(findTargetFragment)
                .commit()
        }

        // Nothing is hidden if redirectVerifyOldPhone never ran in this instance.
        verifyCodeOldCPFragment?.let { fragmentTransition.hide(it) }

        // Add input new phone fragment
        newPhoneCPFragment = NewPhoneCPFragment()
        // The token is set on the fragment before it is added, so it is present when the fragment
        // starts.
        newPhoneCPFragment!!.verifyToken = verifyToken
        fragmentTransition.add(
            R.id.container,
            newPhoneCPFragment!!,
            "NewPhoneCPFragment"
        )
            .addToBackStack("NewPhoneCPFragment")
            .commit()
    }

    fun redirectVerifyNewPhone(
        currentCountryCode: String,
        currentCountry: String,
        captchaVersion: Int,
        verifyToken: String,
        phone: String,
    ) {
        val fragmentTransition = supportFragmentManager.beginTransaction()
        val findTargetFragment =
            supportFragmentManager.findFragmentByTag("VerifyCodeNewCPFragment")
        if (findTargetFragment != null) {
            // Remove old fragment which has the same TAG
            supportFragmentManager.beginTransaction().remove(findTargetFragment)
                .commit()
        }

        // Hide input new phone
        newPhoneCPFragment?.let { fragmentTransition.hide(it) }

        // The four values are assigned before the add so the new fragment has them when it starts.
        verifyCodeNewCPFragment = VerifyCodeNewCPFragment()
        verifyCodeNewCPFragment!!.currentCountryCode = currentCountryCode
        verifyCodeNewCPFragment!!.currentCountry = currentCountry
        verifyCodeNewCPFragment!!.verifyToken = verifyToken
        verifyCodeNewCPFragment!!.phone = phone
        fragmentTransition
            .add(
                R.id.container,
                verifyCodeNewCPFragment!!,
                "VerifyCodeNewCPFragment"
            )
            .addToBackStack("VerifyCodeNewCPFragment")
            .commit()
    }

    fun redirectSuccess() {
        // Set first, so any back press after this point finishes the activity.
        isChangeSuccessfully = true
        // Also swaps the back arrow for the close icon.
        setAppbar(R.string.fb_empty, true)

        val fragmentTransition = supportFragmentManager.beginTransaction()
        val findTargetFragment =
            supportFragmentManager.findFragmentByTag("changePhoneSuccessFragment")
        if (findTargetFragment != null) {
            // Remove old fragment which has the same TAG
            supportFragmentManager.beginTransaction().remove(findTargetFragment)
                .commit()
        }

        // This hides only the new-phone code step; earlier steps stay in their hidden state.
        verifyCodeNewCPFragment?.let { fragmentTransition.hide(it) }

        // Adding to the back stack lets a popped back stack reach the success screen's previous
        // step, but the back button finishes instead because isChangeSuccessfully is true.
        fragmentTransition
            .add(R.id.container, ChangePhoneSuccessFragment(), "changePhoneSuccessFragment")
            .addToBackStack("changePhoneSuccessFragment")
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the state so the activity finishes when recreated
        outState.putBoolean("is_destroy", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove hCaptcha listener
        HCaptchaManage.removeHCaptchaListener()
    }

    private fun executePT() {
        // Exceptions from executing pending transactions are sent to Crashlytics instead of
        // propagating, so the redirect returns normally.
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    companion object {
        const val sendCodeByOldTimestampKey = "_change_phone_old"
        const val sendCodeByNewTimestampKey = "_change_phone_new"
    }
}
