/*
 * Floats a centered text label over a video inside its parent and lets the user drag it. VideoText
 * asks the parent not to intercept while a touch stays within touch slop, then gives that up so
 * VideoTextView intercepts and moves itself by translation. Movement is clamped to the parent and,
 * on screens narrower than 9:16, kept above the bottom of the video area. Each move calls onMove,
 * and a press released within 200 ms counts as a click.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.setPadding
import com.taldazo.venus.R
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.dip

class VideoTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0, val onMove: () -> Unit
) : FrameLayout(context, attrs, defStyleAttr) {

  private var lastX = 0
  private var lastY = 0
  private var screenWidth = -0
  private var screenHeight = -0
  /**
   * Height of the video area; it stays 0 unless the screen is narrower than 9:16.
   */
  private var videoHeight = 0
  private var parentHeight = -0
  private var parentWidth = -0
  var textView: VideoText
  private var downTime: Long = 0

  init {
    setPadding(dip(16), dip(16), dip(16), dip(0))

    textView = VideoText(context).apply {
      gravity = Gravity.CENTER
      setTextSize(24f)
      maxLines = 8
      typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      setPadding(this@VideoTextView.dip(12))
      setTextColor(Color.parseColor("#ffffff"))
      setBackgroundResource(R.drawable.bg_video_text_transparent)
    }
    screenWidth = ScreenUtils.getScreenWidth(context)
    screenHeight = ScreenUtils.getScreenHeight(context)
    if (screenHeight != 0) {
      // screen narrower than 9:16, the video area is limited to 16:9 of the width
      if (screenWidth.toFloat() / screenHeight < 0.5625f) {
        // For example, a 1080 x 2340 screen gives a ratio of about 0.46, so videoHeight = 1080 *
        // 16 / 9 = 1920.
        videoHeight = (screenWidth.toFloat() * 16 / 9).toInt()
      }
    }

    addView(textView)
  }

  var text: String?
    get() = textView.text.toString()
    set(value) {
      textView.text = value
    }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    // DOWN is only recorded and passed on so VideoText receives it first; every later event is
    // intercepted unless the child has disallowed interception.
    if (ev.action == MotionEvent.ACTION_DOWN) {
      lastX = ev.rawX.toInt()
      lastY = ev.rawY.toInt()
      return false
    }
    return true
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> downTime = System.currentTimeMillis()
      MotionEvent.ACTION_MOVE -> {
        var dx = event.rawX.toInt() - lastX
        var dy = event.rawY.toInt() - lastY
        // The parent size is read on the first move and cached; while the width is still zero it
        // is read again.
        if (parentWidth == 0) {
          val parent = parent as ViewGroup
          parentWidth = parent.width
          parentHeight = parent.height
        }
        //not allow complete move out of parent layout
        if (translationX < -left && dx < 0 || translationX > parentWidth - right && dx > 0) {
          dx = 0
        }
        if (translationY < -top && dy < 0 || translationY > parentHeight - bottom && dy > 0) {
          dy = 0
        }
        translationX += dx.toFloat()
        // Space below the video area, so the label cannot be dragged past the video's bottom. For
        // example, parent 2340, video 1920 and bottom 400 cap translationY at 2340 - 400 - 420 =
        // 1520.
        val paddingBottom = if (videoHeight != 0) parentHeight - videoHeight else 0
        if (translationY + dy > parentHeight - bottom - paddingBottom) {
          translationY = (parentHeight - bottom - paddingBottom).toFloat()
        } else {
          translationY += dy.toFloat()
        }
        // The last position is updated on every move so that dx and dy are increments, not totals.
        lastX = event.rawX.toInt()
        lastY = event.rawY.toInt()
        onMove()
      }
      MotionEvent.ACTION_UP -> {
        // Touches released within 200 ms of the down are treated as taps.
        if (System.currentTimeMillis() - downTime < 200) {
          performClick()
        }
      }
    }
    return true
  }

  class VideoText : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var downX = 0
    private var downY = 0

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          downX = event.rawX.toInt()
          downY = event.rawY.toInt()
          // Keeps the parent from taking the gesture until it goes beyond touch slop.
          parent.requestDisallowInterceptTouchEvent(true)
        }
        MotionEvent.ACTION_MOVE -> {
          val dx = event.rawX.toInt() - downX
          val dy = event.rawY.toInt() - downY
          // Distance is measured from the down point, not the previous event, so interception is
          // handed back once the total drag passes slop.
          if (Math.abs(dx) > ViewConfiguration.get(context).scaledTouchSlop
              || Math.abs(dy) > ViewConfiguration.get(context).scaledTouchSlop) {
            parent.requestDisallowInterceptTouchEvent(false)
          } else {
            parent.requestDisallowInterceptTouchEvent(true)
          }
        }
      }
      return super.dispatchTouchEvent(event)
    }

  }
}
