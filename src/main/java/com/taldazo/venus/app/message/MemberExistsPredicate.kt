/*
 * Checks whether a group member is already in the detail screen's adapter list by comparing userId
 * against each item.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.GroupMember

class MemberExistsPredicate(private val activity: GroupDetailActivity) : (GroupMember) -> Boolean {
    override fun invoke(candidate: GroupMember): Boolean {
        val items = activity.adapter.items
        var exists = false
        for (member in items) {
            // Once a match sets exists, later items cannot reset it to false.
            if (!exists) {
                exists = candidate.userId == member.userId
            }
        }
        return exists
    }
}
