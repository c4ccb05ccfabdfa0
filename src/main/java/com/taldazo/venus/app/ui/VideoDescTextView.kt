/*
 * Shows a video description collapsed to two lines, with a toggle that expands or collapses it,
 * and hides the whole view when the text is null or empty. Setting text puts the full string into
 * desc and registers a one-shot global layout listener. After layout, the collapse listener cuts
 * the text to two lines plus "..." and the expand listener restores the full text. Each toggle
 * click registers the matching listener and then requests layout.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.taldazo.venus.R
import kotlinx.android.synthetic.main.layout_video_player_desc.view.*

class VideoDescTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  var text: String? = null
    set(value) {
      field = value
      setInternalText(value)
    }

  var isExpanded = false
  // Width of the full text's last line, measured once during the first collapse pass; zero means
  // it has not been measured yet.
  var lastLineWidth = 0f
  // Four times the width of "Hide" in desc's paint, kept as room for the toggle.
  var additionSpaceNeeded = 0f
  // notified when the description is collapsed or expanded
  var listener: OnHideOrMoreListener? = null
  private val minimizedLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      // Removed first so that each registration runs only once.
      desc.viewTreeObserver.removeOnGlobalLayoutListener(this)
      if (lastLineWidth == 0f && desc.layout != null) {
        val left = desc.layout.getLineLeft(desc.lineCount - 1)
        val right = desc.layout.getLineRight(desc.lineCount - 1)
        lastLineWidth = right - left

        additionSpaceNeeded = desc.paint.measureText("Hide") * 4
      }
      if (desc.lineCount > 2) {
        hideOrMore.visibility = View.VISIBLE
        // Character offset just past the second line.
        val n = desc.layout.getLineEnd(1)
        // truncate to the first two lines, dropping some characters if the second line leaves no room
        val content: String = if (desc.layout.getLineRight(1) - desc.layout.getLineLeft(1) + additionSpaceNeeded / 2 < width) {
          // If n is beyond the text length, subSequence throws and the full text is shown instead.
          try {
            text?.subSequence(0, n).toString() + "..."
          } catch (e: Exception) {
            text.toString()
          }
        } else if (n > 9) {
          try {
            text?.subSequence(0, n - 9).toString() + "..."
          } catch (e: Exception) {
            text.toString()
          }
        } else {
          try {
            text?.subSequence(0, n).toString() + "..."
          } catch (e: Exception) {
            text.toString()
          }
        }
        desc.text = content
        isExpanded = false
        hideOrMore.setText(R.string.fb_more)

      } else {
        // the full text fits in two lines, no toggle needed
        hideOrMore.visibility = View.GONE
        desc.text = text
      }
    }
  }

  val maxmizedLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      viewTreeObserver.removeOnGlobalLayoutListener(this)
      isExpanded = true
      hideOrMore.setText(R.string.fb_hide)
      // When the last line plus the reserved room is wider than the view, a newline is appended so
      // the toggle has space below the text.
      if (lastLineWidth + additionSpaceNeeded > width) {
        desc.text = "$text\n"
      } else {
        desc.text = text.toString()
      }
    }
  }

  init {
    inflate(context, R.layout.layout_video_player_desc, this)
    hideOrMore.setOnClickListener {
      if (isExpanded) {
        listener?.onHide()
        hideOrMore.setText(R.string.fb_more)
        // Collapsing runs the same measuring and cutting path that setting the text uses.
        desc.viewTreeObserver.addOnGlobalLayoutListener(minimizedLayoutListener)
        desc.requestLayout()

      } else {
        listener?.onMore()
        hideOrMore.setText(R.string.fb_hide)
        desc.viewTreeObserver.addOnGlobalLayoutListener(maxmizedLayoutListener)
        desc.requestLayout()

      }
    }
  }

  private fun setInternalText(text: String?) {
    if (text.isNullOrEmpty()) {
      visibility = View.GONE
      return
    }
    visibility = View.VISIBLE
    desc.text = text
    desc.viewTreeObserver.addOnGlobalLayoutListener(minimizedLayoutListener)
    desc.requestLayout()
  }

  interface OnHideOrMoreListener {
    fun onHide()
    fun onMore()
  }

}
