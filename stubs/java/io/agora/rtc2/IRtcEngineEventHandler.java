// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): the engine's event callbacks.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public static class LocalVideoStats {
        public int encodedFrameWidth;
        public int encodedFrameHeight;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
    }

    public static class RemoteAudioStats {
        public int uid;
    }

    public static class LastmileProbeResult {
        public short state;
        public int rtt;
    }

    public static class AudioVolumeInfo {
        /** 0 is the local user. */
        public int uid;
        /** 0-255. */
        public int volume;
        public int vad;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onError(int err) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onRequestToken() {}
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onUserMuteAudio(int uid, boolean muted) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onLastmileQuality(int quality) {}
    public void onLastmileProbeResult(LastmileProbeResult result) {}
    public void onRtcStats(RtcStats stats) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onRemoteAudioStats(RemoteAudioStats stats) {}
}
