/*
 * Lets the user take or pick a photo, crop it to a 500×500 square, upload it as a portrait, and
 * then complete a phone signup using the fragment arguments. Tapping the portrait opens a chooser,
 * which requests permissions and opens PictureSelector; the cropped path goes to
 * viewModel.uploadAvatar. The returned URL is stored on the hosting LoginActivity and shown, which
 * enables txtNext. txtNext sends that URL with the arguments to doPhoneSignup, and signupData then
 * saves the login and broadcasts the change. Every cast assumes the host activity is a
 * LoginActivity.
 */
package com.taldazo.venus.app.login

import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentUploadPortraitBinding
import com.taldazo.venus.utils.GlideEngine
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.requestCameraForPicPermission
import com.taldazo.venus.utils.requestStoragePermission
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlinx.android.synthetic.main.fragment_upload_portrait.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrNull

class UploadPortraitFragment : BaseFragment<UploadPortraitViewModel, FragmentUploadPortraitBinding>() {

    /**
     * Argument-backed fields. The argOrNull ones may be missing, while password and username use
     * arg and must be present in the arguments when read.
     */
    var email: String? by argOrNull()
    var phone: String? by argOrNull()

    var fullName: String? by argOrNull()
    var birthday: String? by argOrNull()
    var password: String by arg()
    var username: String by arg()

    var source: String? by argOrNull()

    /**
     * Only the value 3 is checked, in the signupData observer. Null or any other value skips the
     * logout.
     */
    var type: Int? by argOrNull()

    override fun initData(savedInstanceState: Bundle?) {
        // 埋点
        screenName = "login_view"

        toolbar.setNavigationOnClickListener {
            appActivity.onBackPressed()
        }

        portrait.setOnClickListener {
            selectImageDialog()
        }
        imageSelector.setOnClickListener {
            selectImageDialog()
        }
        txtNext.setOnClickListener {
            // Missing phone and source become empty strings. The portrait is whatever URL
            // LoginActivity holds at the time of the click. The lambda receives a loading flag
            // that toggles the progress view.
            viewModel.doPhoneSignup(phone?:"", password, username, (appActivity as LoginActivity).portrait, birthday, fullName, source ?: "", {
                progress?.isVisible = it
            })
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        // The URL is stored on the activity before the view check. So if the synthetic portrait
        // view is already null, the upload is still kept, and only the toast and display are
        // skipped.
        viewModel.resultData.observe(this) {
            (appActivity as LoginActivity).portrait = it
            portrait ?: return@observe
            commonToast(R.string.fb_aos_upload_success)
            showPortrait(it)
        }
        (appActivity as LoginActivity).portrait?.let {
            showPortrait(it)
        }

        viewModel.signupData.observe(this) {
            lifecycleScope.launch {
                // type 3: log out the current session before saving the new login
                if (type != null && type == 3) {
                    sharedViewModel.logout {}
                }
                // Waits 500 ms after any logout was started, then logs the event, saves the login
                // data and posts the change event, in that order.
                delay(500)
                logFirebaseEvent("login", bundleOf("login_method" to "phone_number", "source" to (source?: "")))
                sharedViewModel.saveLoginData(it)
                // 通知登录信息已变更
                LiveEventBus.get<Any>("event_login_info_changed").post(it)
             }
        }
    }

    /**
     * Draws the image with 20dp rounded corners. The current drawable serves as the placeholder,
     * so the old image stays until the new one loads.
     */
    private fun showPortrait(portraitUrl: String) {
        val options = RequestOptions.bitmapTransform(RoundedCorners(appActivity.dip(20)))
        Glide.with(appActivity).load(portraitUrl).apply(options).placeholder(portrait.drawable).into(portrait)

        txtNext.isEnabled = true
    }

    /**
     * Builds a two-item chooser with both labels bold across their full length. Item 0 opens the
     * camera after camera permission and then storage permission are granted. Item 1 opens the
     * gallery after storage permission only. Cancel just closes the dialog.
     */
    private fun selectImageDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(appActivity)
        builder.setNegativeButton(getString(R.string.fb_cancel), null)
        val item1 = SpannableString(getString(R.string.fb_select_image_take))
        item1.setSpan(StyleSpan(Typeface.BOLD), 0, item1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val item2 = SpannableString(getString(R.string.fb_select_image_from_gallery))
        item2.setSpan(StyleSpan(Typeface.BOLD), 0, item2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setItems(
            arrayOf<CharSequence>(
                item1,
                item2
            )
        ) { _, which ->
            when (which) {
                0 ->
                    context?.requestCameraForPicPermission {
                        context?.requestStoragePermission({
                            openCamera()
                        })
                    }
                1 -> {
                    context?.requestStoragePermission({
                        goPickAndCrop()
                    })
                }
            }
        }
        builder.create().show()
    }

    /**
     * Opens the camera with cropping forced to a 1:1 aspect ratio and 500×500 output, so only a
     * square crop is ever uploaded.
     */
    private fun openCamera() {
        val pictureSelector = PictureSelector.create(this)
        pictureSelector.openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null or empty result, or a first item without a crop path, leaves the
                    // screen unchanged. Cancel and switch callbacks are also ignored.
                    if (result.isNullOrEmpty() || result[0].cutPath == null) return
                    doUpload(result[0].cutPath)
                }

                override fun onCancel() {}
                override fun onSwitch(mediaOpenLevel: Int) {}
            })

    }

    /**
     * Opens the gallery for a single image, without a camera tile, locked to portrait orientation.
     * Picking returns immediately into the same 1:1, 500×500 crop as the camera path.
     */
    private fun goPickAndCrop() {
        val pictureSelector = PictureSelector.create(this)
        pictureSelector.openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result.isNullOrEmpty() || result[0].cutPath == null) return
                    doUpload(result[0].cutPath)
                }

                override fun onCancel() {}

                override fun onSwitch(mediaOpenLevel: Int) {}

            })
    }

    /**
     * While the upload flag is true, both image triggers are disabled and loadingAnim is visible,
     * which stops a second pick from starting. The views are null-checked because the callback can
     * arrive after the view is gone.
     */
    private fun doUpload(path: String) {
        viewModel.uploadAvatar(path) {
            imageSelector?.isEnabled = !it
            loadingAnim?.isVisible = it
            portrait?.isEnabled = !it
        }
    }

    override fun initViewModel(): UploadPortraitViewModel =
        getFragmentViewModel(UploadPortraitViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_upload_portrait, viewModel)
}
