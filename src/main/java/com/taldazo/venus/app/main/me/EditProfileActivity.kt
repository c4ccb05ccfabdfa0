/*
 * Shows the signed-in user's profile for editing and keeps it in step with a shared view model:
 * each onResume calls sharedViewModel.getMe(), and the meData observer rebinds the layout, refills
 * the website list and hides the add-link row once five links exist. The name, username, bio and
 * add-link rows open separate edit screens. The photo views open a chooser that, after permission
 * requests, starts PictureSelector's camera or gallery with a square 500x500 crop. The cropped
 * file path goes to viewModel.uploadAvatar with isUploadProfileLoading as the progress callback,
 * and the returned user updates SessionPreferences.portrait and is posted back into meData.
 */
package com.taldazo.venus.app.main.me

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityEditProfileBinding
import com.taldazo.venus.databinding.ItemOtherWebsiteBinding
import com.taldazo.venus.model.WebsiteData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.FileUtil
import com.taldazo.venus.utils.GlideEngine
import com.taldazo.venus.utils.HashTagHelper
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.requestCameraForPicPermission
import com.taldazo.venus.utils.requestStoragePermission
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.Serializable
import splitties.activities.start
import splitties.intents.start

class EditProfileActivity : BaseActivity<EditProfileViewModel, ActivityEditProfileBinding>() {
    /**
     * Output file for the system crop in gotoCrop; onActivityResult reads it back for the upload,
     * so it has to stay set between launching the crop and getting the result.
     */
    private var imageCropFile: File? = null
    /**
     * Assigned in initAdapter; the meData observer uses it, so it must be assigned before the
     * first value reaches that observer.
     */
    private  lateinit var adapter : OtherWebsiteAdapter

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "edit_profile"
        BarUtils.setStatusBarLightMode(this, false)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            title = ""
        }

        // Every emission rebinds the whole layout, and executePendingBindings applies it at once
        // rather than on the next frame.
        sharedViewModel.meData.observe(this) {
            binding.userData = it
            binding.executePendingBindings()
            // A null list leaves the adapter's previous rows in place instead of clearing them;
            // the whole list is swapped, hence the full notifyDataSetChanged.
            it?.websiteList?.let { it1 ->
                adapter.list = it1
                adapter.notifyDataSetChanged()
            }
            // The add-link row shows only while there are fewer than five websites, and a null
            // user or list counts as zero: 4 links gives VISIBLE, 5 gives GONE.
            findViewById<TextView>(R.id.addNewLink).let { view ->
                view.visibility =
                    if ((it?.websiteList?.size ?: 0) < 5) View.VISIBLE else View.GONE
            }
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        findViewById<RelativeLayout>(R.id.nameContainer).setOnClickListener {
            start<EditNicknameActivity> {
                // The cast needs the user model to be Serializable; a null meData passes through
                // as a null extra.
                putExtra("user_info", sharedViewModel.meData.value as Serializable?)
            }
        }
        findViewById<RelativeLayout>(R.id.usernameContainer).setOnClickListener {
            start<EditUsernameActivity> {
                putExtra("user_info", sharedViewModel.meData.value as Serializable?)
            }
        }

        // Unlike the name and username screens, the bio screen gets no user extra.
        findViewById<ConstraintLayout>(R.id.bioContainer).setOnClickListener {
            start<EditBioActivity>()
        }

        findViewById<TextView>(R.id.addNewLink).setOnClickListener {
            start<OtherWebsiteActivity>()
        }

        // The camera icon and the avatar both open the same chooser.
        findViewById<ImageView>(R.id.changePhoto).setOnClickListener {
            selectImageDialog()
        }
        findViewById<SimpleDraweeView>(R.id.myProfile).setOnClickListener {
            selectImageDialog()
        }

        // A successful upload stores the new portrait in the session preferences and posts the
        // user into meData, which makes the observer above rebind the avatar.
        viewModel.resultData.observe(this) {
            SessionPreferences.portrait = it.portrait
            sharedViewModel.meData.postValue(it)
        }
        // Only the second element of the error pair is shown to the user.
        viewModel.errorInfo.observe(this){
            commonToast(this, it.second)
        }

        // Colours hashtags in the bio text; the search callbacks passed here do nothing.
        HashTagHelper.Creator.create(
            Color.parseColor("#406eff"),
            object : HashTagHelper.OnSearchTriggerListener {
                override fun onSearch(hashTag: String) {
                }

                override fun onSearchClosed() {
                }

                override fun onRecommendation() {
                }
            },
            null
        ).handle(findViewById<TextView>(R.id.bio))

        initAdapter()
    }


    /**
     * Starts with an empty list; the meData observer replaces it when data arrives.
     */
    private fun initAdapter(){
        adapter = OtherWebsiteAdapter(ArrayList())
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.otherWebsiteList).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.otherWebsiteList).apply {
            // The qualifier is needed because inside apply, a bare adapter would name the
            // RecyclerView's own adapter property.
            adapter = this@EditProfileActivity.adapter
        }
    }

    /**
     * Opens the gallery for a single image with no camera tile. It returns straight after the
     * pick, locks portrait, and crops to 1:1 at 500x500.
     */
    fun goPickAndCrop() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isCamera(false)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>?) {
                    // Only the first item is used; cutPath is the cropped file, and when it is
                    // null nothing is uploaded.
                    if (!result.isNullOrEmpty()) {
                        result[0]?.cutPath ?.let { viewModel.uploadAvatar(it, ::isUploadProfileLoading) }
                    }
                }

                override fun onCancel() {
                }

                override fun onSwitch(mediaOpenLevel: Int) {

                }
            })
    }

    /**
     * Reloads the profile each time the screen comes back, so changes saved in the child edit
     * screens show up here.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel.getMe()
    }

    /**
     * A chooser with two bold options and a cancel button; which is the tapped option's index in
     * the items array.
     */
    private fun selectImageDialog() {
        val dialog = AlertDialog.Builder(this)
        dialog.setNegativeButton(getString(R.string.fb_cancel), null)

        val takeImage = SpannableString(getString(R.string.fb_select_image_take))
        takeImage.setSpan(StyleSpan(Typeface.BOLD), 0, takeImage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val fromGallery = SpannableString(getString(R.string.fb_select_image_from_gallery))
        fromGallery.setSpan(StyleSpan(Typeface.BOLD), 0, fromGallery.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        dialog.setItems(arrayOf(takeImage, fromGallery)) { _, which ->
            when (which) {
                0 -> {
                    // openCamera runs inside the storage-permission callback, which itself runs
                    // inside the camera-permission callback, so both requests come first.
                    this@EditProfileActivity.requestCameraForPicPermission {
                        requestStoragePermission({
                            openCamera()
                        })
                    }
                }
                1 -> {
                    requestStoragePermission({
                        goPickAndCrop()
                    })
                }
            }
        }
        dialog.create().show()
    }

    /**
     * Same square 500x500 crop and upload path as goPickAndCrop, but takes a new photo instead of
     * picking one.
     */
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .cropImageWideHigh(500, 500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>?) {
                    if (!result.isNullOrEmpty())
                        result[0].cutPath?.let { viewModel.uploadAvatar(it, ::isUploadProfileLoading) }
                }

                override fun onCancel() {
                }

                override fun onSwitch(mediaOpenLevel: Int) {
                }
            })
    }

    /**
     * Creates the output file and keeps it in imageCropFile; when FileUtil returns null, no crop
     * is started.
     */
    private fun gotoCrop(sourceUri: Uri) {
        val cropFile = FileUtil.createImageFile(true)
        imageCropFile = cropFile
        if (cropFile != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.putExtra("crop", "true")

            // Aspect ratio is 1:1
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 500)
            intent.putExtra("outputY", 500)
            intent.putExtra("scale ", true)

            intent.putExtra("return-data", false)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            // From API 24 the system crop intent is used, with a read grant on the source; below
            // that UCrop crops to the same 1:1, 500x500 limits under its own request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(sourceUri, "image/*")
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile))
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CROP)
            } else {
                UCrop.of(sourceUri, Uri.fromFile(cropFile))
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(500, 500)
                    .start(this, REQUEST_CODE_CAPTURE_CROP_UNDER_N)
            }
        }
    }

    /**
     * A crop result is uploaded only when it is RESULT_OK with REQUEST_CODE_CAPTURE_CROP, and the
     * file sent is the one kept in imageCropFile; every other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
            REQUEST_CODE_CAPTURE_CROP -> {
                imageCropFile?.let {
                    viewModel.uploadAvatar(it.absolutePath, ::isUploadProfileLoading)
                }
            }
            }
        }
    }

    /**
     * While an upload runs, both photo views are disabled so no second pick can start, and the
     * Lottie animation is shown; ?. skips any view the layout lacks.
     */
    fun isUploadProfileLoading(isLoading: Boolean) {
        findViewById<SimpleDraweeView>(R.id.myProfile)?.isEnabled = !isLoading
        findViewById<ImageView>(R.id.changePhoto)?.isEnabled = !isLoading
        findViewById<LottieAnimationView>(R.id.loadingAnim)?.visibility = if(isLoading) View.VISIBLE else View.GONE
    }

    //Other website adapter
    class OtherWebsiteAdapter(var list: List<WebsiteData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Inflates through the system LayoutInflater without attaching, since RecyclerView adds
         * the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = OtherWebsiteViewHolder(
            DataBindingUtil.inflate<ItemOtherWebsiteBinding>(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater,
                R.layout.item_other_website,
                parent,
                false
            )
        )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The adapter is declared over the base ViewHolder, so the type check is needed before
            // reaching the item binding.
            if (holder is OtherWebsiteViewHolder) {
                val data = list[position]
                holder.binding.apply {
                    this.linkName.text = data.websiteName
                    // The text is cleared on an empty link because a recycled holder may still
                    // show the previous row's link; the hint is then built from the website name.
                    if (data.websiteLink.isEmpty()){
                        carrie.text = ""
                        carrie.hint = holder.itemView.context.getString(R.string.fb_profile_add_website_link_title, data.websiteName)
                    } else {
                        carrie.text = data.websiteLink
                    }
                }
                // The listener captures this row's data and is set again on each bind, so a
                // recycled view opens the right website.
                holder.itemView.setOnClickListener {
                    holder.itemView.context.start(EditProfileUrlActivity) { _, extrasSpec ->
                        extrasSpec.baseUrl = data.websiteBaseUrl
                        extrasSpec.websiteFieldName = data.websiteFieldName
                        extrasSpec.title = data.websiteName
                        // The username is the link with the base URL removed: base "B/" and link
                        // "B/abc" give "abc". An empty link gives "", and any exception also falls
                        // back to "".
                        extrasSpec.username = if(data.websiteLink.isEmpty()) "" else (try { data.websiteLink.replace(data.websiteBaseUrl, "") } catch (e: Exception) {""})
                        extrasSpec.websiteIcon = data.websiteIcon
                    }
                }
            }
        }

        /**
         * The count follows list, which the activity replaces as a whole.
         */
        override fun getItemCount() = list.size

    }

    /**
     * Keeps the item binding so onBindViewHolder can reach the row's views.
     */
    class OtherWebsiteViewHolder(itemView: ItemOtherWebsiteBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
    }

    override fun initViewModel(): EditProfileViewModel {
        return getActivityViewModel(EditProfileViewModel::class.java)
    }

    /**
     * Binds activity_edit_profile to the activity's view model.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_edit_profile, viewModel)
    }

    companion object {
        const val REQUEST_STORAGE_PERMISSION: Int = 1
        const val REQUEST_CODE_CAPTURE_CROP: Int = 4
        const val REQUEST_CODE_CAPTURE_CROP_UNDER_N: Int = 5
        const val REQUEST_CODE_ALBUM: Int = 5
        const val REQUEST_CODE_OPINION: Int = 6
    }
}
