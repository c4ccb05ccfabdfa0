// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by Maven Central, ijkplayer-based): a video player
// view over android.widget.VideoView. Controls are built in code: a cover area (setThumbImageView), a top bar with
// back button and title, a start/pause button in the middle, a bottom bar with progress and fullscreen button.
// startWindowFullscreen puts a copy of the player over the whole activity and continues the video there; its back or
// fullscreen button brings it back. One player plays at a time (GSYVideoManager).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.HashMap;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected VideoView mVideoView;
    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected SeekBar mProgressBar;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected String mOriginUrl;
    protected String mTitle = "";
    protected boolean mCache;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected long mSeekOnStart;

    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYBaseVideoPlayer fullPlayer;
    private GSYBaseVideoPlayer smallPlayer;
    private boolean hidActionBar;
    private boolean setFullscreenFlag;
    private boolean userSeeking;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING && mVideoView != null && !userSeeking) {
                int duration = mVideoView.getDuration();
                if (duration > 0) {
                    mProgressBar.setProgress((int) (1000L * mVideoView.getCurrentPosition() / duration));
                }
            }
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Builds the video surface and the controls. */
    protected void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int icon = (int) (40 * density);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(this::onVideoPrepared);
        mVideoView.setOnCompletionListener(mp -> onVideoCompletion());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            onVideoError(what, extra);
            return true;
        });

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                quitFullscreen();
            }
        });
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(icon, icon));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams((int) (56 * density), (int) (56 * density), Gravity.CENTER));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(1000);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                int duration = mVideoView.getDuration();
                if (duration > 0 && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                    mVideoView.seekTo((int) ((long) duration * seekBar.getProgress() / 1000));
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, GSYBaseVideoPlayer.this);
                    }
                }
            }
        });
        mBottomContainer.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                quitFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mBottomContainer.addView(mFullscreenButton, new LinearLayout.LayoutParams(icon, icon));
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    // ---- set-up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /** Sets the video to play (not yet started); a different url stops what this player played. */
    public boolean setUp(String url, boolean cacheWithPlay, Map<String, String> mapHeadData, String title) {
        if (url != null && url.equals(mOriginUrl) && mCurrentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            release();
        }
        mOriginUrl = url;
        // Nothing here reads this flag, because VideoView streams the url directly. With this flag
        // the library's player can cache the video through its proxy while playing.
        mCache = cacheWithPlay;
        mMapHeadData = mapHeadData == null ? new HashMap<>() : new HashMap<>(mapHeadData);
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * Only stored here and copied to the fullscreen copy; no gesture code reads it. In the library
     * it turns on dragging on the video to seek or to change volume and brightness.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Like the three setters after it, this only stores the flag and passes it on to the
     * fullscreen copy. The library uses these flags for rotation with the device, the landscape
     * lock, the fullscreen animation and the lock button.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Shows view (a cover picture) over the video while it does not play. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The player shown now: the fullscreen copy while there is one, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    // ---- playing ----

    /** Starts loading and playing the video from setUp. */
    public void startPlayLogic() {
        if (mOriginUrl == null || mOriginUrl.isEmpty()) {
            setState(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.instance().setPlayer(this);
        setState(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        mVideoView.setVideoURI(Uri.parse(mOriginUrl), mMapHeadData);
        mVideoView.start();
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        applyMute(GSYVideoManager.instance().isNeedMute());
        if (mSeekOnStart > 0) {
            mVideoView.seekTo((int) mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            setState(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    private void onVideoCompletion() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    private void onVideoError(int what, int extra) {
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    private void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
                break;
            default:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                }
                startPlayLogic();
                break;
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mVideoView.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().setPlayer(this);
            mVideoView.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops the video and shows the cover again. */
    public void release() {
        handler.removeCallbacks(progressTask);
        mVideoView.stopPlayback();
        mediaPlayer = null;
        setState(CURRENT_STATE_NORMAL);
    }

    /** Sound off (true) or on for the video playing in this player. */
    public void applyMute(boolean mute) {
        if (mediaPlayer != null) {
            try {
                float volume = mute ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
                // the player was released
            }
        }
    }

    protected void setState(int state) {
        mCurrentState = state;
        boolean showCover = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_PREPAREING;
        mThumbImageViewLayout.setVisibility(showCover ? VISIBLE : INVISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            handler.post(progressTask);
        }
        if (state == CURRENT_STATE_NORMAL) {
            mProgressBar.setProgress(0);
        }
    }

    // ---- fullscreen ----

    /**
     * Shows a copy of this player over the whole activity (hiding the action bar and/or the status bar when asked)
     * and continues the video there. Returns the fullscreen player.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || fullPlayer != null) {
            return fullPlayer;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full = newInstance(activity);
        if (content == null || full == null) {
            return null;
        }
        full.mIfCurrentIsFullscreen = true;
        full.smallPlayer = this;
        full.setPlayTag(mPlayTag);
        full.setPlayPosition(mPlayPosition);
        full.setIsTouchWiget(mIsTouchWiget);
        full.setRotateViewAuto(mRotateViewAuto);
        full.setLockLand(mLockLand);
        full.setShowFullAnimation(mShowFullAnimation);
        full.setNeedLockFull(mNeedLockFull);
        full.setVideoAllCallBack(mVideoAllCallBack);
        full.setUp(mOriginUrl, mCache, mMapHeadData, mTitle);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.hidActionBar = true;
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.setFullscreenFlag = true;
        }
        fullPlayer = full;
        boolean wasPlaying = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING;
        if (wasPlaying) {
            full.setSeekOnStart(mVideoView.getCurrentPosition());
            release();
            full.startPlayLogic();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Closes the fullscreen copy; the video goes on in the player it came from. */
    protected void quitFullscreen() {
        GSYBaseVideoPlayer small = smallPlayer;
        if (small == null) {
            return;
        }
        Activity activity = findActivity(getContext());
        boolean wasPlaying = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING;
        long position = mVideoView.getCurrentPosition();
        release();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (activity != null) {
            if (hidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
            if (setFullscreenFlag) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        small.fullPlayer = null;
        smallPlayer = null;
        if (wasPlaying) {
            small.setSeekOnStart(position);
            small.startPlayLogic();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, small);
        }
    }

    private GSYBaseVideoPlayer newInstance(Context context) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            try {
                return getClass().getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e2) {
                return null;
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }
}
