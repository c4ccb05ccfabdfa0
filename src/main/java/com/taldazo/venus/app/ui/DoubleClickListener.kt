/*
 * Callback contract that reports a double click and a single click as separate events; the view
 * passed in may be null.
 */
package com.taldazo.venus.app.ui

import android.view.View

interface DoubleClickListener {
    fun onDoubleClick(view: View?)

    fun onSingleClick(view: View?)
}
