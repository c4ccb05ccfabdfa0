/*
 * Screen for creating a group: it pre-fills a name, lets the user take or pick a square cropped
 * image to upload as the avatar, and on submit calls the view model's createGroup. The view model
 * drives the screen through three LiveData values: tempImage feeds the avatar view,
 * createResultData hands back the new conversation, and errorInfo supplies toasts. Image picking
 * is chained through small Function0 actions: the camera choice asks camera permission, then
 * storage permission, then opens the camera, while the gallery choice asks storage permission and
 * then opens the gallery. An optional GroupCategoryData extra changes the back icon, the
 * sensitive-content row, the value sent with createGroup and the exit animation.
 */
package com.taldazo.venus.app.message

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.me.InviteFriendsActivity
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityCreateGroupBinding
import com.taldazo.venus.model.GroupCategoryData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.GlideEngine
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusStringTemplate
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.requestCameraForPicPermission
import com.taldazo.venus.utils.requestStoragePermission
import com.taldazo.venus.utils.showKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.android.synthetic.main.activity_create_group.*

class CreateGroupActivity : BaseActivity<CreateGroupViewModel, ActivityCreateGroupBinding>() {
    // Passed to createGroup as the entry type; nothing in this class changes it from 1.
    private var currentEntryType = 1
    // Set only when the launching intent carries a GroupCategoryData under "group_category"; its
    // value is sent with createGroup and its presence picks the exit animation in finish.
    private var category: GroupCategoryData? = null
    override fun initViewModel(): CreateGroupViewModel {
        return getActivityViewModel(CreateGroupViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_create_group, viewModel)
    }

    public override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)
        intent.getSerializableExtra("group_category")?.let {
            // Any other type under that key is ignored, leaving the back icon and the sensitive
            // row as the layout sets them.
            if (it is GroupCategoryData) {
                category = it
                findViewById<ImageView>(R.id.back).setImageResource(R.drawable.icon_back_white)
                findViewById<RelativeLayout>(R.id.sensitiveContainer).isVisible =
                    it.isShowSensitive
            }
        }

        findViewById<TextView>(R.id.sensitiveTitleTV).text =
            VenusStringTemplate.getTemplate().sensitive_content_title
        findViewById<TextView>(R.id.sensitiveContentTV).text =
            VenusStringTemplate.getTemplate().sensitive_content
        // Seeds tempImage with the stored portrait; the observer registered further down still
        // receives it, because LiveData hands the latest value to new observers.
        viewModel.tempImage.postValue(SessionPreferences.getPortrait())

        findViewById<ImageView>(R.id.selectImage).setOnClickListener {
            selectImageDialog()
        }
        findViewById<RoundImageView>(R.id.groupProfile).setOnClickListener {
            selectImageDialog()
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout?>(R.id.container2).setOnClickListener {
            editGroupName.hideKeyboard()
        }

        findViewById<TextView?>(R.id.create).setOnClickListener {
            val groupName = editGroupName.text.toString()
            if (groupName.isEmpty()) {
                commonToast(getString(R.string.fb_aos_error_group_name_empty))
                return@setOnClickListener
            }
            // The sensitive flag is sent as 1 when the switch is on and null otherwise, and
            // CreateProgressToggle is handed in as the progress callback for the request.
            viewModel.createGroup(
                Utils.removeSpaceAtEnd(groupName),
                "",
                currentEntryType, null,
                category?.value,
                if (sensitiveSwitch.isChecked) 1 else null,
                CreateProgressToggle(this)
            )
        }
        findViewById<ImageView>(R.id.groupNameErase).setOnClickListener {
            editGroupName.setText("")
        }
        editGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit

            // Both the create button and the erase icon follow whether the field has text, so an
            // empty name cannot be submitted by tapping.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.create).isEnabled = !s?.toString().isNullOrEmpty()
                findViewById<ImageView>(R.id.groupNameErase).isVisible =
                    s?.toString().isNullOrEmpty().not()
            }

        })
        // The filter is installed before the default name is inserted, so that name passes through
        // MyLengthFilter too; the value its callback receives is shown in the fb_text_up_to toast.
        editGroupName.filters = arrayOf(MyLengthFilter(30) {
            commonToast(getString(R.string.fb_text_up_to, it.toString()))
        })
        //设置默认群名称
        editGroupName.setText(getString(R.string.fb_creat_group_defalut_name,SessionPreferences.getNickName()))
        // The setText above runs after the watcher was added, so afterTextChanged has already set
        // the initial state of the button and erase icon; the cursor is then moved to the end of
        // the name.
        editGroupName.setSelection(editGroupName.text.length)
        editGroupName.requestFocus()
        editGroupName.showKeyboard()
        // Each new tempImage value is loaded with corners rounded by 46 dp, falling back to the
        // default avatar on error.
        viewModel.tempImage.observe(this) {
            Glide.with(this)
                .load(it)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(dip(46))
                    )
                )
                .error(R.drawable.ic_default_avatar)
                .into(findViewById<RoundImageView>(R.id.groupProfile))
        }
        // Null results are ignored; for a conversation, the invite screen opens as a group invite
        // for its id, and this screen finishes so that back does not return here.
        viewModel.createResultData.observe(this) { conversation ->
            if (conversation != null) {
                //关闭栏目页
                LiveEventBus.get<Any>("event_close_group_category").post(Any())
                startActivity(Intent(this, InviteFriendsActivity::class.java).apply {
                    putExtra(
                        "extra_activity_type",
                        1
                    )
                    putExtra("conversation_id", conversation.id)
                    putExtra("conversation_is_group", true)
                    putExtra("conversation_show_invite_friend", true)
                })
                finish()
            }
        }
        // Only the second component of each error value is shown.
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }
    }


    // Opens the gallery for a single image that returns right after the pick, cropped 1:1 to 500
    // by 500. The cropped file's path is uploaded with isLoading as the progress callback. A null
    // result or a missing crop path uploads nothing, and cancelling does nothing.
    fun goPickAndCrop() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isCamera(false)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    result?.let {
                        it.firstOrNull()?.cutPath?.let { path -> viewModel.uploadAvatar(path, ::isLoading) }
                    }
                }

                override fun onCancel() {
                }

                override fun onSwitch(mediaOpenLevel: Int) {

                }
            })
    }

    // Passed to uploadAvatar as its progress callback: true disables both image triggers and shows
    // the loading animation, and false reverses it.
    fun isLoading(isLoading: Boolean) {
        findViewById<RoundImageView>(R.id.groupProfile)?.isEnabled = !isLoading
        findViewById<ImageView>(R.id.selectImage)?.isEnabled = !isLoading
        loadingAnim?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    // Uses the same crop and upload path as goPickAndCrop, but the image comes from the camera.
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    result?.let {
                        it.firstOrNull()?.cutPath?.let { path -> viewModel.uploadAvatar(path, ::isLoading) }
                    }
                }

                override fun onCancel() {
                }

                override fun onSwitch(mediaOpenLevel: Int) {

                }
            })
    }


    // Both labels are bolded across their full length. Item 0 asks for camera permission, and the
    // action it passes then asks for storage before opening the camera; item 1 asks for storage
    // and then opens the gallery. The cancel button only closes the dialog.
    private fun selectImageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setNegativeButton(getString(R.string.fb_cancel), null)
        val fromCameraString =
            SpannableString(getString(R.string.fb_select_image_take))
        fromCameraString.setSpan(
            StyleSpan(Typeface.BOLD), 0,
            fromCameraString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val fromGalleryString =
            SpannableString(getString(R.string.fb_select_image_from_gallery))
        fromGalleryString.setSpan(
            StyleSpan(Typeface.BOLD), 0,
            fromGalleryString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setItems(
            arrayOf<CharSequence>(
                fromCameraString,
                fromGalleryString
            )
        ) { dialog: DialogInterface?, which: Int ->
            when (which) {
                0 -> requestCameraForPicPermission(StoragePermissionAction(this))
                1 -> requestStoragePermission(PickFromGalleryAction(this))
                else -> {}
            }
        }
        builder.create().show()
    }

    // overridePendingTransition must follow super.finish to replace the exit animation, and only
    // screens opened with a category use these animations.
    override fun finish() {
        super.finish()
        if (category != null) {
            overridePendingTransition(
                R.anim.anim_activity_stay,
                R.anim.fb_dialog_fragment_slide_right
            )
        }
    }

    // The action bar home button behaves like the back button.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
