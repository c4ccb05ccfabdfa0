/*
 * Removes every adapter item that shares data's userId, then reports one removal at the given
 * position, so that position must match the removed row.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.model.GroupMember

internal class RemoveMemberAction(
    private val detailLayout: ConversationDetailLayout,
    private val position: Int,
    private val data: GroupMember
) : () -> Unit {
    override fun invoke() {
        detailLayout.adapter.items.removeAll(
            ConfirmRemoveMemberPredicate(data)
        )
        detailLayout.adapter.notifyItemRemoved(position)
    }
}
