/*
 * Removes every adapter item whose userId matches the given member, then notifies the adapter of a
 * removal at the stored position.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.GroupMember

class RemoveMemberAction(
    private val activity: GroupDetailActivity,
    private val position: Int,
    private val data: GroupMember
) : () -> Unit {
    override fun invoke() {
        activity.adapter.items.removeAll(MemberMatchPredicate(data))
        activity.adapter.notifyItemRemoved(position)
    }
}
