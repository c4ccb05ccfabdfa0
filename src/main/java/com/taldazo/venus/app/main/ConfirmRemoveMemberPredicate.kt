/*
 * Matches any group member whose userId equals that of the captured member data.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.model.GroupMember

internal class ConfirmRemoveMemberPredicate(val data: GroupMember) : (GroupMember) -> Boolean {
    override fun invoke(it: GroupMember): Boolean {
        return it.userId == data.userId
    }
}
