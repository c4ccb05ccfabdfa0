/*
 * Shows a banner over the top of an activity by adding one reused FrameLayout to the window's
 * decor view. The setters return this for chaining, and setDuration only takes effect if called
 * before show. show and hide share the showing flag and the autoHide runnable on the main-thread
 * handler, so per show the banner is hidden, and its callback run, at most once. A swipe from
 * setTouchEvent goes down the same path by running autoHide directly.
 */
package com.taldazo.venus.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import kotlin.math.abs

/**
 * Banner laid over the top of an activity's window. show() slides it in; it slides out again
 * after the duration or when swiped up, and then runs the hide callback. hide() takes it away
 * without the callback (the caller already knows). A tap runs the click listener.
 */
class InAppNotification(private val activity: Activity) {

    private val root = FrameLayout(activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * hide() returns true only while the banner is showing, so the callback runs for the first of
     * timeout or swipe, never both.
     */
    private val autoHide = Runnable { if (hide()) onHide?.invoke() }
    private var duration = 3000L
    private var onHide: (() -> Unit)? = null
    private var onClick: (() -> Unit)? = null
    private var showing = false

    fun setContentView(@LayoutRes layoutId: Int): InAppNotification {
        root.removeAllViews()
        // Inflating against root gives the content FrameLayout layout params without attaching it
        // twice.
        val content = LayoutInflater.from(activity).inflate(layoutId, root, false)
        // onClick is looked up at tap time, so the listener may be set after the content.
        content.setOnClickListener { onClick?.invoke() }
        root.addView(content)
        return this
    }

    fun setDuration(millis: Long): InAppNotification {
        duration = millis
        return this
    }

    fun setOnHideCallBack(callback: () -> Unit): InAppNotification {
        onHide = callback
        return this
    }

    fun setOnClickListener(listener: () -> Unit): InAppNotification {
        onClick = listener
        return this
    }

    fun <T : View> findViewById(@IdRes id: Int): T = root.findViewById(id)

    /** Lets [view] drag the banner up; let go past a third of its height and it hides, a tap clicks. */
    @SuppressLint("ClickableViewAccessibility")
    fun setTouchEvent(view: View) {
        var downY = 0f
        val slop = 10 * activity.resources.displayMetrics.density
        view.setOnTouchListener { v, event ->
            val dy = event.rawY - downY
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downY = event.rawY
                MotionEvent.ACTION_MOVE -> root.translationY = minOf(0f, dy)
                // Moves only upward, since downward drags are clamped to 0. On release, e.g. a 300
                // px banner hides once dragged more than 100 px up, with the pending timeout
                // removed first.
                MotionEvent.ACTION_UP -> when {
                    -dy > root.height / 3f -> {
                        handler.removeCallbacks(autoHide)
                        autoHide.run()
                    }
                    // A release within 10dp of the press counts as a tap.
                    abs(dy) < slop -> {
                        root.translationY = 0f
                        v.performClick()
                    }
                    else -> root.animate().translationY(0f).start()
                }
                MotionEvent.ACTION_CANCEL -> root.animate().translationY(0f).start()
            }
            true
        }
    }

    fun show() {
        if (showing) return
        showing = true
        // A cancelled hide animation does not run its end action, so a banner reshown mid-hide
        // stays; it is detached here because addView needs a view without a parent.
        root.animate().cancel()
        (root.parent as? ViewGroup)?.removeView(root)
        val decor = activity.window.decorView as ViewGroup
        val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height becomes top padding so the content sits below it; id 0 means the
        // resource does not exist.
        if (statusBarId != 0) root.setPadding(0, activity.resources.getDimensionPixelSize(statusBarId), 0, 0)
        decor.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ))
        // The height is known only after layout, so the slide-in from one height above the top is
        // posted.
        root.post {
            root.translationY = -root.height.toFloat()
            root.animate().translationY(0f).setDuration(250).start()
        }
        handler.postDelayed(autoHide, duration)
    }

    /** Takes the banner away; false when it was not showing. */
    fun hide(): Boolean {
        if (!showing) return false
        showing = false
        handler.removeCallbacks(autoHide)
        root.animate().translationY(-root.height.toFloat()).setDuration(250)
            .withEndAction { (root.parent as? ViewGroup)?.removeView(root) }
            .start()
        return true
    }
}
