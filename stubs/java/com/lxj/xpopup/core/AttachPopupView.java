// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a popup placed next to the view given with
// XPopup.Builder.atView: below it, or above it (isShowUp) when there is less room below than above and the content
// does not fit below. doAttach() works out the place; subclasses extend it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    /** True when the content is shown above the target view. */
    protected boolean isShowUp;
    private boolean watchingSize;

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    int getContainerGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    /** Places the content next to the target view and sets isShowUp. */
    protected void doAttach() {
        View content = getPopupContentView();
        View target = popupInfo == null ? null : popupInfo.atView;
        int[] own = new int[2];
        getLocationOnScreen(own);
        int targetLeft;
        int targetTop;
        int targetBottom;
        if (target != null && target.isAttachedToWindow()) {
            int[] loc = new int[2];
            target.getLocationOnScreen(loc);
            targetLeft = loc[0] - own[0];
            targetTop = loc[1] - own[1];
            targetBottom = targetTop + target.getHeight();
        } else {
            targetLeft = (getWidth() - content.getWidth()) / 2;
            targetTop = getHeight() / 2;
            targetBottom = targetTop;
        }
        int height = content.getHeight();
        int width = content.getWidth();
        int spaceBelow = getHeight() - targetBottom;
        isShowUp = height > spaceBelow && targetTop > spaceBelow;
        int x = Math.max(0, Math.min(targetLeft, getWidth() - width));
        content.setTranslationX(x);
        int y = isShowUp ? targetTop - height : targetBottom;
        content.setTranslationY(Math.max(0, Math.min(y, getHeight() - height)));
        content.setPivotX(Math.max(0, Math.min(width, targetLeft - x)));
        content.setPivotY(isShowUp ? height : 0);
    }

    /** Whether the content ends up above its target view. */
    protected boolean isShowUpToTarget() {
        return isShowUp;
    }

    @Override
    void placeAndAnimateIn(View content) {
        doAttach();
        if (!watchingSize) {
            watchingSize = true;
            // content shown above its target keeps its bottom edge on the target when its height changes
            content.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                if (isShowUp && (b - t) != (ob - ot)) {
                    v.setTranslationY(v.getTranslationY() - ((b - t) - (ob - ot)));
                    v.setPivotY(b - t);
                }
            });
        }
        content.setAlpha(0f);
        content.setScaleX(0.9f);
        content.setScaleY(0.9f);
        content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(getAnimationDuration()).start();
    }

    @Override
    void animateOut(View content) {
        content.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(getAnimationDuration()).start();
    }
}
