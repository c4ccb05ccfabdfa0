/*
 * Clickable text span that draws without an underline and passes clicks to the given lambda.
 */
package com.taldazo.venus.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class NoUnderlineClickableSpan(val onClick:()->Unit) : ClickableSpan() {
    /**
     * 消除下划线
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        onClick()
    }
}
