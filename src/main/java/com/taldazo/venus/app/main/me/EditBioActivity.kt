/*
 * Lets the user edit their profile bio, counts characters against a 150-character limit and saves
 * the bio through EditBioViewModel. initData loads the bio from the shared view model, wires the
 * erase, cancel and save controls, and watches the field so the erase button and the counter
 * follow each edit. Save closes the screen at once when the text is unchanged; otherwise it shows
 * the loading animation and asks the view model to update the bio. A non-null result writes the
 * new text into the shared user data and session preferences before the screen closes, and an
 * error only hides the animation and shows a toast.
 */
package com.taldazo.venus.app.main.me

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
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
import com.taldazo.venus.databinding.ActivityEditBioBinding
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.HashTagHelper
import splitties.preferences.edit

class EditBioActivity : BaseActivity<EditBioViewModel, ActivityEditBioBinding>() {
    private val PRIVATE_BIO_MAX_LENGTH = 150
    /**
     * Set by updateTextCount once the length reaches the limit; the counter turns red only when a
     * later call still finds the text at or over the limit.
     */
    private var bioLengthExceed = false

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        supportActionBar?.title = ""

        // The text is set before the watcher is added below, so the watcher does not fire for it;
        // the direct call on the next line fills in the counter instead.
        findViewById<EditText>(R.id.edtBio).setText(sharedViewModel.meData.value?.bio)
        updateTextCount(findViewById<EditText>(R.id.edtBio).text)
        findViewById<ImageView>(R.id.eraseBio).setOnClickListener {
            // Clearing goes through the watcher, which hides this button and resets the counter to
            // 0/150.
            findViewById<EditText>(R.id.edtBio).setText("")
        }
        findViewById<EditText>(R.id.edtBio).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.eraseBio).visibility =
                    if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                updateTextCount(s)
            }

        })
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.save).setOnClickListener {
            onSave()
        }

        viewModel.resultData.observe(this) {
            findViewById<LottieAnimationView>(R.id.loadingAnim).visibility = View.GONE
            if (it != null) {
                commonToast(R.string.fb_saved)
                // Updates the shared user in place, then posts the same object so that its
                // observers are told about the new bio.
                sharedViewModel.meData.value?.bio = findViewById<EditText>(R.id.edtBio).text.toString()
                SessionPreferences.edit {
                    bio = findViewById<EditText>(R.id.edtBio).text.toString()
                }
                sharedViewModel.meData.postValue(sharedViewModel.meData.value)
                finish()
            }
        }

        viewModel.errorInfo.observe(this) {
            findViewById<LottieAnimationView>(R.id.loadingAnim).visibility = View.GONE
            commonToast(it.second)
        }
        HashTagHelper.Creator.create(
            Color.parseColor("#406eff"),
            object : HashTagHelper.OnSearchTriggerListener {
                override fun onRecommendation() {}
                override fun onSearch(hashTag: String) {
                }
                override fun onSearchClosed() {}
            },
            null
        ).handle(findViewById<EditText>(R.id.edtBio))
    }

    /**
     * Writes the length as, for example, "151/150". Reaching 150 for the first time only sets the
     * flag. The red color is applied when the next call is still at or over 150, and dropping
     * below 150 clears the flag and restores the normal color.
     */
    private fun updateTextCount(s: Editable?) {
        val length = s.toString().length
        findViewById<TextView>(R.id.bioLength).text =
            "$length/${PRIVATE_BIO_MAX_LENGTH}"
        if (length >= PRIVATE_BIO_MAX_LENGTH) {
            if (bioLengthExceed) {
                findViewById<TextView>(R.id.bioLength).setTextColor(Color.parseColor("#ff3131"))
            }
            bioLengthExceed = true
        } else {
            bioLengthExceed = false
            findViewById<TextView>(R.id.bioLength).setTextColor(Color.parseColor("#65779e"))

        }
    }

    private fun onSave() {
        val value = findViewById<EditText>(R.id.edtBio).text.toString()
        // An unchanged bio closes the screen without a request. Text over 150 characters is not
        // sent and nothing visible happens, while exactly 150 characters is accepted.
        if (sharedViewModel.meData.value?.bio == value) {
            finish()
        } else if (value.length <= PRIVATE_BIO_MAX_LENGTH) {
            findViewById<LottieAnimationView>(R.id.loadingAnim).visibility = View.VISIBLE
            viewModel.updateBio(value)
        }
    }

    override fun initViewModel(): EditBioViewModel {
        return getActivityViewModel(EditBioViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_edit_bio, viewModel)
    }
}
