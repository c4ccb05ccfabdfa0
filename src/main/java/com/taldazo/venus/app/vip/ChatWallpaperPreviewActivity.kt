/*
 * Shows a chosen chat wallpaper full screen and applies it to a conversation when the user
 * confirms. initData reads the intent extras, loads the image with Glide and wires the back and
 * done buttons. The done button either uploads the image or sets the wallpaper directly through
 * the view model, showing a progress bar and disabling itself while busy. initObserver reacts to
 * setChatWallpaperLD by saving the URL, posting events, closing any open PictureSelectorActivity
 * and finishing.
 */
package com.taldazo.venus.app.vip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityChatWallpaperPreviewBinding
import com.taldazo.venus.model.EditGroupEvent
import com.taldazo.venus.model.WallpaperData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.luck.picture.lib.PictureSelectorActivity

class ChatWallpaperPreviewActivity :
    BaseActivity<ChatWallpaperPreviewViewModel, ActivityChatWallpaperPreviewBinding>() {
    private var wallpaperData: WallpaperData? = null
    private var conId: String? = null
    /**
     * Taken from the "image_need_upload" extra; it picks the upload path on done and picks which
     * URL the observer saves.
     */
    private var needUpload = false
    /**
     * Set by the upload success callback and read in initObserver when needUpload is true.
     */
    var uploadUrl: String? = null
    override fun initViewModel(): ChatWallpaperPreviewViewModel {
        return getActivityViewModel(ChatWallpaperPreviewViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_chat_wallpaper_preview, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        screenName = javaClass.simpleName
        BarUtils.setStatusBarLightMode(this@ChatWallpaperPreviewActivity, false)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        //set Toolbar replace ActionBar
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        //删除标题.
        supportActionBar?.title = ""

        needUpload = intent.getBooleanExtra("image_need_upload", false)

        val selectedWallpaperData = intent.getSerializableExtra("image_local_path")

        // If the extra is missing or not a WallpaperData, finish() is requested but setup still
        // runs; wallpaperData stays null, so the done button does nothing.
        if (selectedWallpaperData != null && selectedWallpaperData is WallpaperData) {
            wallpaperData = selectedWallpaperData
            // skipMemoryCache makes each open reload from the disk cache or the source, and the
            // placeholder keeps whatever the layout's image view already shows.
            Glide.with(this)
                .load(wallpaperData!!.url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(findViewById<ImageView>(R.id.chatWallpaperImage).drawable)
                .into(findViewById<ImageView>(R.id.chatWallpaperImage))
        } else {
            finish()
        }

        conId = intent.getStringExtra("conversation_id")

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btnDone).debounceClick {
            if (wallpaperData != null) {
                if (needUpload) {
                    // A null conversation id is sent as an empty string on both paths.
                    viewModel.uploadWallpaper(conId ?: "", wallpaperData!!.url,
                        { uploadUrl ->
                            this.uploadUrl = uploadUrl
                        },
                        { show ->
                            findViewById<ProgressBar>(R.id.progress)?.visibility =
                                if (show) View.VISIBLE else View.GONE
                            findViewById<TextView>(R.id.btnDone)?.isEnabled = !show
                        })
                } else {
                    // The URL is sent only for wallpapers without an id, e.g. id "5" sends ("5",
                    // null) while a custom image with null id sends (null, url).
                    viewModel.setConversationWallpaper(
                        conId ?: "",
                        wallpaperData!!.id,
                        if (wallpaperData!!.id == null) wallpaperData!!.url else null,
                        { show ->
                            findViewById<ProgressBar>(R.id.progress)?.visibility =
                                if (show) View.VISIBLE else View.GONE
                            findViewById<TextView>(R.id.btnDone)?.isEnabled = !show
                        })
                }

            }
        }

        initObserver()

    }

    private fun initObserver() {
        viewModel.setChatWallpaperLD.observe(this) {
            // On the upload path this relies on uploadUrl being stored before this emission;
            // otherwise toString() gives the text "null".
            val wallpaperUrl = if (needUpload) uploadUrl.toString() else wallpaperData?.url.toString()

            // The URL is saved and the edit event posted only when the intent supplied a
            // conversation id.
            if (conId != null) {
                viewModel.saveWallpaperUrl(wallpaperUrl, conId ?: "") {
                    //发送修改聊天背景的global消息
                    EditGroupEvent.postEditWallpaper(wallpaperUrl)
                }
            }

            defaultEventBus.post(it)

            // Finishes the picker screens still in the app's activity list, so closing this screen
            // does not land back on the picker.
            VenusApp.getAppInstance().activityList.forEach { activity ->
                if (activity is PictureSelectorActivity) {
                    activity.finish()
                }
            }

            finish()
        }

        viewModel.errorInfo.observe(this) {
            // The second item of the pair is the message shown; the !! throws if a null value is
            // emitted.
            commonToast(this@ChatWallpaperPreviewActivity, it!!.second)
        }
    }


}
