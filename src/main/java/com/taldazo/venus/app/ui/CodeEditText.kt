/*
 * Numeric entry field capped at six characters that calls back whenever an insertion brings its
 * text to that length.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Passcode input: digits only, at most [CODE_LENGTH] of them. Typing the last digit reports the
 * code and its length to the listener set with setOnTextFinishListener.
 */
class CodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        const val CODE_LENGTH = 6
    }

    private var onTextFinish: ((CharSequence, Int) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter stops typing or pasting beyond CODE_LENGTH, so the text never grows
        // past six characters.
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
    }

    fun setOnTextFinishListener(listener: (text: CharSequence, length: Int) -> Unit) {
        onTextFinish = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Called from the TextView constructor too, before onTextFinish exists.
        val listener = onTextFinish ?: return
        // lengthAfter > 0 means characters were added, so deleting never fires; replacing a digit
        // in a full code fires again with the new code.
        if (text != null && lengthAfter > 0 && text.length == CODE_LENGTH) listener(text, text.length)
    }
}
