/*
 * Collects a username during sign-up, checks it on the device and through the view model, and on
 * success hands the sign-up values received as fragment arguments to LoginActivity's
 * portrait-upload step. A Next tap runs a chain: trailing-punctuation check,
 * Utils.validateUserName, a non-null phone, then viewModel.checkUserName, whose outcome arrives
 * through checkResult. Errors come either from the callback message or stay silent when a check
 * fails without one. A text watcher enables Next and shows the erase icon, a filter caps input
 * length, and isShowToUser records the hidden state so onResume only refocuses a visible screen.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentSetUsernameBinding
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.showKeyboard
import com.bralevex.framework.util.isNeitherNullNorEmpty
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrNull
import splitties.systemservices.inputMethodManager

class SetUsernameFragment : BaseFragment<SetUserNameViewModel, FragmentSetUsernameBinding>() {
    /**
     * Mirrors the last onHiddenChanged value (true until the fragment is first hidden) so onResume
     * does not grab focus for a hidden fragment.
     */
    private var isShowToUser = true
    var email by argOrNull<String?>()
    var phone by argOrNull<String?>()
    var fullName by argOrNull<String?>()
    var birthday by argOrNull<String?>()
    /**
     * Unlike the other arguments this one is read without a null fallback and passed unchanged to
     * redirectUploadPortrait.
     */
    var password by arg<String>()
    var source by argOrNull<String?>()

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "login_view"
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireView().findViewById<EditText>(R.id.edtUserName).hideKeyboard()
            activity?.onBackPressed()
        }
        setEtFilter(requireView().findViewById<EditText>(R.id.edtUserName))
        requireView().findViewById<TextView>(R.id.txtNext).setOnClickListener {
            val username = requireView().findViewById<EditText>(R.id.edtUserName).text.toString()
            // A trailing period or comma is rejected before any other check, e.g. "john." shows
            // the toast while "john_doe" goes on to validation.
            if (username.last() != '.' && username.last() != ',') {
                // The server check only starts when local validation passes and a phone argument
                // is present; with a null phone the tap does nothing and shows no message.
                if (Utils.validateUserName(
                        requireView().findViewById<EditText>(R.id.edtUserName),
                        requireView().findViewById<TextView>(R.id.errText),
                        requireView().findViewById<RelativeLayout>(R.id.phoneOrEmailLogin)
                    ) &&
                    phone != null
                ) {
                    // The callback ignores its first parameter and only reacts to a non-empty
                    // message, turning it into the visible error and error background.
                    viewModel.checkUserName(
                        requireView().findViewById<EditText>(R.id.edtUserName).text.toString(),
                        { _, message ->
                            if (message.isNeitherNullNorEmpty()) {
                                // A missing source argument is logged as an empty string so the
                                // bundle always carries both keys.
                                logFirebaseEvent(
                                    "login_alert",
                                    bundleOf(
                                        "alert_type" to "wrong_username",
                                        "source" to (source ?: "")
                                    )
                                )
                                requireView().findViewById<TextView>(R.id.errText).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.errText).text = message
                                requireView().findViewById<RelativeLayout>(R.id.phoneOrEmailLogin)
                                    .setBackgroundResource(R.drawable.bg_inbox_filter)
                            }
                        })
                    // A new observer is added on every Next tap, after any earlier one on the
                    // current checkResult is removed, so only one observer reacts to a result.
                    viewModel.checkResult.removeObservers(this)
                    // Navigation happens only when the result is ok, birthday is non-empty and the
                    // field still has text; in every case the keyboard is hidden first.
                    viewModel.checkResult.observe(this) {
                        requireView().findViewById<EditText>(R.id.edtUserName).hideKeyboard()
                        if (it?.resultOk() == true) {
                            if (!birthday.isNullOrEmpty()) {
                                if (requireView().findViewById<EditText>(R.id.edtUserName).text.toString().isNotEmpty()) {
                                    if (activity is LoginActivity) {
                                        requireView().findViewById<EditText>(R.id.edtUserName).hideKeyboard()
                                        (activity as LoginActivity).redirectUploadPortrait(
                                            phone ?: "",
                                            password,
                                            requireView().findViewById<EditText>(R.id.edtUserName).text.toString(),
                                            fullName ?: "",
                                            birthday ?: ""
                                        )
                                    }
                                    // Error styling is cleared after the redirect call, and also
                                    // when the activity is not a LoginActivity.
                                    requireView().findViewById<TextView>(R.id.errText).visibility = View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.phoneOrEmailLogin)
                                        .setBackgroundResource(R.drawable.bg_profile_edit_profile)
                                }
                            }
                        }
                        // Fresh LiveData for the next check
                        viewModel.checkResult = MutableLiveData()
                    }
                }
            } else {
                commonToast(R.string.fb_aos_username_not_end_with_period)
            }
        }
        requireView().findViewById<ImageView>(R.id.userNameErase).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edtUserName).setText("")
        }
        // The progress bar is shown only for the LOADING status; every other status hides it.
        viewModel.loadingStatsLiveData.observe(this) {
            requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                if (it == StatusEvent.LOADING) View.VISIBLE else View.GONE
        }
        requireView().findViewById<EditText>(R.id.edtUserName)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // Next is gated on the trimmed length, e.g. "  abcde " trims to 5 and
                        // stays disabled while "abcdef" enables it; the erase icon uses the
                        // untrimmed text, so "   " shows it with Next disabled.
                        requireView().findViewById<TextView>(R.id.txtNext).isEnabled = s.toString().trim().length >= 6
                        requireView().findViewById<ImageView>(R.id.userNameErase).visibility =
                            if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                }
            })
        // Focus is requested before the keyboard is shown, and then the soft input is toggled with
        // SHOW_FORCED so it opens when the screen first appears.
        requireView().findViewById<EditText>(R.id.edtUserName).requestFocus()
        requireView().findViewById<EditText>(R.id.edtUserName).showKeyboard()
        val imm = inputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        // Besides emptying the field, this handler hides the error text and restores the normal
        // background.
        requireView().findViewById<ImageView>(R.id.userNameErase).setOnClickListener {
            requireView().findViewById<TextView>(R.id.errText).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.edtUserName).setText("")
            requireView().findViewById<RelativeLayout>(R.id.phoneOrEmailLogin)
                .setBackgroundResource(R.drawable.bg_profile_edit_profile)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only refocuses when the last onHiddenChanged call did not hide the fragment.
        if (isShowToUser) {
            requireView().findViewById<EditText>(R.id.edtUserName).requestFocus()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Records visibility before the focus and keyboard calls so a later onResume uses the same
        // state.
        isShowToUser = !hidden
        if (!hidden) {
            requireView().findViewById<EditText>(R.id.edtUserName)?.requestFocus()
            requireView().findViewById<EditText>(R.id.edtUserName)?.showKeyboard()
            val imm = inputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun initViewModel(): SetUserNameViewModel = getFragmentViewModel(SetUserNameViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_set_username, viewModel)

    /**
     * A null view is ignored; otherwise the field's filter array is replaced by one holding only
     * the length cap, so any filters set earlier are dropped.
     */
    private fun setEtFilter(et: EditText?) {
        if (et == null) return
        val filterArr = arrayOfNulls<InputFilter>(1)
        // Input is cut off at 24 characters, while the text watcher requires at least 6 trimmed
        // characters, giving a usable range of 6 to 24.
        filterArr[0] = InputFilter.LengthFilter(24)
        et.filters = filterArr
    }
}
