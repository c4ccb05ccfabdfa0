/*
 * Shows the conversation tags passed in by the launching intent and keeps that list current.
 * initData fills ManageTagsAdapter from the intent extra, asks the view model for fresh data, and
 * replaces the whole list whenever conversationTagLiveData emits. Edit and delete events posted on
 * the "event_key_conversation_tag" bus patch the adapter's list one row at a time, matched by
 * tagId. Tapping a row opens ManageConversationTagActivity for that tag, and start is the entry
 * point that writes the extra under the key initData reads.
 */
package com.taldazo.venus.app.main.conversationtag

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityConversationTagsBinding
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.model.ConversationTagListResponse
import com.taldazo.venus.utils.debounceClick
import com.jeremyliao.liveeventbus.LiveEventBus

class ConversationTagsActivity : BaseActivity<ManageConversationTagViewModel, ActivityConversationTagsBinding>() {

    private lateinit var manageTagsAdapter: ManageTagsAdapter

    override fun initViewModel(): ManageConversationTagViewModel {
        return getActivityViewModel(ManageConversationTagViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_conversation_tags, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // On Android 13 and later the typed getSerializableExtra overload is used; older versions
        // fall back to the untyped call with a cast.
        val conversationTagList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                Extra_Conversation_Tag_List,
                ConversationTagListResponse::class.java
            )
        } else {
            intent.getSerializableExtra(Extra_Conversation_Tag_List) as ConversationTagListResponse
        }
        //close button
        val btnClose = findViewById<ImageView>(R.id.btnClose)
        btnClose.debounceClick {
            finish()
        }

        // If the typed lookup returns null, the adapter starts with an empty list; each row click
        // hands that row's tag to ManageConversationTagActivity.start.
        manageTagsAdapter = ManageTagsAdapter(conversationTagList?.tagList ?: emptyList()) { data ->
            ManageConversationTagActivity.start(this, data)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.tagRecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = manageTagsAdapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first row gets a top gap of 8 dp converted to pixels, so at density
                // 2.75 it is 22 px; every other row gets 0, which also clears offsets left on
                // recycled views.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (8 * resources.displayMetrics.density).toInt()
                } else {
                    outRect.top = 0
                }
            }
        })

        // Any emission from the view model replaces the intent snapshot wholesale and redraws
        // every row.
        viewModel.getConversationFilter()
        viewModel.conversationTagLiveData.observe(this) { response ->
            manageTagsAdapter.tagList = response.tagList
            manageTagsAdapter.notifyDataSetChanged()
        }

        // The bus key is observed as Any, so anything posted there arrives; only a
        // ConversationTagEvent of type 2 or 3 changes the list and every other value is ignored.
        LiveEventBus.get<Any>("event_key_conversation_tag").observe(this) {
            if (it is ConversationTagEvent) {
                if (it.type == 2) {
                    //edit
                    val index = manageTagsAdapter.tagList.indexOfFirst { td ->
                        it.tagData.tagId == td.tagId
                    }
                    // indexOfFirst gives -1 when no tag has the event's tagId, so the indices
                    // check skips events for tags not on screen.
                    if(index in manageTagsAdapter.tagList.indices) {
                        // tagList is a read-only List, so a copy is edited and assigned back; the
                        // tag keeps its slot, e.g. editing index 2 of 5 removes and reinserts at
                        // 2, and only that row is redrawn.
                        val newList = manageTagsAdapter.tagList.toMutableList()
                        newList.removeAt(index)
                        newList.add(index, it.tagData)
                        manageTagsAdapter.tagList = newList
                        manageTagsAdapter.notifyItemChanged(index)
                    }
                } else if (it.type == 3) {
                    //delete
                    val index = manageTagsAdapter.tagList.indexOfFirst { td ->
                        it.tagData.tagId == td.tagId
                    }
                    if(index in manageTagsAdapter.tagList.indices) {
                        val newList = manageTagsAdapter.tagList.toMutableList()
                        newList.removeAt(index)
                        manageTagsAdapter.tagList = newList
                        manageTagsAdapter.notifyItemRemoved(index)
                        // The empty-state text is updated only here after a delete; the initial
                        // fill and LiveData refreshes do not change its visibility.
                        val tvEmpty = findViewById<TextView>(R.id.tagEmptyTV)
                        if (newList.isEmpty()) {
                            tvEmpty.visibility = View.VISIBLE
                        } else {
                            tvEmpty.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    class ManageTagsAdapter(
        var tagList: List<ConversationTagData>,
        private val onItemClicked: (ConversationTagData) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_manage_conversation_tags, parent, false)
            return ManageTagsViewHolder(view)
        }

        override fun getItemCount(): Int {
            return tagList.size
        }

        /**
         * Each bind sets a new click listener, so a recycled holder reports the tag now at its
         * position rather than the one it showed before.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = tagList[position]
            holder.itemView.findViewById<TextView>(R.id.tagNameTV).text = data.name

            holder.itemView.setOnClickListener {
                this.onItemClicked(data)
            }
        }
    }

    class ManageTagsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    companion object {
        private const val Extra_Conversation_Tag_List = "extra_conversation_tag_list"

        /**
         * Stores the tag list as a serializable extra under the same key that initData reads back.
         */
        fun start(context: Context, tagList: ConversationTagListResponse) {
            val intent = Intent(context, ConversationTagsActivity::class.java)
            intent.putExtra(Extra_Conversation_Tag_List, tagList)
            context.startActivity(intent)
        }
    }
}
