/*
 * Scroll listener that keeps handler message 2 firing 500 ms after scrolling settles and loads
 * older history when the view nears the end of the items. Each scroll step reports the visible
 * messages and, based on the distance from the bottom, posts message 6 or hides the jump button.
 */
package com.taldazo.venus.app.message

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class ConversationFragmentMessageScrollListener(
    private val fragment: ConversationFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // The first state change only sets scrollState; later changes remove any pending message
        // 2, so only the latest idle state reposts it.
        if (!fragment.scrollState) {
            fragment.scrollState = true
        } else {
            fragment.mHandler.removeMessages(
                2,
            )
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.mHandler.sendEmptyMessageDelayed(2, 500)
        }
        val firstVisibleItem = fragment.layoutManager.findLastVisibleItemPosition()
        val lastCompletelyVisibleItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition()
        val totalItem = fragment.layoutManager.itemCount
        if (lastCompletelyVisibleItem != totalItem) {
            // Example: 60 items with a last visible position of 52 give 8, which is below 10, so
            // history loads.
            if (totalItem - firstVisibleItem < 10) {
                fragment.loadHistoryMessages()
            }
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.currentScreenMessages(
            ConversationFragmentScrollLambda(fragment),
        )
        val chatListBottomOffset = fragment.getChatListBottomOffset()
        // Message 6 is posted only while scrolling upward more than 200 pixels from the bottom;
        // within 200 pixels, the toFirstMessage button is hidden.
        if (chatListBottomOffset > 200) {
            if (dy < 0) {
                fragment.mHandler.sendEmptyMessage(6)
            }
        } else {
            fragment.requireView().findViewById<ImageView?>(R.id.toFirstMessage)?.visibility =
                View.GONE
        }
        // True once the list is more than half the screen height above its bottom.
        fragment.messageSwipedAway.set(chatListBottomOffset > fragment.screenHeight / 2)
    }
}
