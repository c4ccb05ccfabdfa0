// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): an engine without media. It keeps the
// settings it is given, answers joinChannel with onJoinChannelSuccess and leaveChannel with
// onLeaveChannel (both posted to the main thread, as the SDK reports from its own thread), and reports
// remote users that a test adds with simulateRemoteUserJoined to the channel joined (leaving it drops them).
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> remoteUsers = new LinkedHashSet<>();
    private final Map<Integer, VideoCanvas> remoteCanvases = new LinkedHashMap<>();

    private String channelName;
    private String token;
    private int localUid;
    private long joinTime;
    private int channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private ClientRoleOptions clientRoleOptions;
    private boolean videoEnabled, audioEnabled = true, localVideoEnabled = true, localAudioEnabled = true;
    private boolean localAudioMuted, remoteAudioMuted, remoteVideoMuted, previewing, frontCamera = true;
    private boolean beautyEnabled, speakerphone, dualStream;
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration encoderConfiguration;
    private CameraCapturerConfiguration cameraConfiguration;
    private BeautyOptions beautyOptions;

    protected RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        if (handler != null) handlers.add(handler);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // One engine per app: a new app (each test's fresh application) gets its own, not the last one's channel and handler.
        if (instance == null || instance.context != context) instance = new RtcEngine(context, appId, handler);
        return instance;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        RtcEngine engine = create(config.mContext, config.mAppId, config.mEventHandler);
        engine.channelProfile = config.mChannelProfile;
        return engine;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.leaveChannel();
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private interface Event { void deliver(IRtcEngineEventHandler h); }

    /**
     * Only the join, leave and remote-user events are ever posted here; the SDK's periodic
     * callbacks such as onRtcStats, onNetworkQuality and onRemoteVideoStats, and the token-expiry
     * callbacks, never arrive.
     */
    private void post(Event event) {
        mainHandler.post(() -> {
            for (IRtcEngineEventHandler h : handlers) event.deliver(h);
        });
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinTime);
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) return -Constants.ERR_INVALID_ARGUMENT;
        if (this.channelName != null) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        this.token = token;
        this.channelName = channelName;
        this.localUid = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        this.joinTime = System.currentTimeMillis();
        final String channel = channelName;
        final int self = localUid;
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, 0));
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        post(h -> h.onJoinChannelSuccess(channel, self, 0));
        for (int remote : remoteUsers) reportRemoteUserJoined(remote);
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channelName == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        stats.users = remoteUsers.size() + 1;
        channelName = null;
        token = null;
        remoteUsers.clear();
        remoteCanvases.clear();
        post(h -> h.onLeaveChannel(stats));
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        return 0;
    }

    public synchronized int renewToken(String token) {
        if (token == null || token.isEmpty()) return -Constants.ERR_INVALID_ARGUMENT;
        this.token = token;
        return 0;
    }

    /** Test hook: a remote user (host, co-host or call partner) is in the channel with audio and video. */
    public synchronized void simulateRemoteUserJoined(int uid) {
        if (remoteUsers.add(uid) && channelName != null) reportRemoteUserJoined(uid);
    }

    private void reportRemoteUserJoined(int uid) {
        final int at = elapsed();
        post(h -> h.onUserJoined(uid, at));
        if (!remoteAudioMuted) {
            post(h -> h.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_STARTING, 0, at));
            post(h -> h.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_DECODING, 0, at));
        }
        if (!remoteVideoMuted) {
            post(h -> h.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STARTING, 0, at));
            // The decoded size is always 720 by 1280 here, whatever the remote user sends, where
            // the SDK reports the actual frame size.
            post(h -> h.onFirstRemoteVideoDecoded(uid, 720, 1280, at));
            post(h -> h.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_DECODING, 0, at));
        }
    }

    /** The channel joined, or null. */
    public synchronized String getChannelName() { return channelName; }

    public synchronized int getClientRole() { return clientRole; }

    /** Whether the front camera captures (switchCamera toggles it). */
    public synchronized boolean isFrontCamera() { return frontCamera; }

    /** The canvas the app set up for a remote user, or null. */
    public synchronized VideoCanvas getRemoteCanvas(int uid) { return remoteCanvases.get(uid); }

    public synchronized int setChannelProfile(int profile) { channelProfile = profile; return 0; }

    public synchronized int setClientRole(int role) { return setClientRole(role, null); }

    public synchronized int setClientRole(int role, ClientRoleOptions options) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) return -Constants.ERR_INVALID_ARGUMENT;
        clientRole = role;
        clientRoleOptions = options;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) { return 0; }

    public int setParameters(String parameters) { return 0; }

    public synchronized int enableDualStreamMode(boolean enabled) { dualStream = enabled; return 0; }

    /**
     * Only a flag here: with video disabled, reportRemoteUserJoined still posts the remote video
     * events, where the SDK sends none.
     */
    public synchronized int enableVideo() { videoEnabled = true; return 0; }

    public synchronized int disableVideo() { videoEnabled = false; return 0; }

    public synchronized int enableAudio() { audioEnabled = true; return 0; }

    public synchronized int disableAudio() { audioEnabled = false; return 0; }

    public synchronized int enableLocalVideo(boolean enabled) { localVideoEnabled = enabled; return 0; }

    public synchronized int enableLocalAudio(boolean enabled) { localAudioEnabled = enabled; return 0; }

    public synchronized int muteLocalAudioStream(boolean muted) { localAudioMuted = muted; return 0; }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) { remoteAudioMuted = muted; return 0; }

    public synchronized int muteAllRemoteVideoStreams(boolean muted) { remoteVideoMuted = muted; return 0; }

    public synchronized int startPreview() { previewing = true; return 0; }

    public synchronized int stopPreview() { previewing = false; return 0; }

    public synchronized int switchCamera() { frontCamera = !frontCamera; return 0; }

    public synchronized int setupLocalVideo(VideoCanvas canvas) { localCanvas = canvas; return 0; }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) return -Constants.ERR_INVALID_ARGUMENT;
        if (canvas.view == null) remoteCanvases.remove(canvas.uid); else remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { encoderConfiguration = config; return 0; }

    public synchronized int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        cameraConfiguration = config;
        frontCamera = config.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        return 0;
    }

    public synchronized int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public synchronized int setLocalRenderMode(int renderMode, int mirrorMode) {
        if (localCanvas != null) { localCanvas.renderMode = renderMode; localCanvas.mirrorMode = mirrorMode; }
        return 0;
    }

    public synchronized int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        VideoCanvas canvas = remoteCanvases.get(uid);
        if (canvas != null) { canvas.renderMode = renderMode; canvas.mirrorMode = mirrorMode; }
        return 0;
    }

    public synchronized int setLocalVideoMirrorMode(int mode) {
        if (localCanvas != null) localCanvas.mirrorMode = mode;
        return 0;
    }

    /**
     * Returns 0 but no onAudioVolumeIndication is ever posted, unlike the SDK, which reports at
     * the interval given.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) { return 0; }

    public synchronized int setEnableSpeakerphone(boolean enabled) { speakerphone = enabled; return 0; }

    public int adjustPlaybackSignalVolume(int volume) { return volume < 0 || volume > 400 ? -Constants.ERR_INVALID_ARGUMENT : 0; }

    /** No media here: the mixing file is not played. */
    public int startAudioMixing(String filePath, boolean loopback, int cycle) { return filePath == null ? -Constants.ERR_INVALID_ARGUMENT : 0; }
}
