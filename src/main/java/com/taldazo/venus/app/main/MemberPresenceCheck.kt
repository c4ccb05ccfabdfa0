/*
 * Tests whether a member with the same userId is already among the detail layout's adapter items.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.model.GroupMember

internal class MemberPresenceCheck(private val detailLayout: ConversationDetailLayout) : (GroupMember) -> Boolean {
    override fun invoke(it: GroupMember): Boolean {
        return this.detailLayout.adapter.items.any { m -> m.userId == it.userId }
    }
}
