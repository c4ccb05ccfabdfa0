/*
 * Lets the user edit their nickname, starting from the name in the shared meData. updateTextCount
 * keeps the "n/20" counter and the save button in step with the text. Two input filters handle
 * unwanted spaces and newlines and cap the length at 20. Save shows the loading animation and
 * calls onSave, which either closes at once for an unchanged name or asks EditNicknameViewModel to
 * update it. The resultData observer then writes the name into meData and SessionPreferences and
 * closes, while the errorInfo observer hides the animation and shows the message.
 */
package com.taldazo.venus.app.main.me

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityEditNicknameBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast

class EditNicknameActivity : BaseActivity<EditNicknameViewModel, ActivityEditNicknameBinding>() {

    // nickname input len limit 20
    private var nicknameLengthExceed = false

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_edit_nickname, viewModel)
    }

    override fun initViewModel(): EditNicknameViewModel {
        return getActivityViewModel(EditNicknameViewModel::class.java)
    }

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        sharedViewModel.meData.value?.apply {
            findViewById<TextView>(R.id.changeTip).text = nicknameChangeTips
        }

        findViewById<EditText>(R.id.edtNickname).setText(sharedViewModel.meData.value?.nickname)
        // The text watcher is only added below, so this first call sets the counter and save
        // button for the prefilled name.
        updateTextCount(findViewById<EditText>(R.id.edtNickname).text)

        findViewById<ImageView>(R.id.erase).setOnClickListener {
            findViewById<EditText>(R.id.edtNickname).setText("")
        }

        findViewById<EditText>(R.id.edtNickname).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTextCount(s)
            }
        })

        findViewById<TextView>(R.id.cancel).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.save).setOnClickListener {
            findViewById<LottieAnimationView>(R.id.loadingAnim).visibility = View.VISIBLE
            onSave()
        }

        // Android applies filters in array order, so spaces and newlines are handled before
        // MyLengthFilter limits the text to 20.
        findViewById<EditText>(R.id.edtNickname).filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                if (source == " " && dstart == 0) return@InputFilter ""

                // When the text already holds a space, any whitespace in the insertion shows a
                // toast and drops the insertion's trailing whitespace; typing " " into "Ann Lee"
                // inserts nothing.
                for (i in start until end) {
                    if (Character.isWhitespace(source[i]) && dest.contains(" ")) {
                        commonToast(
                            this@EditNicknameActivity,
                            getString(com.taldazo.venus.R.string.fb_login_creat_fullname_input_tip)
                        )
                        return@InputFilter source.replace("\\s+$".toRegex(), "")
                    }
                }
                // Any insertion containing a newline is dropped whole, pastes included.
                if (source.contains("\n")) {
                    ""
                } else {
                    source
                }
            },
            MyLengthFilter(20) { len ->
                if (Utils.isFastClick()) {
                    commonToast(this, getString(R.string.fb_text_up_to, len.toString()))
                }
                findViewById<TextView>(R.id.nicknameLength).setTextColor(Color.parseColor("#ff3131"))
            }
        )

        viewModel.resultData.observe(this) {
            findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
            // A null result only hides the animation; a non-null result means the save succeeded.
            it?.let {
                commonToast(this, R.string.fb_saved)

                sharedViewModel.meData.value?.nickname =
                    findViewById<EditText>(R.id.edtNickname).text.toString()

                SessionPreferences.applyEdit {
                    nickName = findViewById<EditText>(R.id.edtNickname).text.toString()
                }
                // The line above changed meData's object in place, so posting the same value again
                // is what notifies its observers.
                sharedViewModel.meData.postValue(sharedViewModel.meData.value)

                finish()
            }
        }
        viewModel.errorInfo.observe(this) {
            findViewById<LottieAnimationView>(R.id.loadingAnim).visibility =
                View.GONE
            commonToast(this, it.second)
        }
    }

    private fun updateTextCount(s: Editable?) {
        val len = s.toString().length
        findViewById<TextView>(R.id.nicknameLength).text = "$len/20"
        // Red shows only on the second update in a row at 20 or more: typing the 20th character
        // sets the flag, and the next update at 20 turns the counter red. Dropping below 20 resets
        // both the flag and the colour.
        if (len >= 20) {
            if (nicknameLengthExceed) {
                findViewById<TextView>(R.id.nicknameLength).setTextColor(
                    Color.parseColor("#ff3131")
                )
            }
            nicknameLengthExceed = true
        } else {
            nicknameLengthExceed = false
            findViewById<TextView>(R.id.nicknameLength).setTextColor(
                Color.parseColor("#65779e")
            )
        }

        if (len > 0) {
            findViewById<TextView>(R.id.save).isEnabled = true
        } else {
            findViewById<TextView>(R.id.save).isEnabled = false
        }
    }

    private fun onSave() {
        val nickname = findViewById<EditText>(R.id.edtNickname).text.toString()
        val originName = sharedViewModel.meData.value?.nickname
        // An unchanged name closes the screen without a request. A null stored name never equals
        // the text, so it always goes on to the check below.
        if (originName == nickname) {
            finish()
        } else {
            if (nickname.isNotEmpty() && nickname.length <= 20) {
                viewModel.updateNickname(nickname)
            }
        }
    }

}
