/*
 * Edit text that can stop reporting itself as a text editor, so no soft keyboard is attached to it
 * while isKeyboardEnabled is false.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class ForbidInputEditText : AppCompatEditText {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var isKeyboardEnabled = true

    /**
     * When the flag is true, the normal editor check is used unchanged.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return if (isKeyboardEnabled) super.onCheckIsTextEditor() else false
    }
}
