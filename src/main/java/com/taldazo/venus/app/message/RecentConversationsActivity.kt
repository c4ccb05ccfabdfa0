/*
 * Lists recent conversations and, when one is tapped, opens SelectChatWallpaperActivity with that
 * conversation's id. initData sets up the toolbar and back button and calls initList, which builds
 * ConversationsAdapter, configures the RecyclerView and asks the view model for the conversations.
 * The view model's callback swaps in the adapter's list and redraws every row. The adapter puts a
 * warning row at position 0, so each conversation sits one position after its list index, and it
 * remembers the last tapped row so it can flash a highlight there.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.app.personal.FriendListAdapter
import com.taldazo.venus.app.vip.SelectChatWallpaperActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityRecentConversationsBinding
import com.taldazo.venus.databinding.ItemRecentConversationBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.debounceClick

class RecentConversationsActivity : BaseActivity<RecentConversationsViewModel, ActivityRecentConversationsBinding>() {

    /**
     * Assigned at the start of initList; the item decoration reads its itemCount, so the
     * decoration can only run after this is set.
     */
    private lateinit var conversationsAdapter: ConversationsAdapter

    override fun initData(savedInstanceState: Bundle?) {
        screenName = javaClass.simpleName
        BarUtils.setStatusBarLightMode(this, false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title is blanked and the action bar's home button is off; leaving happens through
        // the separate back ImageView instead.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        initList()

        findViewById<ImageView>(R.id.back).debounceClick {
            finish()
        }
    }

    private fun initList() {
        conversationsAdapter = ConversationsAdapter(listOf()) { data ->
            val intent = Intent(this, SelectChatWallpaperActivity::class.java)
            // SelectChatWallpaperActivity must read the id under this same "conversation_id" key.
            intent.putExtra("conversation_id", data.conversationId)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.conversationsRecycler).adapter = conversationsAdapter
        findViewById<RecyclerView>(R.id.conversationsRecycler).layoutManager = LinearLayoutManager(this)
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls redraw rows
        // without the default change animation.
        findViewById<RecyclerView>(R.id.conversationsRecycler).itemAnimator = null
        findViewById<RecyclerView>(R.id.conversationsRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Only the last adapter position gets a 32 dp bottom gap: with 3 conversations
                // itemCount is 4, so position 3 gets 32 × 2.0 = 64 px on a density-2.0 screen, and
                // every other row gets 0.
                if (position == conversationsAdapter.itemCount - 1) {
                    outRect.bottom = (32 * resources.displayMetrics.density).toInt() // 设置底部间距
                } else {
                    outRect.bottom = (0 * resources.displayMetrics.density).toInt() // 默认底部间距
                }
            }
        })
        // Each delivered list replaces the old one whole, so the entire list is redrawn rather
        // than only the rows that changed.
        viewModel.getConversations {
            conversationsAdapter.list = it
            conversationsAdapter.notifyDataSetChanged()
        }
    }

    override fun initViewModel(): RecentConversationsViewModel {
        return getActivityViewModel(RecentConversationsViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_recent_conversations, viewModel!!)
    }

    class ConversationsAdapter(
        var list: List<ConversationsEntity>,
        val onSelectItem: (ConversationsEntity) -> Unit
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Adapter position of the last tapped row, or -1 before any tap; it tells a later tap
         * which old row to rebind.
         */
        var currentPosition: Int = -1

        /**
         * Conversation id of the last tapped row; a row is drawn with the highlight colour
         * whenever its id equals this.
         */
        var currentConId: String? = null


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view: View
            // The view type is the layout resource id returned by getItemViewType, so comparing it
            // here picks the warning header.
            return if (viewType == R.layout.item_recent_conversation_warnning) {
                view = parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                        (it as LayoutInflater).inflate(R.layout.item_recent_conversation_warnning, parent, false)
                    }
                FriendListAdapter.EmptyViewHolder(view)
            } else {
                val binding: ItemRecentConversationBinding = parent.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
                        DataBindingUtil.inflate(
                            it as LayoutInflater,
                            R.layout.item_recent_conversation, parent, false
                        )
                    }
                ConversationViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ConversationViewHolder) {
                // Position 0 is the header, so position 1 maps to list[0] and the last position
                // maps to list[list.size - 1].
                val data = list[position - 1]
                Glide.with(holder.itemView.context)
                    .load(data.recipientPortrait)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.portraitIMGView)

                // Both branches set a colour because a recycled holder would otherwise keep the
                // previous row's background.
                if (currentConId == data.conversationId) {
                    holder.binding.constraint.setBackgroundColor(
                        holder.itemView.context.resources.getColor(R.color.current_conversation))
                } else {
                    holder.binding.constraint.setBackgroundColor(
                        holder.itemView.context.resources.getColor(R.color.transparent))
                }
                holder.itemView.findViewById<TextView>(R.id.conversationNameTV).text =
                if (data.type == 1) {
                    "@ ${data.recipientName}"
                } else {
                    data.recipientName
                }

                // position is the one captured when this row was bound.
                holder.itemView.debounceClick {
                    currentConId = data.conversationId
                    onSelectItem.invoke(data)
                    holder.binding.constraint.setBackgroundColor(
                        holder.itemView.context.resources.getColor(R.color.current_conversation)
                    )

                    // Rebinding the earlier row makes it compare its id with the new currentConId,
                    // so it is drawn transparent.
                    if (currentPosition != -1 && currentPosition != position) {
                        notifyItemChanged(currentPosition)
                    }
                    currentPosition = position
                    // The highlight is only a 300 ms flash on this view; when the row is rebound
                    // later it is highlighted again, because its id still equals currentConId.
                    holder.binding.constraint.postDelayed(
                    {
                        holder.binding.constraint.setBackgroundColor(
                            holder.itemView.context.resources.getColor(R.color.transparent)
                        )
                    }, 300)
                }
            }
        }

        override fun getItemCount(): Int {
            // One extra slot for the header row, so an empty list still shows the warning.
            return list.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                R.layout.item_recent_conversation_warnning
            } else {
                R.layout.item_recent_conversation
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the portrait image and the background view
     * directly.
     */
    class ConversationViewHolder(val binding: ItemRecentConversationBinding): RecyclerView.ViewHolder(binding.root)
}
