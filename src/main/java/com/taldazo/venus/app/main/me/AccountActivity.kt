/*
 * Runs the account screen, where the user can change the phone number, verify an email address,
 * switch account, delete the account and pull to refresh the profile. Profile data arrives through
 * sharedViewModel.meData, and its observer sets the email row and the phone text. Email
 * verification goes from the input dialog to gotoVerify, then to AccountViewModel.sendVerify, and
 * the result comes back through verifyLiveData. The emailAddress field carries the typed address
 * from the dialog to that later observer.
 */
package com.taldazo.venus.app.main.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.SwitchAccountDialog
import com.taldazo.venus.app.login.changephone.ChangePhoneActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityAccountBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.lxj.xpopup.XPopup

import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.titleResource
import splitties.intents.start

class AccountActivity : BaseActivity<AccountViewModel, ActivityAccountBinding>() {

    /**
     * Set when the dialog's verify button is pressed, even if the address then fails validation,
     * and read by the verifyLiveData observer to name the address in the confirmation.
     */
    private var emailAddress = ""

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        findViewById<ImageView>(R.id.backBtn).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.phoneNumberItem).setOnClickListener {
            startActivity(Intent(this, ChangePhoneActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.emailItem).setOnClickListener {
            // Opens the input dialog only while the stored session email is null or empty, so once
            // an address is stored, taps on this row do nothing.
            if (SessionPreferences.email.isNullOrEmpty()) {
                showCustomizeDialog()
            }
        }

        findViewById<TextView>(R.id.switchAccountItem).debounceClick {
            showSwitchAccountDialog()
        }

        findViewById<TextView>(R.id.deleteAccountItem).debounceClick {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/account/delete/main"
            }
        }

        // Pull-to-refresh reloads the profile: the spinner follows isLoading and failures become
        // toasts, while the new data reaches the screen through the meData observer below.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                sharedViewModel.getMe(
                    isLoading = {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
                    },
                    onError = { _, msg->
                        commonToast(msg)
                    }
                )
            }

        // Consume clicks so the loading overlay blocks the views beneath it
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener { }

        sharedViewModel.meData.observe(this) {
            if (it.email.isNullOrEmpty()) {
                findViewById<View>(R.id.emailItemRedDot).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.userEmailArrow).visibility = View.VISIBLE
                findViewById<TextView>(R.id.userEmail).hint = getString(R.string.fb_verify_your_email)
            } else {
                findViewById<TextView>(R.id.userEmail).text = it.email
                findViewById<View>(R.id.emailItemRedDot).visibility = View.GONE
                findViewById<ImageView>(R.id.userEmailArrow).visibility = View.GONE
            }
            findViewById<TextView>(R.id.userPhoneNumber).text = it.mobile
        }

        // Reacts to every emission and ignores the emitted value; the message uses emailAddress,
        // which is the address typed most recently.
        viewModel.verifyLiveData.observe(this) {
            alertDialog {
                titleResource = R.string.fb_aos_check_your_email
                message = context.getString(
                    R.string.fb_aos_check_your_email_desc,
                    emailAddress
                )
                setPositiveButton(android.R.string.ok, null)
            }.show()
        }
    }

    private fun showCustomizeDialog() {
        CollectHelper.collectUV(1201)
        val customizeDialog = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_custom_input, null)
        // Inflated with no parent, so the dialog's own layout params apply once it is set as the
        // dialog view.
        val text = view.findViewById<View>(R.id.edittext) as EditText

        customizeDialog.setView(view)
        // Trims the input and checks it: a valid address starts verification and an invalid one
        // shows a toast. The dialog closes in both cases, so the user must tap the row again to
        // retry.
        customizeDialog.setPositiveButton(R.string.fb_aos_verify) { di, _ ->
            emailAddress = text.text.toString().trim()
            if (Utils.isValidEmail(emailAddress)) {
                gotoVerify(emailAddress)
            } else {
                commonToast(R.string.fb_aos_err_invalid_email)
            }
            di.dismiss()
        }
        customizeDialog.setNegativeButton(R.string.fb_cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        customizeDialog.create().show()
    }

    private fun gotoVerify(email: String) {
        // While the request runs, the loading overlay is shown, and its empty click listener keeps
        // taps from reaching the screen underneath.
        viewModel.sendVerify(
            email,
            onError = { _, msg ->
                commonToast(msg)
            },
            isLoading = {
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.isVisible = it
            })
    }

    private fun showSwitchAccountDialog() {
        // Destroyed on dismiss, so each opening builds a new SwitchAccountDialog with the current
        // SessionPreferences.id.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                SwitchAccountDialog(
                    this,
                    SessionPreferences.id
                )
            ).show()
    }

    override fun initViewModel(): AccountViewModel =
        getActivityViewModel(AccountViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.activity_account, viewModel)
}
