/*
 * Infers the soft keyboard opening or closing from changes in the visible window height on each
 * global layout, and switches the search field between its editing and idle states. On open it
 * sets beEditing, shows the eraser only when there is text, and widens the right padding; on close
 * it reverses these. Both paths end with changeWidth.
 */
package com.taldazo.venus.app.main.conversationtag

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import com.taldazo.venus.R

internal class KeyboardVisibilityListener(private val activity: SelectConversationOfTagActivity): ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zero until the first layout, which only records the height and does not react.
     */
    private var previousHeight = 0

    override fun onGlobalLayout() {

        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)

        val newHeight = r.bottom - r.top
        val diffHeight = previousHeight - newHeight

        // Changes of 200 pixels or less are ignored. Going from 1800 to 1000 gives a diff of 800,
        // so the keyboard counts as opened; 1000 to 1800 gives -800, so it counts as closed.
        if (previousHeight > 0 && diffHeight > 200) {
            // Keyboard opened
            activity.conversationSelectedAdapter.apply {
                // Skips the editing state when the adapter has a current conversation or its list
                // is empty.
                if (currentConId != null || list.isEmpty()) return@apply
                activity.beEditing = true
                activity.findViewById<ImageView>(R.id.searchEraser).visibility = if (activity.findViewById<EditText>(R.id.editSearch).text.length > 0) View.VISIBLE else View.GONE
                // Posted so that the cursor and padding change after the current layout pass; at
                // density 2.0 the padding becomes 16px left and 56px right.
                activity.findViewById<EditText>(R.id.editSearch).also { it.post { it.isCursorVisible = true; it.setPadding((8 * it.resources.displayMetrics.density).toInt(), 0, (28 * it.resources.displayMetrics.density).toInt(), 0) } }

                activity.changeWidth()
            }
        } else if (previousHeight > 0 && diffHeight < -200) {
            // Keyboard closed
            activity.findViewById<ImageView>(R.id.searchEraser).visibility = View.GONE
            activity.beEditing = false
            activity.findViewById<EditText>(R.id.editSearch).also { it.clearFocus(); it.setPadding((8 * it.resources.displayMetrics.density).toInt(), 0, (8 * it.resources.displayMetrics.density).toInt(), 0) }

            activity.changeWidth()
        }

        previousHeight = newHeight
    }
}
