/*
 * Touch interceptor that hides the input keyboard on every down or move event. On the chat list, a
 * downward drag of more than 300 pixels while the list is already at its top posts handler message
 * 7 after 1.5 seconds and shows the refresh progress bar. The fragment's isRefreshTriggered flag
 * allows only one trigger per gesture until ACTION_UP clears it. Every event then goes on to the
 * interface's default handling.
 */
package com.taldazo.venus.app.message

import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.OnMyItemTouchListener

class ConversationFragmentItemTouchListener(
    private val fragment: ConversationFragment,
) : OnMyItemTouchListener {
    /**
     * Y position of the last ACTION_DOWN, used as the origin for measuring drag distance.
     */
    var startY = 0f

    override fun onRequestDisallowInterceptTouchEvent(
        disallowIntercept: Boolean,
    ) {
        super.onRequestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ) {
        super.onTouchEvent(rv, e)
    }

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_MOVE) {
            fragment.requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
                .editHideKeyboard()
        }
        // Ids are compared, so only the RecyclerView whose id matches chatList gets the
        // pull-to-refresh handling.
        if (rv.id == fragment.requireView().findViewById<RecyclerView>(R.id.chatList).id) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = e.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Pulling down at the top of the list schedules a delayed refresh
                    if (!fragment.isRefreshTriggered) {
                        if (!rv.canScrollVertically(-1)) {
                            val diffY = e.y - startY
                            // Example: a down at y=100 and a move to y=450 give diffY 350, which
                            // triggers the refresh; a move to y=380 gives 280, which does not.
                            if (diffY > 300) {
                                fragment.isRefreshTriggered = true
                                // Checking for a pending message 7 stops a second refresh from
                                // being queued.
                                if (!fragment.mHandler.hasMessages(
                                        7,
                                    )
                                ) {
                                    fragment.mHandler.sendEmptyMessageDelayed(
                                        7,
                                        1500L,
                                    )
                                    fragment.requireView().findViewById<ProgressBar>(
                                        R.id.refreshProgressBar,
                                    )?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    fragment.isRefreshTriggered = false
                }
            }
        }
        return super.onInterceptTouchEvent(rv, e)
    }
}
