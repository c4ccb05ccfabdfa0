/*
 * Reports the display's pixel sizes and converts dp to pixels. The size getters use the system
 * Resources when no context or activity is given, so callers may pass null.
 */
package com.taldazo.venus.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Screen sizes in pixels and dp conversion.
 */
object ScreenUtils {

    /** Width of the app's display area in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        return (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    }

    /** Height of the app's display area in pixels (without system decorations). */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        return (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels
    }

    /** Full physical height of the display in pixels, including the status and navigation bars. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScreenHeightActual(activity: Activity?): Int {
        // Without an activity there is no window manager to ask, so the system metrics height is
        // returned instead, and it may leave out the bars.
        if (activity == null) return Resources.getSystem().displayMetrics.heightPixels
        val metrics = DisplayMetrics()
        // getRealMetrics reports the full display, unlike displayMetrics, which subtracts the
        // system decorations.
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float {
        // Multiplies dp by the display density, e.g. 10 dp on a density 2.0 screen gives 20.0 px.
        // The result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }
}
