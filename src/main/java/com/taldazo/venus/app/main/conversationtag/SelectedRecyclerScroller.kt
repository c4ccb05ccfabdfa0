/*
 * A callback that scrolls the selected-conversations list to a given position.
 */
package com.taldazo.venus.app.main.conversationtag

import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

internal class SelectedRecyclerScroller(private val activity: SelectConversationOfTagActivity): (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.selectedRecyclerLayoutManager.apply {
            // The offset is the recycler's current width in pixels, which is 0 before it has been
            // laid out.
            scrollToPositionWithOffset(position, activity.findViewById<RecyclerView>(R.id.conversationSelectedRecycler).width)
        }
    }
}
