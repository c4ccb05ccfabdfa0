// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by Maven Central): told how the animation of
// an SVGAImageView goes.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    /** The animation played all its loops (not called when stopped by stopAnimation). */
    void onFinished();

    void onRepeat();

    /** Each frame drawn: its index and how far through one loop it is (0..1]. */
    void onStep(int frame, double percentage);
}
