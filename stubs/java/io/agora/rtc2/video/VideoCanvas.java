// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): where a local or remote video is shown.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int mirrorMode;
    public int uid;

    public VideoCanvas(View view) {
        this(view, RENDER_MODE_HIDDEN, 0);
    }

    public VideoCanvas(View view, int renderMode, int uid) {
        this(view, renderMode, 0, uid);
    }

    public VideoCanvas(View view, int renderMode, int mirrorMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
        this.uid = uid;
    }
}
