/*
 * Tells DiffUtil how one member list turned into the other, so a RecyclerView can animate moves,
 * inserts and changed rows instead of rebinding everything. The constructor takes the new list
 * before the old one, which is the reverse of DiffUtil's own old/new order.
 */
package com.taldazo.venus.app.main

import androidx.recyclerview.widget.DiffUtil
import com.taldazo.venus.model.GroupMember

/**
 * Diff of two member lists (new first, old second): the same member is the same user id, and an
 * unchanged row has equal data.
 */
class GroupMemberComparator(
    private val newList: List<GroupMember>,
    private val oldList: List<GroupMember>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].userId == newList[newItemPosition].userId

    /**
     * Relies on GroupMember's equals, so whatever it compares decides whether a row is redrawn.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
