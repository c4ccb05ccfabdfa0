// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by Maven Central): a parsed SVGA animation:
// its view box, frame rate, frame count, the bitmaps and, per sprite, each frame's alpha, layout and transform.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {
    /** Frames per second. */
    public int FPS = 20;
    float videoWidth;
    float videoHeight;
    int frames;
    final Map<String, Bitmap> images = new HashMap<>();
    final List<Sprite> sprites = new ArrayList<>();

    /**
     * Takes no arguments here, unlike the library's entity, which is built from parsed SVGA data
     * and a cache folder.
     */
    SVGAVideoEntity() {
    }

    public int getFps() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }

    static final class Sprite {
        String imageKey;
        final List<Frame> frames = new ArrayList<>();
    }

    static final class Frame {
        float alpha;
        final RectF layout = new RectF();
        final Matrix transform = new Matrix();
    }
}
