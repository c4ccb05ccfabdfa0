/*
 * Shows the current username in a length-limited field and keeps the counter, save button and
 * erase button in step with every edit. On save it sends the trimmed name to
 * EditUsernameViewModel. Both the result and the error LiveData hide the loading animation. On
 * success the new name is written into sharedViewModel.meData and SessionPreferences, and then the
 * screen finishes. The current name comes from the shared profile first, then the intent's
 * profile, then the session, else an empty string.
 */
package com.taldazo.venus.app.main.me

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
import com.taldazo.venus.databinding.ActivityEditUsernameBinding
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast

/**
 * Edits the username (EditProfileActivity passes the profile as "user_info"). Like sign-up's
 * SetUsernameFragment it takes up to 24 characters, saves from 6 on, and refuses a trailing
 * period; a saved name updates the shared profile and the session before closing.
 */
class EditUsernameActivity : BaseActivity<EditUsernameViewModel, ActivityEditUsernameBinding>() {

    /**
     * Null when the intent has no user_info extra. It is only read as a fallback in
     * currentUsername.
     */
    private val userInfo by lazy { intent.getSerializableExtra("user_info") as UserData? }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_edit_username, viewModel)
    }

    override fun initViewModel(): EditUsernameViewModel {
        return getActivityViewModel(EditUsernameViewModel::class.java)
    }

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        val edtName = findViewById<EditText>(R.id.edtName)
        // The filter caps the raw text at 24 characters, spaces included, while the counter counts
        // trimmed text.
        edtName.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        edtName.setText(currentUsername())
        // Called once by hand for the prefilled text, because setText runs before the watcher is
        // attached.
        updateTextCount(edtName.text)
        edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTextCount(s)
            }
        })
        findViewById<ImageView>(R.id.eraseUsername).setOnClickListener {
            edtName.setText("")
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.save).setOnClickListener {
            onSave()
        }

        viewModel.resultData.observe(this) {
            findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
            commonToast(this, R.string.fb_saved)
            // The existing profile object is changed in place and then posted again, so observers
            // get a new emission carrying the new name. With no profile loaded, the server result
            // is posted instead.
            sharedViewModel.meData.value?.userName = it.userName
            SessionPreferences.applyEdit {
                userName = it.userName
            }
            sharedViewModel.meData.postValue(sharedViewModel.meData.value ?: it)
            finish()
        }
        viewModel.errorInfo.observe(this) {
            findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = View.GONE
            commonToast(this, it.second)
        }
    }

    private fun currentUsername() =
        sharedViewModel.meData.value?.userName ?: userInfo?.userName ?: SessionPreferences.userName ?: ""

    private fun updateTextCount(s: Editable?) {
        // Example: "  abcde " counts 5, so the counter shows 5/24 and save stays disabled until a
        // sixth non-space character.
        val len = s?.toString()?.trim()?.length ?: 0
        findViewById<TextView>(R.id.usernameLength).text = "$len/$MAX_LENGTH"
        findViewById<TextView>(R.id.save).isEnabled = len >= MIN_LENGTH
        findViewById<ImageView>(R.id.eraseUsername).visibility = if (len > 0) View.VISIBLE else View.GONE
    }

    private fun onSave() {
        val username = findViewById<EditText>(R.id.edtName).text.toString().trim()
        when {
            // An unchanged username closes the screen without a request.
            username == currentUsername() -> finish()
            // Checked after the unchanged test, so an unchanged name that ends in a period still
            // just closes the screen.
            username.endsWith(".") -> commonToast(this, R.string.fb_aos_username_not_end_with_period)
            // A shorter name falls through and does nothing. The save button is disabled below 6
            // anyway.
            username.length >= MIN_LENGTH -> {
                findViewById<LottieAnimationView>(R.id.loadingAnim).visibility = View.VISIBLE
                viewModel.updateUsername(username)
            }
        }
    }

    companion object {
        private const val MIN_LENGTH = 6
        private const val MAX_LENGTH = 24
    }
}
