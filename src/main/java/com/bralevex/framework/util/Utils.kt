package com.bralevex.framework.util

import android.content.res.Resources
import android.util.TypedValue

object Utils {

    /** Converts density-independent pixels to whole pixels for the given resources' display. */
    fun dpToPx(dp: Float, resources: Resources): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }
}
