// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): the constants the app reads.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;
    public static final int CONNECTION_STATE_FAILED = 5;

    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    public static final int REMOTE_VIDEO_STATE_STARTING = 1;
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;
    public static final int REMOTE_VIDEO_STATE_FROZEN = 3;
    public static final int REMOTE_VIDEO_STATE_FAILED = 4;

    public static final int REMOTE_VIDEO_STATE_REASON_INTERNAL = 0;
    // The reasons that put a remote video on pause (the app's other screens list them as 5, 6, 7).
    public static final int REMOTE_VIDEO_STATE_REASON_VIDEO_STOPPED = 5;
    public static final int REMOTE_VIDEO_STATE_REASON_VIDEO_FREEZED = 6;
    public static final int REMOTE_VIDEO_STATE_REASON_VIDEO_FAILED = 7;

    public static final int REMOTE_AUDIO_STATE_STOPPED = 0;
    public static final int REMOTE_AUDIO_STATE_STARTING = 1;
    public static final int REMOTE_AUDIO_STATE_DECODING = 2;

    public static final int USER_OFFLINE_QUIT = 0;

    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
}
