package com.taldazo.venus.app.live.rtc;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * The RTC engine callbacks a live or call screen receives once it registers itself with
 * VenusApp.registerEventHandler; VenusApp's one engine handler forwards each callback to every
 * registered EventHandler.
 */
public interface EventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);

    void onTokenPrivilegeWillExpire(String token);

    void onRequestToken();

    void onError(int err);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onUserMuteAudio(int uid, boolean muted);

    void onConnectionStateChanged(int state, int reason);
}
