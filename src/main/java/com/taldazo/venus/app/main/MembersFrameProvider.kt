/*
 * Finds the squareRelativeLayout frame in the first attached child of membersList, and yields null
 * when the list, the child or the frame is missing.
 */
package com.taldazo.venus.app.main

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class MembersFrameProvider(private val detailLayout: ConversationDetailLayout) : () -> FrameLayout? {
    override fun invoke(): FrameLayout? {
        return this.detailLayout.findViewById<RecyclerView>(R.id.membersList)?.getChildAt(0)?.findViewById<FrameLayout>(R.id.squareRelativeLayout)
    }
}
