// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven Central): the one place that knows which
// player is playing (starting another stops it) and whether sound is muted.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static GSYVideoManager instance;
    private boolean needMute;
    private WeakReference<GSYBaseVideoPlayer> playing = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Mutes or unmutes the player that plays now and the ones started later. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        GSYBaseVideoPlayer player = playing.get();
        if (player != null) {
            player.applyMute(needMute);
        }
    }

    /** The player that plays now, or null. */
    public GSYBaseVideoPlayer getPlayer() {
        return playing.get();
    }

    /** player starts playing: the one playing before stops. */
    public void setPlayer(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = playing.get();
        if (previous != null && previous != player) {
            previous.release();
        }
        playing = new WeakReference<>(player);
    }

    /** Stops whatever plays. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().playing.get();
        if (player != null) {
            player.release();
        }
        instance().playing = new WeakReference<>(null);
    }
}
