/*
 * Shows an attached popup that lists conversation tags through a ConversationTagAdapter, which
 * passes local, custom and cleared selections to the caller's callbacks. On creation it saves the
 * given list in ConversationTagManage, sets up the RecyclerView and listens on the conversation
 * tag event key. A type 1 event adds a tag at the end, type 2 replaces the first tag with the same
 * tagId, and type 3 removes it. Each change writes a fresh copy of the list back into the adapter.
 */
package com.taldazo.venus.app.main.conversationtag

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.model.ConversationTagListResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.AttachPopupView

import timber.log.Timber

/**
 * 会话标签筛选弹窗
 */
class ConversationFilterPopup(
    context: Context,
    private val tagList: List<ConversationTagData>,
    private var currentTagId: String?,
    val onLocalTagSelect: (String, Int) -> Unit,
    val onCustomTagSelect: (ConversationTagData) -> Unit,
    val onUnselect: () -> Unit,
) : AttachPopupView(context) {

    /**
     * Assigned in initTagList during onCreate, before the event observer that reads it is
     * registered.
     */
    private lateinit var tagAdapter: ConversationTagAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.popup_conversation_filter
    }

    override fun onCreate() {
        super.onCreate()
        initTagList()
    }

    private fun initTagList() {
        Timber.d("currentTagId:${currentTagId}")
        // Seeds the shared response with this popup's list, so the management screen opens with
        // it; the launcher below falls back to the same list if the shared value is later null.
        ConversationTagManage.conversationTagListResponse = ConversationTagListResponse(tagList)
        // The last two lambdas open the tag management screen and dismiss the popup; the adapter
        // decides when each one runs.
        tagAdapter = ConversationTagAdapter(
            tagList,
            currentTagId,
            onLocalTagSelect,
            onCustomTagSelect,
            onUnselect,
            {
                //启动标签管理页面
                ConversationTagsActivity.start(
                    context,
                    ConversationTagManage.conversationTagListResponse
                        ?: ConversationTagListResponse(tagList)
                )
            },
            {
                dismiss()
            }
        )
        // Both calls look up the same RecyclerView, and the layout manager is set before the
        // adapter.
        findViewById<RecyclerView>(R.id.tagRecycler).layoutManager =
            LinearLayoutManager(context)

        findViewById<RecyclerView>(R.id.tagRecycler).adapter = tagAdapter
        //监听自定义标签更新，刷新列表
        LiveEventBus.get<Any>("event_key_conversation_tag")
            .observe(this) { tag ->
                if (tag !is ConversationTagEvent) {
                    // Payloads on this key that are not a ConversationTagEvent are ignored.
                    return@observe
                }
                //更新标签
                if (tag.type == 2) {
                    // Stays -1 when no tag matches, which skips the replacement below.
                    var updatePosition: Int = -1
                    tagAdapter.tagList.forEachIndexed { index, conversationTagData ->
                        // 只取第一个匹配项
                        if (updatePosition < 0 && tag.tagData.tagId == conversationTagData.tagId) {
                            updatePosition = index
                        }
                    }
                    if (updatePosition >= 0 && updatePosition < tagAdapter.tagList.size) {
                        val mutableList = tagAdapter.tagList.toMutableList()
                        mutableList.removeAt(updatePosition)
                        mutableList.add(updatePosition, tag.tagData)
                        this.tagAdapter.tagList = mutableList
                        // Adapter rows sit three past list indices, e.g. a tag at index 0 is
                        // refreshed at row 3; the size is unchanged, so only that row is rebound.
                        this.tagAdapter.notifyItemChanged(updatePosition + 3)
                    }
                    return@observe
                }
                if (tag.type == 1) {
                    // A new custom tag is added at the end, and the whole list is rebound.
                    val mutableList = this.tagAdapter.tagList.toMutableList()
                    mutableList.add(tag.tagData)
                    this.tagAdapter.tagList = mutableList
                    this.tagAdapter.notifyDataSetChanged()
                } else if (tag.type == 3) {
                    var updatePosition: Int = -1
                    tagAdapter.tagList.forEachIndexed { index, conversationTagData ->
                        // 只取第一个匹配项
                        if (updatePosition < 0 && tag.tagData.tagId == conversationTagData.tagId) {
                            updatePosition = index
                        }
                    }
                    // Removing an item shifts the later rows, so the whole list is rebound instead
                    // of a single row.
                    if (updatePosition >= 0 && updatePosition < tagAdapter.tagList.size) {
                        val mutableList = this.tagAdapter.tagList.toMutableList()
                        mutableList.removeAt(updatePosition)
                        this.tagAdapter.tagList = mutableList
                        this.tagAdapter.notifyDataSetChanged()
                    }
                    // If the removed tag was the selected one, both the adapter's and the popup's
                    // selection are cleared; this check runs even when no matching row was found.
                    if (tag.tagData.tagId == this.tagAdapter.currentTagId) {
                        this.tagAdapter.currentTagId = null
                        this.currentTagId = null
                    }
                }
            }
    }
}
