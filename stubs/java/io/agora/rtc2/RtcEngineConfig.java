// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): the configuration RtcEngine.create takes.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public int mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
    public int mAudioScenario;
    public int mAreaCode = -1;
}
