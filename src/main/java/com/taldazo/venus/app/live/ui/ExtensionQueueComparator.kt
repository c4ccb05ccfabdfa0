/*
 * Lets DiffUtil match extension queue entries between two lists by the pair of user id and gift
 * id, for RecyclerView updates.
 */
package com.taldazo.venus.app.live.ui

import androidx.recyclerview.widget.DiffUtil
import com.taldazo.venus.model.ExtensionQueueData

/**
 * The new list comes first in the constructor, so callers must pass the lists in that order.
 */
class ExtensionQueueComparator(
    val newList: List<ExtensionQueueData>,
    val oldList: List<ExtensionQueueData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].userInfo.userId == newList[newItemPosition].userInfo.userId &&
                oldList[oldItemPosition].extensionGiftInfo.giftId == newList[newItemPosition].extensionGiftInfo.giftId
    }

    /**
     * This uses the same key as areItemsTheSame, so matched entries never count as changed and
     * other field edits do not trigger a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].userInfo.userId == newList[newItemPosition].userInfo.userId &&
                oldList[oldItemPosition].extensionGiftInfo.giftId == newList[newItemPosition].extensionGiftInfo.giftId
    }

}
