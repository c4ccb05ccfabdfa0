// Stand-in for the contrarywind wheel view (com.contrarywind.view.WheelView, Android-PickerView, not served by
// Maven Central): a vertical wheel of items. It draws the visible items around the selected one between two
// dividers, scrolls with a drag, flings, snaps to the nearest item and then reports it to the
// OnItemSelectedListener; a tap on an item above or below the middle scrolls to it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Locale;

/**
 * Items are drawn flat and evenly spaced here, each one item height from the next; the
 * contrarywind WheelView draws them bent round a cylinder, so items shrink toward the top and
 * bottom edges.
 */
public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SNAP = 2;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private int dividerWidth = 2;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private float itemSpaceHeight = -1f;
    private int itemsVisibleCount = 11;
    private boolean alphaGradient;
    private boolean centerLabel = true;
    private String label;
    private int textXOffset;
    private boolean cyclic = true;
    private boolean isOptions;

    /** Scroll position in px: item n is in the middle at n * itemHeight. */
    private float offset;
    private int pendingItem = 0;
    private int state = STATE_IDLE;
    private boolean notifyWhenSettled;
    private float lastY;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textSize = context.getResources().getDisplayMetrics().density * 20;
        paintDivider.setStyle(Paint.Style.STROKE);
        applyPaints();
    }

    // ---- setters ----

    public final void setAdapter(WheelAdapter adapter) {
        if (this.adapter != null) {
            pendingItem = getCurrentItem();
        }
        this.adapter = adapter;
        scroller.forceFinished(true);
        state = STATE_IDLE;
        setCurrentItem(pendingItem);
        requestLayout();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Puts item index in the middle without telling the listener. */
    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        state = STATE_IDLE;
        int count = getCount();
        int item = currentItem;
        if (count > 0) {
            item = Math.max(0, Math.min(currentItem, count - 1));
        }
        pendingItem = item;
        offset = item * itemHeight();
        invalidate();
    }

    /** The item in the middle (when the wheel moves: the one it will settle on). */
    public final int getCurrentItem() {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(offset / itemHeight());
        if (cyclic) {
            return Math.floorMod(index, count);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Text size in dp. */
    public final void setTextSize(float size) {
        if (size > 0f) {
            textSize = getResources().getDisplayMetrics().density * size;
            applyPaints();
            relayout();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyPaints();
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyPaints();
        invalidate();
    }

    public void setTypeface(Typeface font) {
        paintOuter.setTypeface(font);
        paintCenter.setTypeface(font);
        relayout();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyPaints();
        invalidate();
    }

    /** Stroke width of the dividers in px. */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        applyPaints();
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** Item height as a multiple of the text height (1.0 to 4.0), used while no item space height is set. */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0f) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            relayout();
        }
    }

    /** Space in px added to the text height to make the item height. */
    public void setItemSpaceHeight(float itemSpaceHeight) {
        this.itemSpaceHeight = itemSpaceHeight;
        relayout();
    }

    /** Number of items shown at once (made odd, so one sits in the middle). */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        this.itemsVisibleCount = Math.max(3, visibleCount);
        relayout();
    }

    /** Items fade out the farther they are from the middle. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /** With true the label is drawn after the middle item only, with false after every item. */
    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Horizontal shift of the text in px. */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /** Whether the wheel runs round from the last item to the first. */
    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setCurrentItem(getCurrentItem());
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    // ---- measuring and drawing ----

    private void applyPaints() {
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(textColorOut);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(textColorCenter);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(dividerColor);
        paintDivider.setStrokeWidth(dividerWidth);
    }

    private void relayout() {
        int item = getCurrentItem();
        offset = item * itemHeight();
        requestLayout();
        invalidate();
    }

    private float textHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float height = fm.descent - fm.ascent;
        return height > 0 ? height : textSize;
    }

    private float itemHeight() {
        float height = itemSpaceHeight >= 0 ? textHeight() + itemSpaceHeight : textHeight() * lineSpacingMultiplier;
        return Math.max(1f, height);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        int width = (int) Math.ceil(widestText() + textSize) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float widestText() {
        float widest = 0f;
        int count = getCount();
        for (int i = 0; i < count && i < 200; i++) {
            widest = Math.max(widest, paintCenter.measureText(itemText(i, true)));
        }
        return widest;
    }

    private String itemText(int index, boolean center) {
        Object item = adapter.getItem(index);
        String text;
        if (item == null) {
            text = "";
        } else if (item instanceof Integer) {
            text = String.format(Locale.getDefault(), "%02d", (Integer) item);
        } else {
            // Every item that is not null or an Integer shows its toString in this stub; the
            // contrarywind wheel asks an IPickerViewData item for its getPickerViewText instead.
            text = item.toString();
        }
        // With centerLabel set, this stub appends the label to the middle item's text, so the
        // label moves with that text; the contrarywind wheel draws the label once, at a fixed
        // place near the right edge of the view.
        if (label != null && (center || !centerLabel)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + textXOffset;
        float dividerTop = centerY - h / 2f;
        float dividerBottom = centerY + h / 2f;
        if (count > 0) {
            int first = (int) Math.floor(offset / h);
            float shift = offset - first * h;
            int half = itemsVisibleCount / 2 + 1;
            Paint.FontMetrics fm = paintCenter.getFontMetrics();
            float baseline = -(fm.ascent + fm.descent) / 2f;
            for (int i = -half; i <= half + 1; i++) {
                int index = first + i;
                if (cyclic) {
                    index = Math.floorMod(index, count);
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float y = centerY + i * h - shift;
                boolean inMiddle = y > dividerTop && y < dividerBottom;
                String text = itemText(index, inMiddle);
                Paint paint = inMiddle ? paintCenter : paintOuter;
                int alpha = 255;
                if (alphaGradient) {
                    float distance = Math.abs(y - centerY) / (h * (itemsVisibleCount / 2f + 0.5f));
                    alpha = (int) (255 * Math.max(0f, 1f - distance));
                }
                paint.setAlpha(alpha);
                canvas.drawText(text, centerX, y + baseline, paint);
            }
            paintOuter.setAlpha(255);
            paintCenter.setAlpha(255);
        }
        drawDividers(canvas, centerY, dividerTop, dividerBottom, h);
    }

    private void drawDividers(Canvas canvas, float centerY, float top, float bottom, float h) {
        if (dividerWidth <= 0 || Color.alpha(dividerColor) == 0) {
            return;
        }
        if (dividerType == DividerType.CIRCLE) {
            canvas.drawCircle(getWidth() / 2f, centerY, h / 2f, paintDivider);
            return;
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && getCount() > 0) {
            float half = (paintCenter.measureText(itemText(getCurrentItem(), true)) + textSize) / 2f;
            left = Math.max(0, getWidth() / 2f - half);
            right = Math.min(getWidth(), getWidth() / 2f + half);
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }

    // ---- scrolling ----

    private float minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2f : 0f;
    }

    private float maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2f : Math.max(0, getCount() - 1) * itemHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = STATE_IDLE;
                handler.removeCallbacksAndMessages(null);
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = Math.max(minOffset(), Math.min(maxOffset(), offset - dy));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                notifyWhenSettled = true;
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    state = STATE_FLING;
                    scroller.fling(0, Math.round(offset), 0, Math.round(-velocity), 0, 0,
                            Math.round(minOffset()), Math.round(maxOffset()));
                    runScroll();
                } else if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap: the item under the finger comes to the middle
                    float centerY = getHeight() / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight());
                    snapTo(Math.round(offset / itemHeight()) + steps);
                } else {
                    snapTo(Math.round(offset / itemHeight()));
                }
                return true;
            default:
                return true;
        }
    }

    private void snapTo(int index) {
        float target = index * itemHeight();
        target = Math.max(minOffset(), Math.min(maxOffset(), target));
        state = STATE_SNAP;
        scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 200);
        runScroll();
    }

    /** Moves the wheel one animation frame on while it flings or snaps. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            stepScroll();
        }
    };

    private void runScroll() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    private void stepScroll() {
        if (state == STATE_IDLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            postOnAnimation(scrollStep);
            return;
        }
        if (state == STATE_FLING) {
            snapTo(Math.round(offset / itemHeight()));
            return;
        }
        state = STATE_IDLE;
        offset = Math.round(offset / itemHeight()) * itemHeight();
        invalidate();
        if (notifyWhenSettled) {
            notifyWhenSettled = false;
            final int item = getCurrentItem();
            if (cyclic) {
                // keep the position near 0 so it never runs out of range
                offset = item * itemHeight();
            }
            if (onItemSelectedListener != null) {
                handler.postDelayed(() -> {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(item);
                    }
                }, 200L);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        removeCallbacks(scrollStep);
    }
}
