/*
 * Matches any member whose userId equals that of the member given at construction.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.GroupMember

class MemberMatchPredicate(private val data: GroupMember) : (GroupMember) -> Boolean {
    override fun invoke(member: GroupMember): Boolean {
        return member.userId == data.userId
    }
}
