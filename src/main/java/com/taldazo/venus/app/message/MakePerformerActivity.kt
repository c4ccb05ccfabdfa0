/*
 * Lets the user make another user, identified by intent extras, a performer in the current
 * conversation by choosing a valid-time option and a take-rate option and submitting them through
 * the view model. initData sets up the toolbar, fills the header and two highlighted tip texts,
 * wires the click listeners, then subscribes to the view model's LiveData. The two choices live in
 * nullable fields, and picking one enables save only if the other is already set. The isMaking
 * flag blocks repeat submissions until an error arrives; on success the screen posts a profile
 * event and closes.
 */
package com.taldazo.venus.app.message

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.ProfileMoreData
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityMakePerformerBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.PerformerValidTimeBean
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_make_performer.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MakePerformerActivity : BaseActivity<MakePerformerViewModel, ActivityMakePerformerBinding>() {

    /**
     * Missing extras become empty strings, so later text and image code never receives null.
     */
    private val fullName by lazy { intent.getStringExtra("full_name") ?: "" }
    private val username by lazy { intent.getStringExtra("username") ?: "" }
    private val portrait by lazy { intent.getStringExtra("portrait") ?: "" }
    /**
     * Sent with the request and carried in the profile event posted after success.
     */
    val userId by lazy { intent.getStringExtra("user_id") ?: "" }

    /**
     * Set on submit and reset only by an error; after success it stays true until finish, so extra
     * taps on save do nothing.
     */
    private var isMaking = false
    /**
     * Stays null until chosen in its dialog; the request sends 0 for an unset value.
     */
    private var performerValidTime: PerformerValidTimeBean? = null
    private var performerTakeRate: PerformerValidTimeBean? = null

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        // A missing max_limit extra is treated as 1.
        initUI(intent.getIntExtra("max_limit", 1))
        initListener()
        initObserver()
    }

    private fun initListener() {
        (close as ImageView).setOnClickListener {
            onBackPressed()
        }
        (validTime as TextView).setOnClickListener {
            showValidTimeDialog()
        }
        (takeRate as TextView).setOnClickListener {
            showTakeRateDialog()
        }
        (save as TextView).setOnClickListener {
            if (!isMaking) {
                isMaking = true
                viewModel.makePerformer(
                    SessionPreferences.getRecentConversationID(),
                    performerValidTime?.value ?: 0,
                    performerTakeRate?.value ?: 0,
                    userId
                )
            }
        }
    }

    private fun initUI(maxLimit: Int) {
        // The ImageView's current drawable is the placeholder, so the existing image stays visible
        // while the portrait loads.
        avatar.let {
            Glide.with(this).load(portrait)
                .placeholder(it.drawable)
                .into(it)
        }
        usernameText.text = "@${username}"
        nicknameText.text = fullName

        SpannableStringBuilder().apply {
            // Bold and white go on the first match of the number's text, which may not be the
            // number itself. For maxLimit 3, the first "3" anywhere in the formatted string is
            // styled.
            append(getString(R.string.fb_make_a_performer_tip_content_first, maxLimit))
            val redSpan = ForegroundColorSpan(Color.WHITE)
            val maxLimitStr = maxLimit.toString()
            indexOf(maxLimitStr).let {
                // indexOf returns -1 when there is no match, and the text is then left unstyled.
                if (it >= 0) {
                    setSpan(StyleSpan(Typeface.BOLD), it, it + maxLimitStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(redSpan, it, it + maxLimitStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            descFirst.text = this
        }

        SpannableStringBuilder().apply {
            append(getString(R.string.fb_make_a_performer_tip_content_second))
            val redSpan = ForegroundColorSpan(Color.WHITE)
            // The second tip styles the first match of the can-also string resource instead of a
            // number.
            val maxLimitStr = getString(R.string.fb_make_performer_view_tips_can_also)
            indexOf(maxLimitStr).let {
                if (it >= 0) {
                    setSpan(StyleSpan(Typeface.BOLD), it, it + maxLimitStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(redSpan, it, it + maxLimitStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            descSecond.text = this
        }
    }

    private fun initObserver() {
        // Clearing isMaking lets the user retry after a failure; the toast shows the pair's second
        // element.
        viewModel.errorInfo.observe(this) {
            isMaking = false
            commonToast(this, it.second)
        }

        viewModel.makePerformerLiveData.observe(this) {
            commonToast(this, R.string.fb_successful)
            // The success toast stays up for 2000 ms. The profile event is then posted 300 ms
            // later and the screen finishes, so the event arrives about 2.3 s after success.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(2000L)
                // Notify the profile screen on the main thread, then close
                withContext(Dispatchers.Main) {
                    LiveEventBus.get<Any>("event_profile_more").postDelay(
                        ProfileMoreData("make_performer", userId), 300L
                    )
                    finish()
                }
            }
        }

        viewModel.loadingStatsLiveData.observe(this) { event ->
            loadingAnim?.also {
                // The indicator shows only for LOADING, and any other status hides it.
                it.visibility = if (StatusEvent.LOADING == event) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showValidTimeDialog() {
        AlertDialog.Builder(this)
            .setItems(viewModel.performerValidTimeData.toTypedArray()) { dialog, which ->
                performerValidTime = viewModel.getPerformerValidTime(which)
                validTime.text = performerValidTime?.name
                // Save is enabled only once a take rate has also been chosen.
                save.isEnabled = performerTakeRate != null
                dialog?.dismiss()
            }
            .setNegativeButton(R.string.fb_cancel) { dialog, _ ->
                dialog?.dismiss()
            }.create().show()
    }

    private fun showTakeRateDialog() {
        AlertDialog.Builder(this)
            .setItems(viewModel.performerTakeRateData.toTypedArray()) { dialog, which ->
                performerTakeRate = viewModel.getPerformerTakeRate(which)
                takeRate.text = performerTakeRate?.name
                // Enabled only if a valid time was already chosen, so either order of choosing
                // works.
                save.isEnabled = performerValidTime != null
                dialog?.dismiss()
            }
            .setNegativeButton(R.string.fb_cancel) { dialog, _ ->
                dialog?.dismiss()
            }.create().show()
    }

    override fun initViewModel(): MakePerformerViewModel {
        return getActivityViewModel(MakePerformerViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_make_performer, viewModel)
    }
}
