/*
 * Builds popup windows and anchors them below a given view. Two variants inflate the
 * extension-state layout with a connected or disconnected icon, tag its content view and show it 4
 * dp under the anchor. A third shows a full-width tip whose arrow is shifted to point at the
 * anchor's centre. Each call inflates a fresh layout and returns the shown PopupWindow, so the
 * caller must dismiss it.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.taldazo.venus.R
import timber.log.Timber

object ErrorPopupUtils {
    fun showPopWindow(context: Context, view: View, popupMaxWidth: Int, tag: String, isConnected : Boolean): PopupWindow {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_extension_state, null, false)
        contentView.tag = tag

        val iv_extension_connect = contentView.findViewById<ImageView>(R.id.iv_extension_connect)
        iv_extension_connect.setImageResource(if (isConnected) R.drawable.extension_is_connected else R.drawable.extension_is_disconnected)
        val feedBackWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        feedBackWindow.isOutsideTouchable = false
        // Measures the content with its width capped at popupMaxWidth and its height unbounded;
        // the result is only logged, and the window stays WRAP_CONTENT.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupMaxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        Timber.d("measuredHeight:" + contentView.getMeasuredHeight());
        // Converts 4 dp to pixels for the vertical offset, for example 12 px at density 3.0.
        feedBackWindow.showAsDropDown(view, 0, (4 * context.resources.displayMetrics.density).toInt())
        return feedBackWindow
    }

    /**
     * Same as showPopWindow, except that outside touches are enabled once the popup is showing.
     */
    fun showCommonPopWindow(context: Context, view: View, popupMaxWidth: Int, tag: String, isConnected : Boolean): PopupWindow {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_extension_state, null, false)
        contentView.tag = tag

        val iv_extension_connect = contentView.findViewById<ImageView>(R.id.iv_extension_connect)
        iv_extension_connect.setImageResource(if (isConnected) R.drawable.extension_is_connected else R.drawable.extension_is_disconnected)
        val feedBackWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        feedBackWindow.isOutsideTouchable = false
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupMaxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED));
        Timber.d("measuredHeight:" + contentView.getMeasuredHeight());
        feedBackWindow.showAsDropDown(view, 0, (4 * context.resources.displayMetrics.density).toInt())
        // This is set after showing, so update() is needed to apply it to the visible window.
        feedBackWindow.isOutsideTouchable = true
        feedBackWindow.update()
        return feedBackWindow
    }

    fun showLiveGiftTicketTip(context: Context, view: View, popupMaxWidth: Int, content : String): PopupWindow {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_live_gift_ticket_tip, null, false)

        val topIcon = contentView.findViewById<View>(R.id.topArrow)

        val hostGiftLiveTipTv by lazy { contentView.findViewById<TextView>(R.id.hostGiftLiveTip) }
        hostGiftLiveTipTv.setText(content)

        val intArray = IntArray(2)

        // Fills intArray with the anchor's screen x and y; only x is used.
        view.getLocationOnScreen(intArray)

        // 当前view左侧距离屏幕左侧的距离
        val leftX = intArray[0]

        val lp = topIcon.layoutParams as RelativeLayout.LayoutParams

        // 让箭头对准当前view的水平中心
        lp.marginStart = leftX + view.width / 2 - (7 * context.resources.displayMetrics.density).toInt()
        topIcon.layoutParams = lp

        val feedBackWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        feedBackWindow.isOutsideTouchable = false
        // Zero offsets place the popup directly under the anchor's bottom edge.
        feedBackWindow.showAsDropDown(view, 0, 0)
        return feedBackWindow
    }

}
