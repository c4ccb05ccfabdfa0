/*
 * The constructor builds every overlay in code and stacks it above a container for the RTC
 * surface, so each child added later draws on top of the earlier ones. State flags for the user,
 * host, grid mode, cleared screen, mute, extension and raise hand are kept in fields.
 * showUserViews, setExtensionUIVisible and changeRaiseHandUI recompute visibility from those
 * flags, so a badge hidden by one mode returns correctly when that mode ends. While zoomed, the
 * surface moves from the container into the card itself, and removeLiveVideoSurfaceView clears it
 * from either place. Zoom changes are reported to the shared view model, and every tap goes to the
 * single OnLiveVideoViewListener.
 */
package com.taldazo.venus.app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.taldazo.venus.R;
import com.taldazo.venus.VenusApp;
import com.taldazo.venus.base.SharedViewModel;
import com.taldazo.venus.model.ExtensionStatusData;
import com.taldazo.venus.model.event.LiveUserInfo;

import java.util.List;

import kotlin.Triple;

/**
 * One video card of a live or call: the user's RTC surface with its overlays (name and mute badge,
 * hang-up button, loading, paused cover, camera-off avatar, raise-hand slot, speaking border,
 * extension badge). Empty cards (no liveUserInfo) show the raise-hand slot instead of a user.
 */
public class LiveRelativeLayout extends RelativeLayout {

    /** Taps on a card and on its overlay buttons. */
    public interface OnLiveVideoViewListener {
        /**
         * Whole-card tap; the card itself is passed so the listener can tell which card of a grid
         * was hit.
         */
        void onLiveVideoClick(@NonNull LiveRelativeLayout liveRl);

        /**
         * Fired only while the raise-hand slot is enabled, so never in the raise_hand_cannot
         * state.
         */
        void onRaiseHandClick();

        /**
         * Sent only when the card has a user, and carries that user.
         */
        void onHangUPClick(@NonNull LiveUserInfo liveUserInfo);

        /**
         * Comes from a tap on the name, and only when the card has a user.
         */
        void onProfileClick(@NonNull LiveUserInfo liveUserInfo);
    }

    /**
     * These are the three states changeRaiseHandUI accepts; any other string is treated like
     * raise_hand_can.
     */
    public static final String RAISE_HAND_CAN = "raise_hand_can";
    public static final String RAISE_HAND_DOING = "raise_hand_doing";
    public static final String RAISE_HAND_CANNOT = "raise_hand_cannot";

    private final FrameLayout surfaceContainer;
    private final ImageView audioView;
    private final TextView pauseView;
    private final ProgressBar loadingView;
    private final TextView raiseHandView;
    private final LinearLayout userView;
    private final TextView nameView;
    private final ImageView muteView;
    private final ImageView hangUpView;
    private final TextView hostView;
    private final TextView extensionView;
    /**
     * Used as the card's foreground so the speaking border draws above the video and every
     * overlay; its fill stays transparent and only the stroke colour changes.
     */
    private final GradientDrawable speakingBorder = new GradientDrawable();

    /**
     * Normally a child of surfaceContainer; while zoomed it is a direct child of the card.
     */
    @Nullable
    private SurfaceView liveVideoSurfaceView;
    @Nullable
    private LiveUserInfo liveUserInfo;
    @Nullable
    private OnLiveVideoViewListener onLiveVideoViewListener;
    private boolean isHost = false;
    private boolean videoViewMode = false;
    /**
     * Set by initUserView or viewRebuild(true); the name, hang-up and host badges only show while
     * it is true.
     */
    private boolean multiView = false;
    private boolean showRaiseHand = false;
    private boolean canHangUp = false;
    /**
     * The extension badge needs both this and extensionConnected, see setExtensionUIVisible.
     */
    private boolean extensionSwitch = false;
    private boolean extensionConnected = false;
    /**
     * While true, showUserViews and the badge setters keep the name, hang-up, host and extension
     * badges hidden.
     */
    private boolean screenClear = false;
    /**
     * 1 means muted; it is stored so showUserViews can restore the mute badge after the overlays
     * are rebuilt.
     */
    private int muteState = 0;

    public LiveRelativeLayout(Context context) {
        this(context, null);
    }

    public LiveRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Shared padding unit of 6dp, for example 18 px at density 3.
        int pad = (int) (6 * density);

        // Added first so that it, and the surface inside it, draw under every overlay added below.
        surfaceContainer = new FrameLayout(context);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Camera-off cover; setLiveUserInfo loads the user's portrait into it.
        audioView = new ImageView(context);
        audioView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        audioView.setBackgroundColor(Color.parseColor("#282F3F"));
        audioView.setVisibility(GONE);
        addView(audioView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pauseView = new TextView(context);
        pauseView.setText(R.string.fb_live_paused);
        pauseView.setTextColor(Color.WHITE);
        pauseView.setGravity(Gravity.CENTER);
        pauseView.setBackgroundColor(Color.parseColor("#99000000"));
        pauseView.setVisibility(GONE);
        addView(pauseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams((int) (32 * density), (int) (32 * density));
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);

        raiseHandView = new TextView(context);
        raiseHandView.setTextColor(Color.WHITE);
        raiseHandView.setGravity(Gravity.CENTER);
        raiseHandView.setPadding(pad * 2, pad, pad * 2, pad);
        raiseHandView.setVisibility(GONE);
        LayoutParams raiseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        raiseParams.addRule(CENTER_IN_PARENT);
        addView(raiseHandView, raiseParams);
        // The enabled check keeps a disabled slot (raise_hand_cannot) from reporting clicks.
        raiseHandView.setOnClickListener(v -> {
            if (onLiveVideoViewListener != null && raiseHandView.isEnabled()) onLiveVideoViewListener.onRaiseHandClick();
        });

        userView = new LinearLayout(context);
        userView.setOrientation(LinearLayout.HORIZONTAL);
        userView.setGravity(Gravity.CENTER_VERTICAL);
        userView.setPadding(pad, pad, pad, pad);
        userView.setVisibility(GONE);
        LayoutParams userParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userParams.addRule(ALIGN_PARENT_BOTTOM);
        userParams.addRule(ALIGN_PARENT_START);
        addView(userView, userParams);
        muteView = new ImageView(context);
        muteView.setImageResource(R.drawable.live_mute_close);
        muteView.setVisibility(GONE);
        userView.addView(muteView, new LinearLayout.LayoutParams((int) (14 * density), (int) (14 * density)));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(12);
        nameView.setMaxLines(1);
        nameView.setPadding(pad / 2, 0, 0, 0);
        userView.addView(nameView);
        // Name taps open the profile only when a user is set; an empty card ignores them.
        nameView.setOnClickListener(v -> {
            if (onLiveVideoViewListener != null && liveUserInfo != null) onLiveVideoViewListener.onProfileClick(liveUserInfo);
        });

        hangUpView = new ImageView(context);
        hangUpView.setImageResource(R.drawable.ic_live_hang_up);
        hangUpView.setPadding(pad, pad, pad, pad);
        hangUpView.setVisibility(GONE);
        LayoutParams hangParams = new LayoutParams((int) (32 * density), (int) (32 * density));
        hangParams.addRule(ALIGN_PARENT_TOP);
        hangParams.addRule(ALIGN_PARENT_END);
        addView(hangUpView, hangParams);
        hangUpView.setOnClickListener(v -> {
            if (onLiveVideoViewListener != null && liveUserInfo != null) onLiveVideoViewListener.onHangUPClick(liveUserInfo);
        });

        hostView = new TextView(context);
        hostView.setText(R.string.fb_live_host);
        hostView.setTextColor(Color.WHITE);
        hostView.setTextSize(10);
        hostView.setPadding(pad, pad / 2, pad, pad / 2);
        hostView.setVisibility(GONE);
        LayoutParams hostParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hostParams.addRule(ALIGN_PARENT_TOP);
        hostParams.addRule(ALIGN_PARENT_START);
        addView(hostView, hostParams);

        extensionView = new TextView(context);
        extensionView.setTextColor(Color.WHITE);
        extensionView.setTextSize(10);
        extensionView.setPadding(pad, pad / 2, pad, pad / 2);
        extensionView.setVisibility(GONE);
        LayoutParams extensionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extensionParams.addRule(ALIGN_PARENT_BOTTOM);
        extensionParams.addRule(ALIGN_PARENT_END);
        addView(extensionView, extensionParams);

        // The transparent stroke reserves the 2dp border from the start; changeAudioState only
        // swaps its colour.
        speakingBorder.setColor(Color.TRANSPARENT);
        speakingBorder.setStroke((int) (2 * density), Color.TRANSPARENT);
        setForeground(speakingBorder);

        // Taps on the card that no overlay consumed reach the listener here.
        setOnClickListener(v -> {
            if (onLiveVideoViewListener != null) onLiveVideoViewListener.onLiveVideoClick(this);
        });
    }

    public void setOnLiveVideoViewListener(@Nullable OnLiveVideoViewListener listener) {
        this.onLiveVideoViewListener = listener;
    }

    // ---- the RTC surface ----

    @Nullable
    public SurfaceView getLiveVideoSurfaceView() {
        return liveVideoSurfaceView;
    }

    /** Puts the surface into the card, replacing the one shown before. */
    public void setLiveVideoSurfaceView(@Nullable SurfaceView surfaceView) {
        // For the same surface there is nothing to do, so the live video is not detached and
        // reattached.
        if (liveVideoSurfaceView == surfaceView) return;
        // Clears the previous surface from whichever place it sits in.
        removeLiveVideoSurfaceView();
        liveVideoSurfaceView = surfaceView;
        if (surfaceView != null) {
            // A view can have only one parent, and addView throws if it already has one, so the
            // surface is first taken off wherever it is.
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            if (parent != null) parent.removeView(surfaceView);
            surfaceContainer.addView(surfaceView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeLiveVideoSurfaceView() {
        // While zoomed, the surface is a direct child of the card, so it is removed from there;
        // the container is emptied for the normal case.
        if (liveVideoSurfaceView != null && liveVideoSurfaceView.getParent() == this) removeView(liveVideoSurfaceView);
        surfaceContainer.removeAllViews();
        liveVideoSurfaceView = null;
    }

    public void setCardSurfaceContainerVisible(boolean visible) {
        surfaceContainer.setVisibility(visible ? VISIBLE : GONE);
        // Hiding the container would also hide the surface, so the surface moves into the card at
        // index 0: below all overlays but still drawn.
        if (!visible && liveVideoSurfaceView != null && liveVideoSurfaceView.getParent() == surfaceContainer) {
            // the zoomed surface is drawn by the card itself, outside the container
            surfaceContainer.removeView(liveVideoSurfaceView);
            addView(liveVideoSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (visible && liveVideoSurfaceView != null && liveVideoSurfaceView.getParent() == this) {
            removeView(liveVideoSurfaceView);
            surfaceContainer.addView(liveVideoSurfaceView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Rounds the card's corners (the small picture-in-picture card of a call). */
    public void setCardViewCorner() {
        // 8dp, for example 24 px at density 3; the outline reads the view's size each time it is
        // computed, so the rounding follows resizes.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    // ---- the user on the card ----

    @Nullable
    public LiveUserInfo getLiveUserInfo() {
        return liveUserInfo;
    }

    public void setLiveUserInfo(@Nullable LiveUserInfo liveUserInfo) {
        this.liveUserInfo = liveUserInfo;
        // An empty card shows an empty name.
        nameView.setText(liveUserInfo == null ? "" : liveUserInfo.getNickname());
        if (liveUserInfo != null) {
            // Only a user hides the slot; clearing the user leaves the slot for showRaiseHandUI or
            // changeRaiseHandUI to show.
            raiseHandView.setVisibility(GONE);
            // The portrait is loaded even while the camera is on, so the cover is ready when
            // callAudioView(true) shows it.
            Glide.with(this).load(liveUserInfo.getPortrait()).into(audioView);
        }
    }

    public boolean isHost() {
        return isHost;
    }

    /**
     * Only records the flag; showHost also updates the host badge.
     */
    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean getVideoViewMode() {
        return videoViewMode;
    }

    /**
     * True while the card is zoomed to fill the screen. A change is told to the live screen
     * (SharedViewModel.liveVideoViewLiveData: zoomed, the card's user is the host, the user's id).
     */
    public void setVideoViewMode(boolean videoViewMode) {
        // An unchanged mode posts nothing, so observers see each switch once.
        if (this.videoViewMode == videoViewMode) return;
        this.videoViewMode = videoViewMode;
        // postValue delivers later on the main thread, and several posts made before delivery
        // arrive as the last one; the id is null for an empty card.
        VenusApp.Companion.getAppInstance().getAppViewModelProvider().get(SharedViewModel.class).getLiveVideoViewLiveData()
                .postValue(new Triple<>(videoViewMode, isHost, liveUserInfo == null ? null : liveUserInfo.getUserId()));
    }

    /**
     * Shows the user's name badge; canHangUp adds the button that ends this user's co-hosting (the
     * host on every co-host card, a co-host on its own card).
     */
    public void initUserView(boolean canHangUp) {
        // Also switches the card into grid mode, so the badges can show at once.
        this.canHangUp = canHangUp;
        multiView = true;
        showUserViews();
    }

    /** Rebuilds the overlays for a grid of several cards (true) or one full-screen card (false). */
    public void viewRebuild(boolean multiView) {
        this.multiView = multiView;
        if (multiView) {
            showUserViews();
        } else {
            // A single full-screen card keeps only its video.
            hideAllChildView();
        }
    }

    private void showUserViews() {
        boolean hasUser = liveUserInfo != null;
        // The name badge needs a user, grid mode and a screen that is not cleared.
        userView.setVisibility(hasUser && multiView && !screenClear ? VISIBLE : GONE);
        // The hang-up button also needs canHangUp and never shows on the host's card; the host's
        // card hides it even with canHangUp true.
        hangUpView.setVisibility(hasUser && multiView && canHangUp && !isHost && !screenClear ? VISIBLE : GONE);
        // The mute badge sits inside userView, so it only appears when the name badge does.
        muteView.setVisibility(muteState == 1 ? VISIBLE : GONE);
        hostView.setVisibility(isHost && multiView && !screenClear ? VISIBLE : GONE);
        // The extension badge has its own rule, shared with the extension setters.
        setExtensionUIVisible();
    }

    /** Leaves only the video: every overlay of the card is hidden. */
    public void hideAllChildView() {
        // multiView and the other flags are left untouched, so a later showUserViews or
        // liveUIScreenStateChanged(false) in grid mode can bring the badges back.
        userView.setVisibility(GONE);
        hangUpView.setVisibility(GONE);
        hostView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        pauseView.setVisibility(GONE);
        raiseHandView.setVisibility(GONE);
        audioView.setVisibility(GONE);
        extensionView.setVisibility(GONE);
    }

    public void showHost(boolean show) {
        isHost = show;
        // Unlike showUserViews, this ignores grid mode.
        hostView.setVisibility(show && !screenClear ? VISIBLE : GONE);
    }

    public void loading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void showPause() {
        pauseView.setVisibility(VISIBLE);
    }

    public void hidePause() {
        pauseView.setVisibility(GONE);
        // Resuming also drops any loading spinner.
        loadingView.setVisibility(GONE);
    }

    /** With the camera off (true) the user's portrait covers the video. */
    public void callAudioView(boolean audioOnly) {
        audioView.setVisibility(audioOnly ? VISIBLE : GONE);
    }

    /** A border marks the card while its user is speaking. */
    public void changeAudioState(boolean speaking) {
        // setStroke takes the width and the colour together, so the width is given again;
        // invalidate redraws the foreground.
        speakingBorder.setStroke((int) (2 * getResources().getDisplayMetrics().density),
                speaking ? Color.parseColor("#7DD3FC") : Color.TRANSPARENT);
        invalidate();
    }

    /** 1: the user's microphone is muted. */
    public void changeMuteState(int mute) {
        changeMuteState(mute, true);
    }

    /** showUser false changes only the badge, leaving the name badge as it is. */
    public void changeMuteState(int mute, boolean showUser) {
        muteState = mute;
        // The badge follows the value at once; with showUser true, the name badge may also come
        // back, under the same user, grid and screen rules as showUserViews.
        muteView.setVisibility(mute == 1 ? VISIBLE : GONE);
        if (showUser && liveUserInfo != null && multiView && !screenClear) userView.setVisibility(VISIBLE);
    }

    // ---- raise hand ----

    public void showRaiseHandUI(boolean show) {
        showRaiseHand = show;
        // A card with a user never shows the slot, whatever show is.
        raiseHandView.setVisibility(show && liveUserInfo == null ? VISIBLE : GONE);
    }

    /** One of raise_hand_can, raise_hand_doing, raise_hand_cannot. */
    public void changeRaiseHandUI(@NonNull String state) {
        // The default branch covers raise_hand_can and any unknown value.
        switch (state) {
            case RAISE_HAND_DOING:
                raiseHandView.setText(R.string.fb_live_raise_hand_waiting);
                raiseHandView.setEnabled(true);
                break;
            case RAISE_HAND_CANNOT:
                // In the cannot state the text is cleared and clicks are refused; the slot is also
                // hidden below.
                raiseHandView.setText("");
                raiseHandView.setEnabled(false);
                break;
            default:
                raiseHandView.setText(R.string.fb_live_raise_hand);
                raiseHandView.setEnabled(true);
                break;
        }
        // For example, with showRaiseHand true, no user and raise_hand_doing, the waiting text is
        // visible; the same case with a user, or with raise_hand_cannot, is gone.
        raiseHandView.setVisibility(showRaiseHand && liveUserInfo == null && !RAISE_HAND_CANNOT.equals(state) ? VISIBLE : GONE);
    }

    // ---- extension (toy) badge ----

    public void changeExtensionSettings(boolean extensionSwitch) {
        this.extensionSwitch = extensionSwitch;
        setExtensionUIVisible();
    }

    public void changeExtensionConnect(boolean extensionSwitch, @Nullable List<ExtensionStatusData> statusList) {
        boolean connected = false;
        if (statusList != null) {
            // Any one connected entry is enough; a null or empty list counts as not connected.
            for (ExtensionStatusData data : statusList) {
                if (data.isConnected()) connected = true;
            }
        }
        // This can only clear the switch: a false switch stays false here, and only
        // changeExtensionSettings turns it back on.
        this.extensionSwitch = this.extensionSwitch && extensionSwitch;
        extensionConnected = connected;
        setExtensionUIVisible();
    }

    /** The badge shows on a user's card while the live's extension is on and a toy is connected. */
    public void setExtensionUIVisible() {
        extensionView.setText(R.string.fb_live_extension_connected);
        // For example, the badge shows with the switch on, a toy connected, a user on the card and
        // the screen not cleared; if any one of these is missing it is gone.
        extensionView.setVisibility(extensionSwitch && extensionConnected && liveUserInfo != null && !screenClear ? VISIBLE : GONE);
    }

    /** The badge pulses while a toy plays. */
    public void updateExtensionAnimState(boolean playing) {
        // Dimmed to 0.6 while playing, full opacity otherwise.
        extensionView.setAlpha(playing ? 0.6f : 1f);
    }

    // ---- screen modes ----

    /** Leaves the zoomed state, back to a card of the grid. */
    public void resetVideoScreenMode() {
        if (videoViewMode) {
            // The surface goes back into the container before the mode flag changes, so the
            // zoom-off report follows the move.
            setCardSurfaceContainerVisible(true);
            setVideoViewMode(false);
        }
        // Runs whether or not the card was zoomed, leaving the surface at its default z-order.
        if (liveVideoSurfaceView != null) liveVideoSurfaceView.setZOrderMediaOverlay(false);
    }

    /** A cleared screen (true) hides the card's badges and leaves the video. */
    public void liveUIScreenStateChanged(boolean isScreen) {
        screenClear = isScreen;
        // Only the badges are hidden; the loading spinner, pause cover, camera-off cover and
        // raise-hand slot stay as they are.
        if (isScreen) {
            userView.setVisibility(GONE);
            hangUpView.setVisibility(GONE);
            hostView.setVisibility(GONE);
            extensionView.setVisibility(GONE);
        } else if (multiView) {
            showUserViews();
        }
    }
}
