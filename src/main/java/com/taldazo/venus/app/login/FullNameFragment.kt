/*
 * Collects a full name, checks it locally and then asks FullNameViewModel whether it is available.
 * On success it clears the inline error and, when hosted by LoginActivity with phone and passcode
 * set, passes all three values to the birthday step. The input filters block a leading space, a
 * second space and newlines, and cap the length at 20. Focus and keyboard are restored on resume
 * and whenever the fragment is unhidden.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.MutableLiveData

import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentFullNameBinding
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.showKeyboard
import com.taldazo.venus.utils.MyLengthFilter

import kotlinx.android.synthetic.main.fragment_full_name.view.*

import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrNull
import splitties.mainhandler.mainHandler
import splitties.systemservices.inputMethodManager

import timber.log.Timber

class FullNameFragment : BaseFragment<FullNameViewModel, FragmentFullNameBinding>() {

  var phone by argOrNull<String>()
  var passcode by argOrNull<String>()
  var source by arg<String>()
  var title by arg<String>()
  /**
   * Set by onHiddenChanged; onResume only refocuses the input while this is true.
   */
  private var isShowToUser = true

  override fun initViewModel(): FullNameViewModel {
    return getFragmentViewModel(FullNameViewModel::class.java)
  }

  override fun getDataBindingConfig(): DataBindingConfig {
    return DataBindingConfig(R.layout.fragment_full_name, viewModel)
  }

  override fun initData(savedInstanceState: Bundle?) {
    screenName = "login_view"

    requireView().fullNameInput.requestFocus()
    requireView().fullNameInput.showKeyboard()
    requireView().toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }

     requireView().next.setOnClickListener {
      val fullNameErrStr: String
      // Trailing spaces are checked before leading ones, so " Ann " reports the trailing-space
      // message.
      if (requireView().fullNameInput.text.toString().endsWith(" ")) {
        fullNameErrStr =  getString(R.string.fb_aos_fullname_not_end_with_space)
        commonToast(fullNameErrStr)
      } else if (requireView().fullNameInput.text.toString().startsWith(" ")) {
        fullNameErrStr =  getString(R.string.fb_aos_fullname_not_start_with_space)
        commonToast(fullNameErrStr)
      } else {
        requireView().fullNameInput.hideKeyboard()
        viewModel.checkFullName(requireView().fullNameInput.text.toString()) { code, msg ->
          // These two codes are shown inline under the input instead of as a toast
          if (1161 == code || 1160 == code) {
            nameError(msg)
          } else {
            commonToast(msg)
          }
          requireView().next.isEnabled = true
        }
        // Each tap registers a new observer, so earlier ones are removed first; otherwise one
        // success would run the redirect once per previous tap.
        viewModel.fullNameData.removeObservers(this@FullNameFragment)
        viewModel.fullNameData.observe(this@FullNameFragment, {
          nameRight()
          requireView().next.isEnabled = true
          if (activity is LoginActivity) {
            requireView().fullNameInput.hideKeyboard()
            if (phone != null && passcode != null) {
              (activity as LoginActivity).redirectBirthday(phone!!, passcode!!, requireView().fullNameInput.text.toString())
            }
          }
          // LiveData replays its last value to new observers, so the used instance is swapped out;
          // without this, the next tap's observer would get the old success at once and redirect
          // again.
          viewModel.fullNameData = MutableLiveData()
        })

        // Stays disabled while the request runs; the error callback or the success observer turns
        // it back on.
        requireView().next.isEnabled = false
      }
    }
    viewModel.loadingStatsLiveData.observe(this, {
      requireView().progress.visibility = if ((it == StatusEvent.LOADING)) View.VISIBLE else View.GONE
    })
     requireView().fullNameInput.setFilters(arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        Timber.d("source:$source start:$start end:$end dest:$dest dstart:$dstart dend:$dend")
        // A space typed at the start of the field is dropped, so the name cannot begin with one.
        if (source == " " && dstart == 0) {
          return@InputFilter ""
        }

        // Only one space is allowed in the name
        for (i in start until end) {
          // If the inserted text holds whitespace and the field already has a space, its trailing
          // whitespace is stripped: with "Ann Lee" present, typing " " inserts "".
          if (Character.isWhitespace(source[i]) && dest.toString().contains(" ")) {
            val tips = getString(R.string.fb_login_creat_fullname_input_tip)
            commonToast(tips)
            return@InputFilter "$source".replace("\\s+$".toRegex(), "")
          }
        }
        // Any inserted text containing a newline is rejected entirely.
        return@InputFilter if (source.toString().contains("\n")) {
          return@InputFilter ""
        } else source
      },
        MyLengthFilter(20) {
          commonToast(getString(R.string.fb_text_up_to, it.toString()))
        })
    )
     requireView().fullNameInput.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // code to execute after text changed.
        if (s != null) {
           // Needs at least two characters: "A" keeps Next disabled and "Al" enables it.
           requireView().next?.isEnabled = s.length > 1
           requireView().fullNameErase?.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })
     requireView().fullNameErase.debounceClick {
       // Clearing the text also removes any error styling left from an earlier check.
       requireView().fullNameInput.setText("")
      nameRight()
    }
  }

  fun nameError(errorMessage: String?) {
    // An empty or null message leaves the current error state unchanged.
    if (errorMessage.isNullOrEmpty())
      return
     requireView().errText.visibility = View.VISIBLE
     requireView().errText.text = errorMessage
     requireView().fullNameInput.setBackgroundResource(R.drawable.bg_inbox_filter)
  }

  fun nameRight() {
     requireView().errText.visibility = View.GONE
     requireView().errText.text = ""
     requireView().fullNameInput.setBackgroundResource(R.drawable.bg_profile_edit_profile)
  }

  override fun onResume() {
    super.onResume()
    if (isShowToUser)
       requireView().fullNameInput.requestFocus()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    isShowToUser = !hidden
    if (!hidden) {
      // The 300 ms delay can outlast the view, so a null view ends the task.
      mainHandler.postDelayed({
        if (view == null) return@postDelayed
         requireView().fullNameInput?.requestFocus()
         requireView().fullNameInput?.showKeyboard()
        inputMethodManager
          .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
      }, 300)
    }
  }
}
