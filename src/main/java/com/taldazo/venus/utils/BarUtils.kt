/*
 * Reads the status bar height from system resources and changes the status bar's colour and icon
 * shade on an activity's window. The setters act on the given activity's current window, so each
 * change applies to that screen only. Reading the height needs no activity.
 */
package com.taldazo.venus.utils

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.WindowManager

/**
 * Status bar size, colour and icon mode.
 */
object BarUtils {

    /** Height of the status bar in pixels, from the system dimension. */
    val statusBarHeight: Int
        /**
         * JvmName gives the getter a JVM name that does not clash with getStatusBarHeight below,
         * so Java sees both statusBarHeight() and getStatusBarHeight().
         */
        @JvmName("statusBarHeight") get() = getStatusBarHeight()

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension is not found, and that gives a height of 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Dark status bar icons when isLightMode (for light backgrounds), light icons otherwise. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        val decorView = activity.window.decorView
        var flags = decorView.systemUiVisibility
        // Only the light-status-bar bit is set or cleared; every other visibility flag already on
        // the decor view is kept.
        flags = if (isLightMode) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = flags
    }

    /** Sets the status bar colour. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // The window draws statusBarColor only when translucent status is off and it draws system
        // bar backgrounds, so both flag changes come before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
