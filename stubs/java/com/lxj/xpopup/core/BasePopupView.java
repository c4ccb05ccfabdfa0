// Stand-in for XPopup (com.lxj.xpopup, li-xiaojun/XPopup, not served by Maven Central): the base of every popup.
// The popup is a full-screen FrameLayout shown in its own Dialog window over the host activity; the layout of
// getImplLayoutId() is inflated into a container placed by the subclass (center, bottom, next to a view).
// Life: show() -> (posted) onCreate (once) -> show animation -> doAfterShow -> onShow;
// dismiss() -> dismiss animation -> doAfterDismiss -> onDismiss -> window removed (-> destroyed if isDestroyOnDismiss).
// It is a LifecycleOwner: CREATED after onCreate, RESUMED once shown, CREATED again when dismissed,
// DESTROYED when destroyed (isDestroyOnDismiss, destroy(), or the host activity destroyed).
package com.lxj.xpopup.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    static final int SHADOW_COLOR = 0x7F000000;
    static final int DEFAULT_ANIMATION_DURATION = 300;

    /** Set by XPopup.Builder.asCustom; a popup shown without a builder gets the defaults. */
    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler popupHandler = new Handler(Looper.getMainLooper());
    private final PopupContainer popupContentContainer;
    private View implView;
    private Dialog hostDialog;
    private Activity hostActivity;
    private boolean isCreated;
    private boolean isDestroyed;
    private int keyboardHeight;
    private ValueAnimator shadowAnimator;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };

    private final Runnable attachTask = this::attachAndCreate;
    private final Runnable afterShowTask = this::afterShow;
    private final Runnable afterDismissTask = this::afterDismiss;

    /** The activity of the context the popup was made with. */
    protected Activity activity;

    public BasePopupView(@NonNull Context context) {
        super(context);
        activity = findActivity(context);
        popupContentContainer = new PopupContainer(context);
        addView(popupContentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // ---- what subclasses give ----

    /** The layout inflated into the popup's container; a subclass gives its own. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The view put into the container: by default getImplLayoutId() inflated with the popup's context. */
    protected View inflateImplView(ViewGroup container) {
        int layoutId = getImplLayoutId();
        if (layoutId == 0 || layoutId == -1) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, container, false);
    }

    /** Maximum width of the content in px, 0 for no limit. */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    /** Maximum height of the content in px, 0 for no limit. */
    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /** Length of the show and dismiss animations in ms. */
    public int getAnimationDuration() {
        return DEFAULT_ANIMATION_DURATION;
    }

    /** Called once, when the content has been inflated, before the popup first shows. */
    protected void onCreate() {
    }

    /** Called each time the show animation has ended. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    protected void beforeShow() {
    }

    protected void beforeDismiss() {
    }

    // ---- placement, overridden by the kinds of popup in this package ----

    int getContainerGravity() {
        return Gravity.CENTER;
    }

    boolean isContainerFullWidth() {
        return false;
    }

    /** Places the content once it is laid out, then runs the show animation. */
    void placeAndAnimateIn(View content) {
        content.setAlpha(0f);
        content.setScaleX(0.85f);
        content.setScaleY(0.85f);
        content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(getAnimationDuration()).start();
    }

    void animateOut(View content) {
        content.animate().alpha(0f).scaleX(0.85f).scaleY(0.85f).setDuration(getAnimationDuration()).start();
    }

    // ---- public API ----

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The view inflated from getImplLayoutId(), once the popup has been created. */
    public View getPopupImplView() {
        return implView;
    }

    /** The container holding the impl view. */
    public View getPopupContentView() {
        return popupContentContainer;
    }

    /** The window the popup shows in (the popup's own dialog window), from onCreate on. */
    public Window getHostWindow() {
        return hostDialog == null ? null : hostDialog.getWindow();
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Shows the popup over the activity of its context. The window is added, and onCreate run, in a task posted
     * to the main thread, as in the library. A destroyed popup, or one whose activity is finishing, stays hidden.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDestroyed) {
            return this;
        }
        if (popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Show
                || popupStatus == PopupStatus.Dismissing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        hostActivity = activity;
        popupStatus = PopupStatus.Showing;
        popupHandler.removeCallbacks(attachTask);
        popupHandler.post(attachTask);
        return this;
    }

    public void dismiss() {
        popupHandler.removeCallbacks(attachTask);
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        if (hostDialog == null) {
            // dismissed before the posted show ran
            popupStatus = PopupStatus.Dismiss;
            if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
                destroy();
            }
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        popupHandler.removeCallbacks(afterShowTask);
        XPopupCallback callback = callback();
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        beforeDismiss();
        hideSoftInput();
        animateShadow(false);
        animateOut(popupContentContainer);
        doAfterDismiss();
    }

    /** Removes the popup for good: its window goes and its lifecycle ends. */
    public void destroy() {
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        popupHandler.removeCallbacks(attachTask);
        popupHandler.removeCallbacks(afterShowTask);
        popupHandler.removeCallbacks(afterDismissTask);
        if (hostActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(hostObserver);
        }
        popupStatus = PopupStatus.Dismiss;
        removeHostWindow();
        hostDialog = null;
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    // ---- steps of showing ----

    private void attachAndCreate() {
        Activity activity = hostActivity;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDestroyed) {
            popupStatus = PopupStatus.Dismiss;
            return;
        }
        if (hostDialog == null) {
            hostDialog = new PopupDialog(activity, this);
            Window window = hostDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setSoftInputMode(popupInfo.isMoveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            hostDialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
            }
        }
        if (!isCreated) {
            isCreated = true;
            setUpContainer();
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            XPopupCallback callback = callback();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (isDestroyed || popupStatus != PopupStatus.Showing) {
            // onCreate dismissed or destroyed it
            return;
        }
        applyContainerSize();
        setBackgroundColor(Color.TRANSPARENT);
        hostDialog.show();
        watchKeyboard();
        beforeShow();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        XPopupCallback callback = callback();
        if (callback != null) {
            callback.beforeShow(this);
        }
        runWhenLaidOut(() -> {
            if (popupStatus != PopupStatus.Showing) {
                return;
            }
            animateShadow(true);
            placeAndAnimateIn(popupContentContainer);
            doAfterShow();
        });
    }

    private void setUpContainer() {
        implView = inflateImplView(popupContentContainer);
        if (implView != null) {
            popupContentContainer.addView(implView);
        }
        popupContentContainer.setClickable(true);
    }

    private void applyContainerSize() {
        LayoutParams lp = (LayoutParams) popupContentContainer.getLayoutParams();
        lp.gravity = getContainerGravity();
        lp.width = isContainerFullWidth() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        popupContentContainer.setLayoutParams(lp);
        popupContentContainer.maxWidth = getMaxWidth();
        popupContentContainer.maxHeight = getMaxHeight();
        popupContentContainer.exactWidth = getPopupWidth();
        popupContentContainer.exactHeight = getPopupHeight();
        popupContentContainer.requestLayout();
    }

    /** Runs once the show animation is over: the popup counts as shown and onShow is called. */
    protected void doAfterShow() {
        popupHandler.removeCallbacks(afterShowTask);
        popupHandler.postDelayed(afterShowTask, getAnimationDuration());
    }

    private void afterShow() {
        if (popupStatus != PopupStatus.Showing) {
            return;
        }
        popupStatus = PopupStatus.Show;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        XPopupCallback callback = callback();
        if (callback != null) {
            callback.onShow(this);
        }
        if (popupInfo != null && popupInfo.autoOpenSoftInput && popupInfo.autoFocusEditText) {
            EditText editText = findFirstEditText(popupContentContainer);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    // ---- steps of dismissing ----

    /** Runs once the dismiss animation is over: onDismiss, window removed, destroyed if so set. */
    protected void doAfterDismiss() {
        popupHandler.removeCallbacks(afterDismissTask);
        popupHandler.postDelayed(afterDismissTask, getAnimationDuration());
    }

    private void afterDismiss() {
        if (popupStatus != PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismiss;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        XPopupCallback callback = callback();
        if (callback != null) {
            callback.onDismiss(this);
        }
        removeHostWindow();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    private void removeHostWindow() {
        if (keyboardListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
        }
        popupContentContainer.animate().cancel();
        if (hostDialog != null && hostDialog.isShowing()) {
            try {
                hostDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the activity's window is already gone
            }
        }
    }

    // ---- touches, back key, keyboard ----

    void onBackPressedInDialog() {
        XPopupCallback callback = callback();
        if (callback != null && callback.onBackPressed(this)) {
            return;
        }
        if (popupInfo == null || popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // An up outside the content counts here however far the finger moved after the down, and
        // with isDismissOnTouchOutside it always dismisses; XPopup only treats it as a click
        // outside when the finger stayed within the touch slop.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!isInContent(event.getX(), event.getY())) {
                XPopupCallback callback = callback();
                if (callback != null) {
                    callback.onClickOutside(this);
                }
                if (popupInfo == null || popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isInContent(float x, float y) {
        View c = popupContentContainer;
        float left = c.getLeft() + c.getTranslationX();
        float top = c.getTop() + c.getTranslationY();
        return x >= left && x < left + c.getWidth() && y >= top && y < top + c.getHeight();
    }

    private void watchKeyboard() {
        if (keyboardListener != null) {
            return;
        }
        keyboardListener = () -> {
            View root = getRootView();
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            if (height < 100 * getResources().getDisplayMetrics().density) {
                height = 0;
            }
            if (height != keyboardHeight) {
                keyboardHeight = height;
                XPopupCallback callback = callback();
                if (callback != null) {
                    callback.onKeyBoardStateChanged(this, height);
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = findFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---- helpers ----

    XPopupCallback callback() {
        return popupInfo == null ? null : popupInfo.xPopupCallback;
    }

    private void animateShadow(boolean in) {
        // hasBlurBg only fades in the same dark shadow as hasShadowBg here, whereas XPopup draws a
        // blurred image of the screen behind the popup.
        if (popupInfo == null || !(popupInfo.hasShadowBg || popupInfo.hasBlurBg)) {
            return;
        }
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
        }
        int from = in ? 0 : Color.alpha(SHADOW_COLOR);
        int to = in ? Color.alpha(SHADOW_COLOR) : 0;
        shadowAnimator = ValueAnimator.ofInt(from, to);
        shadowAnimator.setDuration(getAnimationDuration());
        shadowAnimator.addUpdateListener(a -> setBackgroundColor(Color.argb((Integer) a.getAnimatedValue(), 0, 0, 0)));
        shadowAnimator.start();
    }

    /** Runs action once this popup has a size (its window has been laid out). */
    void runWhenLaidOut(Runnable action) {
        if (getWidth() > 0 && !isLayoutRequested()) {
            action.run();
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() == 0) {
                    return;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The dialog window a popup shows in: full screen, transparent, the back key goes to the popup. */
    static final class PopupDialog extends Dialog {
        private final BasePopupView popup;

        PopupDialog(Context context, BasePopupView popup) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            this.popup = popup;
            setCancelable(false);
        }

        @Override
        public void onBackPressed() {
            popup.onBackPressedInDialog();
        }
    }

    /** The container of the impl view; it keeps the content within the popup's maximum and exact sizes. */
    static final class PopupContainer extends FrameLayout {
        int maxWidth;
        int maxHeight;
        int exactWidth;
        int exactHeight;

        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth, exactWidth), limit(heightMeasureSpec, maxHeight, exactHeight));
        }

        private static int limit(int spec, int max, int exact) {
            int size = MeasureSpec.getSize(spec);
            int mode = MeasureSpec.getMode(spec);
            if (exact > 0) {
                return MeasureSpec.makeMeasureSpec(mode == MeasureSpec.UNSPECIFIED ? exact : Math.min(exact, size), MeasureSpec.EXACTLY);
            }
            if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || max < size)) {
                return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            return spec;
        }
    }
}
