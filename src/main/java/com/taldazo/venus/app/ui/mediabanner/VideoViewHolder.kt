/*
 * Binds a banner page to a GSY video player. onBind configures the holder's option builder with
 * the item's URL, play tag and position, builds it into the bound player, hides the title and back
 * controls and loads the cover image. The fullscreen button opens the player in window fullscreen.
 * Callbacks clear GSYVideoManager's global mute flag on prepare when not fullscreen, and on
 * entering and leaving fullscreen. getPlayer exposes the bound player to callers.
 */
package com.taldazo.venus.app.ui.mediabanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.videoplayer.SampleCoverVideo
import com.taldazo.venus.databinding.BannerVideoBinding
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoViewHolder constructor(val binding: BannerVideoBinding): RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Every holder shares this tag, so only the play position passed with it tells their
         * players apart.
         */
        const val TAG = "viewpager2_video_player_tag"
    }

    /**
     * Created once per holder and reused on each bind; every bind overwrites its settings before
     * build.
     */
    private val gsyVideoOptionBuilder by lazy{
        GSYVideoOptionBuilder()
    }

    fun onBind(position: Int, videoModel: VideoMultyItem) {
        val videoUrl = videoModel.url 
        val coverUrl = videoModel.coverUrl

        
        gsyVideoOptionBuilder
            .setIsTouchWiget(false)
            .setUrl(videoUrl)
            .setVideoTitle("")
            .setCacheWithPlay(true)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setPlayTag(TAG)
            .setMapHeadData(mapOf())
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setPlayPosition(position)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    if (!binding.videoItemPlayer.isIfCurrentIsFullscreen) {
                        GSYVideoManager.instance().isNeedMute = false
                    }
                    
                }
                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    GSYVideoManager.instance().isNeedMute = false
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                    GSYVideoManager.instance().isNeedMute = false

                    // In fullscreen the visible player is currentPlayer, not videoItemPlayer, so
                    // the title goes onto it from the first callback argument.
                    binding.videoItemPlayer.currentPlayer.titleTextView.text = objects[0] as String
                }
            }).build(binding.videoItemPlayer)

        // Done after build, which applies the builder's settings to the player.
        binding.videoItemPlayer.titleTextView.visibility = View.GONE
        binding.videoItemPlayer.backButton.visibility = View.GONE

        binding.videoItemPlayer.fullscreenButton.setOnClickListener {
            resolveFullBtn(binding.videoItemPlayer)
        }
        
        binding.videoItemPlayer.loadCoverImage(coverUrl, R.drawable.bg_video_text_black)
    }

    private fun resolveFullBtn(standardGSYVideoPlayer: StandardGSYVideoPlayer) {
        // The two flags ask GSY to hide the action bar and the status bar while fullscreen.
        standardGSYVideoPlayer.startWindowFullscreen(binding.videoItemPlayer.context, true, true)
    }

    fun getPlayer() : SampleCoverVideo {
        return binding.videoItemPlayer
    }
}
