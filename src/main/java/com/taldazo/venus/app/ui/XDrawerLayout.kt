package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

/** DrawerLayout whose drawer events reach listeners of type XDrawerLayout.DrawerListener. */
open class XDrawerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    /** Slide, opened, closed and state events of a drawer. */
    interface DrawerListener : DrawerLayout.DrawerListener
}
