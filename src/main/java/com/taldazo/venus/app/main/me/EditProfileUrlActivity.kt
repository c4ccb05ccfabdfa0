/*
 * Lets the user edit one website handle on a profile, shows a live preview of the base URL joined
 * with the typed text, and saves or deletes it through the view model. initData copies the intent
 * extras into fields, then wires the text field, the buttons and two observers. Each text change
 * passes through updateTextCount, which enforces the length limit and refreshes the counter and
 * the preview. Save and delete both call fillWebsite with websiteFieldName; a non-null resultData
 * value is then posted to sharedViewModel.meData and the screen finishes.
 */
package com.taldazo.venus.app.main.me

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.taldazo.venus.R
import com.taldazo.venus.app.live.ui.extension.ExtensionIconManager
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityEditProfileUrlBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.showKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.alertdialog.appcompat.setMessageResource
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.withExtras
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec

class EditProfileUrlActivity : BaseActivity<EditProfileUrlViewModel, ActivityEditProfileUrlBinding>() {

    /**
     * Builds launch intents whose extras are written through EditProfileUrlExtraSpec, the same
     * spec initData reads back.
     */
    companion object : ActivityIntentSpec<EditProfileUrlActivity, EditProfileUrlExtraSpec>
    by activitySpec(EditProfileUrlExtraSpec)

    object EditProfileUrlExtraSpec : BundleSpec() {
        var baseUrl: String by bundle()
        var websiteFieldName: String by bundle()
        var title: String by bundle()
        var username: String by bundle()
        var websiteIcon: String by bundle()
    }

    private lateinit var baseUrl: String
    /**
     * Set by the delete dialog's positive button and cleared by the resultData observer, so the
     * "saved" toast is skipped for a deletion.
     */
    internal var isClickDelete = false
    /**
     * Upper limit for the username length, not counting newlines; initData resets it from baseUrl
     * before the first count.
     */
    private var maxLength: Int = 100
    private lateinit var title: String
    private lateinit var username: String
    private lateinit var websiteIcon: String
    internal lateinit var websiteFieldName: String

    override fun initViewModel(): EditProfileUrlViewModel =
            getActivityViewModel(EditProfileUrlViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
            DataBindingConfig(R.layout.activity_edit_profile_url, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this@EditProfileUrlActivity, false);
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        // The extra spec is one shared object, pointed at this intent's extras only while the
        // fields are read.
        withExtras(EditProfileUrlActivity.EditProfileUrlExtraSpec) {
            // Every extra is declared as a non-null String, so each one is expected to be present
            // in the launching intent.
            this@EditProfileUrlActivity.baseUrl = baseUrl
            this@EditProfileUrlActivity.websiteFieldName = websiteFieldName
            this@EditProfileUrlActivity.title = title
            this@EditProfileUrlActivity.username = username
            this@EditProfileUrlActivity.websiteIcon = websiteIcon
        }

        // Only the second element of the error pair is shown, as a toast.
        viewModel.errorInfo.observe(this) { commonToast(this@EditProfileUrlActivity, it.second) }


        binding.activityTitle.text = title
        binding.edtName.setText(username)
        binding.edtName.hint = getString(R.string.fb_username)
        binding.name.text = this@EditProfileUrlActivity.title
        binding.icon.setImageResource(ExtensionIconManager.getOtherWebsiteIcon(this, this.title))

        // An empty baseUrl allows 100 characters; any non-empty baseUrl allows 50.
        maxLength = if (baseUrl.isEmpty()) 100 else 50
        // Runs once before the text watcher is attached, so the counter and preview match the
        // prefilled username.
        updateTextCount(binding.edtName.text)
        binding.edtName.requestFocus()
        binding.edtName.text?.let { binding.edtName.setSelection(it.length) }
        binding.edtName.setSelection(binding.edtName.text.length)
        binding.erase.setOnClickListener {
            binding.edtName.setText("")
        }
        binding.cancel.setOnClickListener {
            onBackPressed()
        }
        binding.save.setOnClickListener {
            onSave()
        }

        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateTextCount(s)
            }
        })

        // Null values are ignored; a non-null result is the only path here that closes the screen
        // after fillWebsite.
        viewModel.resultData.observe(this@EditProfileUrlActivity) { linkData ->
            linkData?.let {
                if (!isClickDelete)
                    commonToast(this, R.string.fb_saved)

                // Cleared after one result, so the flag never affects a later emission.
                isClickDelete = false

                sharedViewModel.meData.postValue(it)
                binding.edtName.hideKeyboard()
                finish()
            }
        }

        // With an empty field, the code waits 200 ms on the IO dispatcher, then switches to the
        // main thread to force the soft keyboard open.
        if (binding.edtName.text.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(200)
                withContext(Dispatchers.Main) {
                    this@EditProfileUrlActivity.apply {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                        binding.edtName.showKeyboard()
                    }
                }
            }

        }


        binding.delete1.setOnClickListener {
            //delete link
            val builder = AlertDialog.Builder(this)
            builder.setMessageResource(R.string.fb_website_delete_link_title)
            builder.setPositiveButton(R.string.fb_delete) { dialog, _ ->
                isClickDelete = true
                // A deletion is sent as an empty link for this field, the same value onSave sends
                // when the text is empty.
                viewModel.fillWebsite("", websiteFieldName)
                dialog.dismiss()
            }
            builder.setNeutralButton(R.string.fb_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTextCount(editable: Editable?) {
        try {
            // Newlines are not counted: "ab\nc" counts as 3.
            val c = editable.toString().replace("\n", "").length
            val position = binding.edtName.selectionStart
            if (c > maxLength) {
                // With maxLength 50 and 53 characters, the first 50 are kept. Once the watcher is
                // attached, setText fires it again, and that nested call updates the counter and
                // preview for the shortened text.
                val handleText: CharSequence = editable.toString().subSequence(0, maxLength)
                binding.edtName.setText(handleText)
                binding.edtName.requestFocus()
                // Keeps the caret where it was if that position still fits in the shortened text;
                // otherwise it goes to the end.
                if (position in 0..handleText.length) binding.edtName.setSelection(position)
                else binding.edtName.setSelection(handleText.length)
                // Red marks text that was cut; the return skips the rest because the nested call
                // has already run.
                binding.count.setTextColor(Color.parseColor("#ff3131"))
                return
            } else if (c < maxLength) {
                // At exactly maxLength neither branch runs, so the counter keeps its previous
                // color.
                binding.count.setTextColor(Color.parseColor("#65779e"))
            }
            binding.count.text = "$c/$maxLength"

            // Empty text hides both the preview label and the link.
            if (c == 0) {
                binding.previewLink.visibility = View.GONE
                binding.link.visibility = View.GONE
            } else {
                binding.previewLink.visibility = View.VISIBLE
                binding.link.visibility = View.VISIBLE
                // onSave reads this text back as the link to store, so the preview and the saved
                // value are the same.
                binding.link.text = "$baseUrl$editable"
            }
        } catch (_: Exception) {

        }
    }

    /**
     * If the text equals the username passed in the extras, the screen just closes with no
     * request; otherwise it sends the previewed link, or an empty string when the field is empty.
     */
    private fun onSave() {

        val username = binding.edtName.text.toString()
        val link = if (binding.edtName.text.isNotEmpty()) binding.link.text.toString() else ""
        //when no change
        if (this.username == username) finish()
        else viewModel.fillWebsite(link, websiteFieldName)
    }

    /**
     * Hides the keyboard whenever the activity pauses, including on the way to finish.
     */
    override fun onPause() {
        super.onPause()
        binding.edtName.hideKeyboard()
    }
}
