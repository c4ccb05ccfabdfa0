/*
 * A Runnable that makes the search field's cursor visible when run; it is the counterpart of
 * HideCursorRunnable.
 */
package com.taldazo.venus.app.main.conversationtag

import android.widget.EditText
import com.taldazo.venus.R

internal class ShowCursorRunnable(private val activity: SelectConversationOfTagActivity): Runnable {

    override fun run() {
        activity.findViewById<EditText>(R.id.editSearch).isCursorVisible = true
    }
}
