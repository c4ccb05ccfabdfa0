/*
 * A Runnable that, when run, hides the text cursor in the activity's search field and keeps no
 * state.
 */
package com.taldazo.venus.app.main.conversationtag

import android.widget.EditText
import com.taldazo.venus.R

internal class HideCursorRunnable(private val activity: SelectConversationOfTagActivity): Runnable {
    override fun run() {
        activity.findViewById<EditText>(R.id.editSearch).isCursorVisible = false
    }
}
