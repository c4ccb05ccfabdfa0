/*
 * Vertical list layout manager with a flag that stops vertical scrolling.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Vertical LinearLayoutManager whose scrolling can be switched off, e.g. while a row is dragged. */
class NoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    var isScrollEnabled = true

    /**
     * The flag is read on each check, so switching it needs no relayout.
     */
    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
