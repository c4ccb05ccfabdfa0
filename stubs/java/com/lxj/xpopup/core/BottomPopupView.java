// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup whose content slides up from the
// bottom of the screen, full width. With enableDrag (the default) it can be dragged down: past a third of its
// height it is dismissed, otherwise it springs back.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BottomPopupView extends BasePopupView {
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean downInContent;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    int getContainerGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    boolean isContainerFullWidth() {
        return true;
    }

    @Override
    void placeAndAnimateIn(View content) {
        content.setAlpha(1f);
        content.setTranslationY(content.getHeight());
        content.animate().translationY(0f).setDuration(getAnimationDuration()).start();
    }

    @Override
    void animateOut(View content) {
        content.animate().translationY(content.getHeight()).setDuration(getAnimationDuration()).start();
    }

    private boolean dragEnabled() {
        return popupInfo == null || popupInfo.enableDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled() || popupStatus != PopupStatus.Show) {
            return super.onInterceptTouchEvent(ev);
        }
        View content = getPopupContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                downInContent = ev.getY() >= content.getTop() + content.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (downInContent && dy > touchSlop && !canScrollUpAt(content, ev.getX() - content.getLeft(),
                        downY - content.getTop() - content.getTranslationY())) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View content = getPopupContentView();
        float dy = Math.max(0f, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                XPopupCallback callback = callback();
                if (callback != null) {
                    callback.onDrag(this, (int) dy, content.getHeight() == 0 ? 0f : dy / content.getHeight(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > content.getHeight() / 3f) {
                    dismiss();
                } else {
                    content.animate().translationY(0f).setDuration(getAnimationDuration() / 2).start();
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether a view under (x, y) of group (in group's coordinates) can still scroll its content down. */
    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUpAt(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
