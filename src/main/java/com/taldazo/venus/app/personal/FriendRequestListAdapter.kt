/*
 * Shows friend requests in a RecyclerView, one row each with avatar, source, nickname, accept
 * button and delete icon, or a single placeholder row while the list is empty. getItemCount and
 * getItemViewType both test the list for emptiness, onCreateViewHolder inflates the layout for the
 * chosen type, and onBindViewHolder fills rows and forwards taps to the constructor callbacks.
 * Each callback gets the item captured at bind time and the position read at tap time. The
 * acceptDoing and deleteDoing flags are set before a callback runs and are never cleared here, so
 * the caller must reset them before another tap is passed on.
 */
package com.taldazo.venus.app.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemFriendRequestsBinding
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.utils.dip

/**
 * friendRequestInfoList is read again on every count, type and bind call, so whoever changes it
 * must also notify the adapter.
 */
class FriendRequestListAdapter(var friendRequestInfoList: MutableList<FriendInfo>,
                               val accepted: (requestId: FriendInfo, pos: Int) -> Unit,
                               val deleteRequest: (requestId: FriendInfo, pos: Int) -> Unit,
                               val onClickItem: (cell: FriendInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * onCreateViewHolder treats any type other than VIEW_TYPE_COMMENT as the empty row.
     */
    companion object {
        const val VIEW_TYPE_EMPTY = 1
        const val VIEW_TYPE_COMMENT = 2
    }

    /**
     * Each flag blocks repeat taps of its own control, on every row, until the caller sets it back
     * to false.
     */
    var acceptDoing = false
    var deleteDoing = false

    /**
     * Both branches take the inflater from the parent's context and inflate without attaching,
     * which RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_COMMENT -> {
                val inflater =
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // regular views
                val itemBinding = DataBindingUtil.inflate<ItemFriendRequestsBinding>(
                    inflater,
                    R.layout.item_friend_requests,
                    parent,
                    false
                )
                CommentViewHolder(
                    itemBinding
                )
            }
            else -> {
                val inflater =
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val emptyView = inflater.inflate(
                    R.layout.item_person_empty,
                    parent,
                    false
                )
                EmptyViewHolder(
                    emptyView
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentViewHolder -> {
                val friendRequestInfo = friendRequestInfoList[position]

                // Passes 16 through dip and uses the result as the corner radius for every avatar.
                val roundCornerRad = holder.itemView.context.dip(16 * 1)
                val circleCrop: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(roundCornerRad))

                // same user already shown: keep the current image as placeholder
                if (holder.binding.avatar.drawable != null
                    && holder.binding.avatar.tag == friendRequestInfo.userId
                ) {
                    Glide.with(holder.itemView.context)
                        .load(friendRequestInfo.portrait)
                        .apply(circleCrop)
                        .placeholder(holder.binding.avatar.drawable)
                        .into(holder.binding.avatar)
                } else {
                    // load with the default avatar and remember which user is shown
                    Glide.with(holder.itemView.context)
                        .load(friendRequestInfo.portrait)
                        .apply(circleCrop)
                        .placeholder(R.drawable.ic_default_avatar)
                        .into(holder.binding.avatar)
                    // The tag is only written here, so the next bind of this recycled holder
                    // compares it: rebinding user A keeps A's current image during the reload,
                    // while switching to user B shows the default avatar first.
                    holder.binding.avatar.tag = friendRequestInfo.userId
                }

                holder.itemView.findViewById<TextView>(R.id.source).text = friendRequestInfo.source
                holder.itemView.findViewById<TextView>(R.id.nickname).text = friendRequestInfo.nickname

                // State 0 enables Accept and shows delete, 1 disables Accept with the accepted
                // label and hides delete; 2 and null change nothing, so a recycled row keeps
                // whatever the previous item set.
                when(friendRequestInfo.state) {
                    0 -> {
                        holder.itemView.findViewById<TextView>(R.id.btnAccept).isEnabled = true
                        holder.itemView.findViewById<TextView>(R.id.btnAccept).text = holder.itemView.context.getString(R.string.fb_accept)
                        holder.itemView.findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
                    }
                    1 -> {
                        holder.itemView.findViewById<TextView>(R.id.btnAccept).isEnabled = false
                        holder.itemView.findViewById<TextView>(R.id.btnAccept).text = holder.itemView.context.getString(R.string.fb_accepted)
                        holder.itemView.findViewById<ImageView>(R.id.delete).visibility = View.GONE
                    }
                    2 -> {
                    }
                    null -> {
                    }
                }

                // Setting the listener on each bind replaces the old one, so the captured item
                // always matches the row now shown.
                holder.itemView.findViewById<TextView>(R.id.btnAccept).setOnClickListener {
                    val pos = holder.adapterPosition
                    // NO_POSITION means the holder is no longer tied to an adapter position, so
                    // the tap is dropped without touching the flag.
                    if (!acceptDoing && pos != RecyclerView.NO_POSITION) {
                        acceptDoing = true
                        // The position is looked up at tap time, not taken from this bind.
                        accepted(friendRequestInfo, pos)
                    }
                }

                // A separate flag lets a delete proceed while an accept is still pending.
                holder.itemView.findViewById<ImageView>(R.id.delete).setOnClickListener {
                    val pos = holder.adapterPosition
                    if (!deleteDoing && pos != RecyclerView.NO_POSITION) {
                        deleteDoing = true
                        deleteRequest(friendRequestInfo, pos)
                    }
                }

                // Row taps have no guard and no position, only the item.
                holder.itemView.setOnClickListener {
                    onClickItem(friendRequestInfo)
                }
            }
            is EmptyViewHolder -> {
                // Both the text and the animation are hidden, so the placeholder row shows
                // neither.
                holder.itemView.findViewById<TextView>(R.id.emptyText).visibility = View.GONE
                holder.itemView.findViewById<LottieAnimationView>(R.id.loadingAnim).visibility = View.GONE
            }
        }
    }

    /**
     * Example: 0 requests gives a count of 1 and type VIEW_TYPE_EMPTY at position 0; 3 requests
     * gives 3 rows of VIEW_TYPE_COMMENT.
     */
    override fun getItemCount() = if (friendRequestInfoList.isEmpty()) 1 else friendRequestInfoList.size
    override fun getItemViewType(position: Int) = if (friendRequestInfoList.isEmpty())  VIEW_TYPE_EMPTY else VIEW_TYPE_COMMENT

    /**
     * Holds the generated binding so onBindViewHolder can reach the avatar; bind() runs pending
     * binding expressions at once.
     */
    class CommentViewHolder(val binding: ItemFriendRequestsBinding)
        : RecyclerView.ViewHolder(binding.root) {
            fun bind() {
                binding.executePendingBindings()
            }
    }
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
