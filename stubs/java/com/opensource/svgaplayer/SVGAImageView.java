// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by Maven Central): an ImageView that plays
// the SVGADrawable set on it, frame by frame at the animation's fps, `loops` times (0 = without end, the library's
// default; layout attribute app:loopCount), and tells its SVGACallback each step, repeat and the end.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** How many times the animation plays; 0 or less plays it until stopped. */
    private int loops;
    /** Whether stopping clears the picture. */
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // the library's own attributes, read by name (app:loopCount, app:clearsAfterStop)
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("loopCount".equals(name)) {
                    loops = attrs.getAttributeIntValue(i, 0);
                } else if ("clearsAfterStop".equals(name)) {
                    clearsAfterStop = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (animator != null && drawable != getDrawable()) {
            stopAnimation(false);
        }
        super.setImageDrawable(drawable);
    }

    /** Plays the SVGADrawable set with setImageDrawable from its first frame. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        SVGAVideoEntity videoItem = svgaDrawable.getVideoItem();
        stopAnimation(false);
        svgaDrawable.setCleared(false);
        final int frames = Math.max(1, videoItem.getFrames());
        int fps = Math.max(1, videoItem.FPS);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(frames * 1000L / fps);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        final int[] lastFrame = {-1};
        animator.addUpdateListener(a -> {
            int frame = (Integer) a.getAnimatedValue();
            svgaDrawable.setCurrentFrame(frame);
            if (frame == lastFrame[0]) {
                return;
            }
            lastFrame[0] = frame;
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                lastFrame[0] = -1;
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animator = null;
                if (clearsAfterStop) {
                    svgaDrawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    /** Stops playing; clear = true removes the picture. */
    public void stopAnimation(boolean clear) {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        Drawable drawable = getDrawable();
        if (clear && drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).setCleared(true);
        }
    }

    /** Stops and drops the picture. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
