/*
 * Looks up headerCCL inside the first attached child view of membersList, which is not necessarily
 * adapter position zero, and returns null when any step is missing.
 */
package com.taldazo.venus.app.main

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class HeaderLayoutProvider(private val detailLayout: ConversationDetailLayout) : () -> ConstraintLayout? {
    override fun invoke(): ConstraintLayout? {
        return this.detailLayout.findViewById<RecyclerView>(R.id.membersList)?.getChildAt(0)?.findViewById<ConstraintLayout>(R.id.headerCCL)
    }
}
