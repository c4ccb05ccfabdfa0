/*
 * Supplies a ViewPager2 with one EmojiUserListFragment per reaction, each given its emoji id, the
 * default emoji id and the uuid. Pages are keyed by emoji id. setItems swaps in a new list and
 * reports the changes through DiffUtil. removeAllFragment removes every EmojiUserListFragment held
 * by the activity's fragment manager.
 */
package com.taldazo.venus.app.emoji

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.taldazo.venus.model.ReactionData

class PagerAdapter(
    val activity: FragmentActivity,
    var reactionList : List<ReactionData>,
    val defaultEmojiId : Int,
    val uuid: String,
    ): FragmentStateAdapter(activity){


    override fun createFragment(position: Int): Fragment {
         return EmojiUserListFragment().apply {
             this.emojiId = reactionList[position].emojiId
             this.defaultEmojiId = this@PagerAdapter.defaultEmojiId
             this.uuid = this@PagerAdapter.uuid
         }
    }

    override fun getItemCount(): Int  = reactionList.size

    /**
     * Item ids are emoji ids, and containsItem must accept exactly the same ids so
     * FragmentStateAdapter can tell which fragments still belong to a page.
     */
    override fun getItemId(position: Int): Long {
        return reactionList[position].emojiId.toLong()
    }
    override fun containsItem(itemId: Long): Boolean {
        return reactionList.any{it.emojiId.toLong() == itemId}
    }

    fun setItems(newReactionList : List<ReactionData>){
        // The diff is computed before reactionList is replaced, because the comparison needs the
        // old list.
        val diffUtil = EmojiComparator(newReactionList,reactionList,true)
        val diff = DiffUtil.calculateDiff(diffUtil)
        this.reactionList = newReactionList
        diff.dispatchUpdatesTo(this)
    }
    fun removeAllFragment(){
        // Exceptions from removing fragments are only printed, so a failed removal leaves the
        // remaining fragments in place.
        try{
            val fs = activity.supportFragmentManager
            val fragments  = fs.fragments
            for ( f in fragments)  {
                if (f is EmojiUserListFragment) {
                   fs.beginTransaction().remove(f).commit()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
