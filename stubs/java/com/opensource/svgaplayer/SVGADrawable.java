// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by Maven Central): draws one frame of an
// SVGAVideoEntity (each sprite's bitmap in its layout, through its transform, with its alpha), scaled from the
// animation's view box to the drawable's bounds. Vector shapes, masks and clip paths are not drawn.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int currentFrame;
    private boolean cleared;
    private int alpha = 255;

    public SVGADrawable(@NonNull SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setCurrentFrame(int currentFrame) {
        if (this.currentFrame != currentFrame) {
            this.currentFrame = currentFrame;
            invalidateSelf();
        }
    }

    /** A cleared drawable draws nothing. */
    public void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) videoItem.videoWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) videoItem.videoHeight;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (cleared || videoItem.videoWidth <= 0 || videoItem.videoHeight <= 0) {
            return;
        }
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / videoItem.videoWidth, bounds.height() / videoItem.videoHeight);
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            if (currentFrame < 0 || currentFrame >= sprite.frames.size() || sprite.imageKey == null) {
                continue;
            }
            SVGAVideoEntity.Frame frame = sprite.frames.get(currentFrame);
            Bitmap bitmap = videoItem.images.get(sprite.imageKey);
            if (bitmap == null || frame.alpha <= 0f || frame.layout.isEmpty()) {
                continue;
            }
            int spriteSave = canvas.save();
            canvas.concat(frame.transform);
            paint.setAlpha((int) (alpha * Math.min(1f, frame.alpha)));
            canvas.drawBitmap(bitmap, null, frame.layout, paint);
            canvas.restoreToCount(spriteSave);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
