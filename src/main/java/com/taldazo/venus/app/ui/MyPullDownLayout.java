/*
 * A horizontal two-page pager: children are laid out one page width to the left, so scroll offset
 * 0 shows the second page and -width shows the first. Horizontal drags passed in through
 * detectorTouchEvent move the content and set a target page in currentPos, either -1 or 0.
 * touchEvent on ACTION_UP animates the Scroller to that page, with computeScroll driving the
 * frames, and reports page currentPos + 1 to the listener. onInterceptTouchEvent claims the
 * gesture once the finger moves more than 50 px sideways, and a vertical drag of 100 px ends the
 * swipe early.
 */
package com.taldazo.venus.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.taldazo.venus.utils.ScreenUtils;

import timber.log.Timber;

public class MyPullDownLayout extends LinearLayout {
    private Scroller scroller;
    /**
     * Target page, clamped in onScroll to -1 (first page, offset -width) or 0 (second page, offset
     * 0).
     */
    private int currentPos = 0;
    /**
     * Starts at -10, which matches no page, so the first ACTION_UP always notifies the listener.
     */
    private int lastPos = -10;
    /**
     * Shared: set on ACTION_DOWN by onInterceptTouchEvent and again by onScroll from the down
     * event.
     */
    private float startX = 0;
    private float startY = 0;


    public OnPagerChangedListener onPagerChangedListener = null;

    private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null)
                return super.onScroll(e1, e2, distanceX, distanceY);
            if(e1!=null && e1.getAction() ==MotionEvent.ACTION_DOWN){
                startX = e1.getX();
                startY = e1.getY();
            }

            //判断是否上下滑动，如果是，就取消事件
            if (Math.abs(startY - e2.getY()) >= 100) {
                // A copy of the down event, marked ACTION_UP, goes through touchEvent so the
                // layout snaps to currentPos as if the finger had lifted.
                MotionEvent motionEvent = MotionEvent.obtain(e1);
                motionEvent.setAction(MotionEvent.ACTION_UP);
                touchEvent(motionEvent);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            // A leftward drag at or right of offset 0 pins the scroll back to 0, because nothing
            // lies right of the second page.
            if (e2.getX() < e1.getX() && getScrollX() >= 0) {
                if (getScrollX() > 0) {
                    scrollBy(-getScrollX(), 0);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            } else if (getScrollX() > 0 || (e2.getX() > e1.getX() && getScrollX() <= -getHorizontalWidth())) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // A finger moving right gives a negative distanceX, and max stops the offset at
            // -width: with width 1000, scrollX -900 and distanceX -300, it scrolls only -100.
            scrollBy(Math.max((int) distanceX, -getHorizontalWidth() - getScrollX()), 0);


            // Thresholds depend on direction, and integer division truncates toward zero: with
            // width 1000, dragging right to scrollX -300 gives -300/250 = -1, so a quarter page
            // switches, while dragging left to -700 gives -700/800 = 0.
            if (e2.getX() > e1.getX()) {
                currentPos = getScrollX() / (getHorizontalWidth() / 4);
            } else {
                currentPos = getScrollX() / (getHorizontalWidth() * 4 / 5);
            }

            if (currentPos > 0)
                currentPos = 0;
            if (currentPos < -1) {
                currentPos = -1;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });

    public MyPullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured again with the parent's own specs.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // shift every child one page width to the left
        int dx = getHorizontalWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(child.getLeft() - dx, child.getTop(), child.getRight() - dx, child.getBottom());
        }

    }


    private void init() {
        this.scroller = new Scroller(this.getContext());

    }

    /**
     * Returned by onTouchEvent; set true after a 50 px sideways move and cleared on ACTION_DOWN or
     * on ACTION_UP through touchEvent.
     */
    private boolean df = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return df;
    }


    public void  detectorTouchEvent(MotionEvent event){
        detector.onTouchEvent(event);
    }

    public boolean touchEvent(MotionEvent event) {
        Timber.d("touchEvent event action: %s", event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Animates from the current offset to the page start: currentPos -1, width 1000,
            // scrollX -300 gives dx -700; invalidate leads to computeScroll.
            scroller.startScroll(this.getScrollX(), 0, this.currentPos * getHorizontalWidth() - this.getScrollX(), 0);
            invalidate();

            if (lastPos != currentPos && onPagerChangedListener != null) {
                lastPos = currentPos;
                // The listener receives 0 for the first page and 1 for the second.
                onPagerChangedListener.onPagerChanged(currentPos + 1);
            }

        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            df = false;
            if (onPagerChangedListener != null) {
                onPagerChangedListener.onMotionEventUP();
            }
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Timber.d("onInterceptTouchEvent event action: %s", event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            df = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            // Intercepting here takes the rest of the gesture away from the children.
            if (Math.abs(startX - x) > 50) {
                df = true;
                onTouchEvent(event);
                return true;
            }

        }


        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), 0);
            // Redraws after 10 ms to fetch the next frame until the scroller finishes.
            postInvalidateDelayed(10);
        }
    }


    private int getHorizontalWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so screen width keeps the page math from dividing by zero.
        return width > 0 ? width : ScreenUtils.getScreenWidth(getContext());

    }

    public interface OnPagerChangedListener {
        void onPagerChanged(int page);

        void onMotionEventUP();
    }

}
