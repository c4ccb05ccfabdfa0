/*
 * Shows the settings screen for one conversation, identified by the "conversation_id" intent
 * extra. It reads the shared RecentConversation.conversationsEntity to pick which entries appear:
 * type 1 is a one-to-one chat, group owners see management entries, and other members see report
 * and exit instead. Result LiveData from GroupSettingViewModel hide the progress indicator and
 * write changes back into that shared entity. Leaving or deleting a group broadcasts the id on
 * "event_leave_group", and the screen itself closes on that event. Most entries open other
 * activities or web pages keyed by the conversation id.
 */
package com.taldazo.venus.app.message

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.vip.SelectChatWallpaperActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityGroupSettingBinding
import com.taldazo.venus.model.GroupDetailInfoExt
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_group_setting.*

import splitties.activities.start
import splitties.intents.start
import splitties.mainhandler.mainHandler

class GroupSettingActivity : BaseActivity<GroupSettingViewModel, ActivityGroupSettingBinding>() {

    /**
     * Assigned only when the intent carries "conversation_id"; being lateinit, any read before
     * that assignment throws.
     */
    private lateinit var conId: String
    /**
     * Local copy of the shared entity's disableSend flag, flipped on each disableSendData result.
     */
    private var disableSend = 0
    /**
     * Sets wallpaper-entry visibility for group chats until a GroupDetailInfoExt event supplies
     * its own value.
     */
    private var showWallpaperUrl = false

    override fun initData(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra("conversation_id")
        // Returning here skips every observer and click listener below, so the screen keeps only
        // its layout defaults.
        if (id == null) {
            return
        } else {
            conId = id
        }

        showWallpaperUrl = intent.getBooleanExtra("show_wallpaper_url", false)
        val loading = intent.getBooleanExtra("is_loading", false)

        viewModel.conversationId = conId
        // Assumes the shared entity describes the same conversation as conId; nothing here checks
        // that.
        disableSend = RecentConversation.conversationsEntity.disableSend

        when (RecentConversation.conversationsEntity.type) {
            // one-to-one chat: no group management entries
            1 -> {
                findViewById<ConstraintLayout>(R.id.permissionsContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.deleteContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.editContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.wallpaperContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.conversationName).setText(R.string.fb_chat_setting_title)
                findViewById<TextView>(R.id.wallpaperDesc).setText(R.string.fb_single_setting_wallpaper_detail)
            }
            else -> {
                // For the owner only the wallpaper entry is adjusted; the permissions, delete and
                // edit entries keep their layout visibility.
                if (RecentConversation.conversationsEntity.ownerId == SessionPreferences.id) {
                    findViewById<ConstraintLayout>(R.id.wallpaperContainer).visibility = if (showWallpaperUrl) View.VISIBLE else View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.wallpaperContainer).visibility = if (showWallpaperUrl) View.VISIBLE else View.GONE
                    findViewById<ConstraintLayout>(R.id.permissionsContainer).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.deleteContainer).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.editContainer).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.reportGroup).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.exitGroup).visibility = View.VISIBLE
                }
            }
        }

        // The overlay appears only for the owner, and only when the caller passed is_loading as
        // true.
        if (RecentConversation.conversationsEntity.ownerId == SessionPreferences.id && loading) {
            findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility = View.VISIBLE
            // hide the loading overlay after a while even if no group detail arrives
            mainHandler.postDelayed({
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
            }, 10 * 1000)
        }

        // Each result flips the flag, so 0 becomes 1 and any non-zero value becomes 0. Both the
        // local field and the shared entity change, so other readers of conversationsEntity see
        // the new state.
        viewModel.disableSendData.observe(this) {
            hideCommonProgress()
            if (disableSend == 0) {
                disableSend = 1
                RecentConversation.conversationsEntity.disableSend = 1
            } else {
                disableSend = 0
                RecentConversation.conversationsEntity.disableSend = 0
            }
        }
        // Copies the returned invite and link statuses into the shared entity so later screens
        // read the updated settings.
        viewModel.groupSettingData.observe(this) {
            hideCommonProgress()
            RecentConversation.conversationsEntity.inviteStatus = it.inviteStatus
            RecentConversation.conversationsEntity.linkStatus = it.linkStatus
        }
        // The error arrives as a pair; only its second element is shown in the toast.
        viewModel.errorInfo.observe(this) {
            hideCommonProgress()
            commonToast(this, it.second)
        }
        viewModel.leaveGroupData.observe(this) {
            hideCommonProgress()
            // Posting conId lets every observer of "event_leave_group", this screen included,
            // react to the departure.
            LiveEventBus.get<String>("event_leave_group").post(conId)
            onBackPressed()
        }
        viewModel.deleteGroupData.observe(this) {
            hideCommonProgress()
            LiveEventBus.get<String>("event_leave_group").post(conId)
            onBackPressed()
        }
        // A GroupDetailInfoExt ends the loading overlay before the 10-second timer and overrides
        // the intent's wallpaper decision.
        defaultEventBus.observe(this) {
            if (it is GroupDetailInfoExt) {
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.wallpaperContainer)?.visibility = if(it.showWallpaperUrl) View.VISIBLE else View.GONE
            }
        }
        // Any post on this event closes the screen, including posts made by the leave and delete
        // observers above.
        LiveEventBus.get<Any>("event_leave_group").observe(this) {
            onBackPressed()
        }
        back.setOnClickListener {
            onBackPressed()
        }
        editContainer.setOnClickListener {
            start<EditorGroupActivity> {
                putExtra("conversation_id", conId)
            }
        }
        reportGroup.setOnClickListener {
            // The report page's address ends with conId, so it always targets the current
            // conversation.
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/report/group/" + conId
            }
        }
        wallpaperContainer.debounceClick {
            start<SelectChatWallpaperActivity> {
                putExtra("conversation_id", conId)
            }
        }
        exitGroup.setOnClickListener {
            // Nothing is requested until the positive button is pressed; the progress indicator
            // then stays until leaveGroupData or errorInfo hides it.
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.fb_group_setting_leave_inquiry))
                .setMessage(getString(R.string.fb_group_setting_leave_message))
                .setPositiveButton(getString(R.string.fb_leave)) { p0, p1 ->
                    showCommonProgress()
                    viewModel.leaveGroup(conId)
                    p0.dismiss()
                }
                .setNegativeButton(getString(R.string.fb_cancel)) { p0, p1 -> p0.dismiss() }
                .create()
            dialog.show()
        }
        deleteContainer.setOnClickListener {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/group/delete/?id=" + conId
            }
        }

        permissionsContainer.setOnClickListener {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/group/setting/main?id=" + conId
            }
        }
    }

    /**
     * Confirms deletion before calling deleteGroup; the deleteGroupData observer in initData then
     * broadcasts the leave event and closes the screen.
     */
    private fun showDeleteGroupDialog() {
        val dialog = AlertDialog.Builder(this)
        val alertDialog = dialog.setTitle(R.string.fb_dialog_delete_group_title)
            .setMessage(R.string.fb_dialog_delete_group_content)
            .setPositiveButton(R.string.fb_dialog_delete_group_positive_text) { dlg, _ ->
                showCommonProgress()
                viewModel.deleteGroup(conId)
                dlg.dismiss()
            }
            .setNegativeButton(R.string.fb_cancel) { dlg, _ ->
                dlg.dismiss()
            }
            .create()
        // Skips showing the dialog when the activity is already finishing.
        if(!isFinishing) alertDialog.show()
    }

    /**
     * Offers a single bold option; choosing it opens url in TaldazoWebActivity, while the negative
     * button just closes the list.
     */
    private fun reportDialog(url: String) {
        val dialog = android.app.AlertDialog.Builder(this)
        dialog.setNegativeButton(getString(R.string.fb_cancel), null)

        val span = SpannableString(getString(R.string.fb_report_this_group))
        // The bold style covers the whole string, from 0 to span.length.
        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        dialog.setItems(arrayOf(span)) { _, which ->
            if (which == 0) {
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = url
                }
            }
        }
        dialog.create().show()
    }

    override fun initViewModel(): GroupSettingViewModel = getActivityViewModel(GroupSettingViewModel::class.java)

    /**
     * Binds activity_group_setting to the same viewModel that initData observes.
     */
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.activity_group_setting, viewModel)
}
