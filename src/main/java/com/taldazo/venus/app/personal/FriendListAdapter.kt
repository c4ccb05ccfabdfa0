/*
 * Shows a friend list in a RecyclerView, optionally led by a header row that opens friend requests
 * and backed by a single empty-state row when there are no friends. The flags isSelect and
 * isSearching decide whether the header is present. getItemCount, getItemViewType and
 * onBindViewHolder each shift positions by one when it is, so the three must stay in step. Clicks
 * on rows, the call button and the header are passed to the constructor callbacks.
 */
package com.taldazo.venus.app.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.databinding.ItemFriendListBinding
import com.taldazo.venus.databinding.ItemHeaderFriendListBinding
import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.utils.dip
import timber.log.Timber

/**
 * The flags and the list are mutable properties, but assigning them does not notify RecyclerView;
 * the owner has to request a refresh.
 */
class FriendListAdapter(
    var isSelect: Boolean,
    var friendInfoList: List<FriendsEntity>,
    val onRequestItemClicked: () -> Unit,
    val onItemClicked: (FriendsEntity) -> Unit,
    val onCallClicked: (FriendsEntity) -> Unit
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_EMPTY = 2
        const val VIEW_TYPE_COMMENT = 3
    }

    /**
     * Like isSelect, a true value removes the header row; it also switches the empty-state text to
     * the search message.
     */
    private var isSearching = false

    /**
     * Only stores the flag and triggers no redraw, so existing rows keep the old layout until the
     * adapter is notified.
     */
    fun setSearching(isSearching: Boolean) {
        this.isSearching = isSearching
    }

    class HeaderViewHolder(val binding: ItemHeaderFriendListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CommentViewHolder(val binding: ItemFriendListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    /**
     * Any view type that is neither header nor friend row, including VIEW_TYPE_EMPTY, falls
     * through to the full-screen empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = DataBindingUtil.inflate<ItemHeaderFriendListBinding>(
                        layoutInflater,
                        R.layout.item_header_friend_list,
                        parent,
                        false
                )
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_COMMENT -> {
                val binding = DataBindingUtil.inflate<ItemFriendListBinding>(
                        layoutInflater,
                        R.layout.item_friend_list,
                        parent,
                        false
                )
                CommentViewHolder(binding)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_empty_full_screen_layout, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            val appFeature = VenusApp.appInstance.appInitData.value?.appFeature
            // The call button shows only when PCALL equals 1; if the app init data or its feature
            // block is null, the button is hidden.
            holder.binding.call.visibility = if (appFeature?.PCALL == 1) View.VISIBLE else View.GONE
            // For example, with the header present, position 3 reads friendInfoList[2]; in select
            // or search mode it reads index 3.
            Timber.d("$position ${friendInfoList.size}")
            // Without select/search mode the first row is the header, so items are shifted by one
            val friend = friendInfoList[if (isSelect || isSearching) position else position - 1]
            val cornerSize = holder.itemView.context.dip(16)
            val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(cornerSize))
            // When a recycled view already shows this same user's avatar, its current drawable
            // becomes the placeholder so the image does not flash back to the default while Glide
            // reloads. Otherwise the default avatar is used and the tag is updated for the next
            // comparison.
            if (holder.binding.avatar.drawable != null && holder.binding.avatar.tag == friend.userId) {
                Glide.with(holder.itemView.context)
                    .load(friend.portrait)
                    .apply(requestOptions)
                    .placeholder(holder.binding.avatar.drawable)
                    .into(holder.binding.avatar)
            } else {
                Glide.with(holder.itemView.context)
                    .load(friend.portrait)
                    .apply(requestOptions)
                    .placeholder(R.drawable.ic_default_avatar)
                    .into(holder.binding.avatar)
                holder.binding.avatar.tag = friend.userId
            }
            holder.itemView.findViewById<TextView>(R.id.username).text = "@${friend.username}"
            holder.itemView.findViewById<TextView>(R.id.nickname).text = friend.nickname
            val vIds = appFeature?.vUserIDs
            // The official badge goes on the left in RTL and on the right otherwise, which puts it
            // after the nickname in both directions.
            if (appFeature != null && vIds != null && vIds.contains(friend.ownerId)) {
                holder.binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                        if (holder.binding.nickname.layoutDirection == View.LAYOUT_DIRECTION_RTL) R.drawable.icon_taldazo_official_16 else 0,
                        0,
                        if (holder.binding.nickname.layoutDirection == View.LAYOUT_DIRECTION_RTL) 0 else R.drawable.icon_taldazo_official_16,
                        0
                )
            } else {
                // Drawables are cleared explicitly because a recycled row may still carry the
                // badge from the friend it showed before.
                holder.binding.nickname.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                )
            }
            // Listeners are set again on every bind so that a recycled row reports the friend it
            // shows now, not the one it was created for.
            holder.itemView.setOnClickListener {
                onItemClicked(friend)
            }
            holder.itemView.findViewById<ImageView>(R.id.call).setOnClickListener {
                onCallClicked(friend)
            }
        } else if (holder is HeaderViewHolder) {
            // The request count badge is hidden when the stored count is zero or less.
            holder.itemView.findViewById<TextView>(R.id.number).visibility =
                if (SessionPreferences.friendRequestCount > 0) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.number).text = SessionPreferences.friendRequestCount.toString()
            holder.itemView.findViewById<ImageView>(R.id.next).setOnClickListener {
                onRequestItemClicked()
            }
            holder.itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
                onRequestItemClicked()
            }
            holder.itemView.findViewById<ImageView>(R.id.requestsAvatar).setOnClickListener {
                onRequestItemClicked()
            }
            holder.itemView.findViewById<TextView>(R.id.friendRequests).setOnClickListener {
                onRequestItemClicked()
            }
        } else if (holder is EmptyViewHolder) {
            // The same empty row serves both cases; only the message changes with isSearching.
            holder.itemView.findViewById<TextView>(R.id.text).text = if (isSearching) {
                holder.itemView.context.getString(com.taldazo.venus.R.string.fb_member_search_no_results)
            } else {
                holder.itemView.context.getString(com.taldazo.venus.R.string.fb_friend_list_no_data)
            }
        }
    }

    /**
     * Worked values: an empty list gives 2 rows (header and empty) in normal mode and 1 row in
     * select or search mode, while 5 friends give 6 rows in normal mode and 5 otherwise.
     */
    override fun getItemCount(): Int {
        var count =
            if (friendInfoList.isEmpty()) {
                if (isSelect || isSearching) {
                    1
                } else {
                    2
                }
            } else friendInfoList.size + if (isSelect || isSearching) 0 else 1
        Timber.d("count = $count")
        return count
    }

    /**
     * Must match getItemCount and the index shift in onBindViewHolder. In normal mode, position 0
     * is the header and positions 1 to size are friends. In select or search mode, positions 0 to
     * size minus 1 are friends.
     */
    override fun getItemViewType(position: Int): Int {
        val type = when (position) {
            0 -> {
                if (isSelect || isSearching) {
                    if (friendInfoList.isEmpty()) {
                        VIEW_TYPE_EMPTY
                    } else  VIEW_TYPE_COMMENT
                } else  VIEW_TYPE_HEADER
            }
            else -> {
                if (isSelect || isSearching) {
                    // With a non-empty list, getItemCount never reaches a position of size or more
                    // in this mode, so VIEW_TYPE_EMPTY is only reached for an empty list.
                    if (friendInfoList.size > position) VIEW_TYPE_COMMENT
                    else  VIEW_TYPE_EMPTY
                } else {
                    // In normal mode with an empty list, position 1 exceeds a size of 0, so the
                    // second row becomes the empty state beneath the header.
                    if (friendInfoList.size < position) VIEW_TYPE_EMPTY
                    else VIEW_TYPE_COMMENT
                }
            }
        }
        Timber.d("type = $type position = $position")
        return  type
    }
}
