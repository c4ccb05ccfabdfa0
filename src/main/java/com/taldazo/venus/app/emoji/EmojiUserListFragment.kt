/*
 * Shows, as a paged list with a loading footer, the users who reacted with one emoji on one
 * message. Page requests go out on sharedViewModel.reactionUserListLoadLD with the current list
 * size as the offset. Results come back on reactionUserListUpdateLD, are filtered by emojiId and
 * are merged into the adapter. Reaction sync events from the "event_update_message_list" bus add
 * or remove single users in place. After construction, memberListAdapter.list is replaced only
 * inside updateList, which diffs old against new under the lock, and initData must run before any
 * load because loadMoreList reads memberListAdapter.
 */
package com.taldazo.venus.app.emoji

import android.os.Bundle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.main.GroupMemberComparator
import com.taldazo.venus.app.poll.MemberListAdapter
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentEmojiUserListBinding
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.UserProfileEventBus
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

class EmojiUserListFragment : BaseFragment<EmojiUserListViewModel, FragmentEmojiUserListBinding>() {

    /**
     * Only seeds the adapter's first contents as a copy; later changes live in
     * memberListAdapter.list, not here.
     */
    var list = listOf<GroupMember>()

    /**
     * The sync handler sets this to -1 when the message loses this reaction, so later results and
     * footer events for the old id stop matching.
     */
    var emojiId = -1

    /**
     * When equal to emojiId, initAdapter starts the first refresh itself instead of leaving it to
     * onResume.
     */
    var defaultEmojiId = 0

    var uuid: String = ""

    private var hasNext = true

    /**
     * loadMoreList overwrites this with the adapter list size before each request, so a value
     * taken from a result lasts only until the next request.
     */
    private var nextOffset = 0

    /**
     * Ensures the first refresh is sent once, from either initAdapter or onResume.
     */
    var isInitLoad = false

    /**
     * Guards the read-modify-write of memberListAdapter.list in the sync handler, the result merge
     * and updateList; synchronized is reentrant, so updateList can run while a caller already
     * holds it.
     */
    private val lock = Object()

    private lateinit var memberListAdapter: MemberListAdapter

    private lateinit var footAdapter: FootAdapter

    override fun initViewModel(): EmojiUserListViewModel =
        getFragmentViewModel(EmojiUserListViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_emoji_user_list, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initObserver()
        initAdapter()
    }

    private fun initAdapter() {
        footAdapter = FootAdapter(isLoading = false, hasNoMore = false)
        memberListAdapter = MemberListAdapter(
            false, list.toMutableList(), R.string.fb_empty
        ) { userInfo, _ ->
            LiveEventBus.get<Any>("event_profile")
                .post(UserProfileEventBus(userInfo))
        }
        binding.userListRecycler.layoutManager = LinearLayoutManager(
            context
        )
        // The footer comes after all member rows, so inside footAdapter it is always position 0.
        binding.userListRecycler.adapter = ConcatAdapter(memberListAdapter, footAdapter)
        binding.userListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val lastCompletelyVisibleItem =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalCount = layoutManager.itemCount
                    if (lastCompletelyVisibleItem == totalCount) {
                        // 已经滑倒底部
                        return
                    }
                    // itemCount includes the footer row; with 30 items and the last visible at
                    // position 22, 30 - 22 = 8 ≤ 10, so the next page is requested.
                    if (totalCount - lastVisibleItem <= 10) {
                        // 距离底部不足10条时预加载更多数据
                        this@EmojiUserListFragment.loadMoreList(false)
                    }
                }
            }
        })


        // If this tab shows the default emoji, it loads at once, and onResume then skips its own
        // load.
        if (defaultEmojiId == emojiId) {
            isInitLoad = true
            loadMoreList(true)
        }
    }

    private fun initObserver() {
        sharedViewModel.reactionUserListUpdateLD.observe(this) {
            loadMoreListResult(it.userList, it.emojiId, it.isRefresh, it.hasNext, it.nextOffset)
        }
        sharedViewModel.reactionUserListLoadingAnimLD.observe(this) {
            loadingMoreAnim(it)
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        LiveEventBus.get<Any>("event_update_message_list")
            .observe(this) {
                // 类型11为消息反应同步
                if (it is MessageEvent && it.type == 11) {
                    // Type 11 data is cast straight to MessageRelationSyncEvent; only the entry
                    // whose uuid matches this fragment's message is used.
                    val reactionEvent = it.data as MessageRelationSyncEvent
                    val targetMessage = reactionEvent.reactionList.find { e ->
                        e.uuid == this.uuid
                    } ?: return@observe
                    val targetReaction = targetMessage.reactions?.find { e ->
                        e.emojiId == this.emojiId
                    }

                    if (null == targetReaction) {
                        this.emojiId = -1
                        return@observe
                    }
                    synchronized(this@EmojiUserListFragment.lock) {
                        var listUpdated = false
                        val tmpList = memberListAdapter.list.toMutableList()
                        // Any existing row with the same userId is removed first, so the user
                        // appears once, at the top.
                        if (targetReaction.addUserInfo != null) {
                            // 增加新的数据
                            tmpList.removeAll { t ->
                                t.userId == targetReaction.addUserInfo!!.userId
                            }
                            tmpList.add(0, targetReaction.addUserInfo!!)
                            listUpdated = true
                        }
                        if (targetReaction.removeUserInfo != null) {
                            // 移除取消反应的用户
                            tmpList.removeAll { t ->
                                t.userId == targetReaction.removeUserInfo!!.userId
                            }
                            listUpdated = true
                        }

                        if (listUpdated) {
                            updateList(tmpList)
                        }

                        // For example, with count 15 and 8 rows left, a page is requested from
                        // offset 8, because loadMoreList reads the list size after updateList.
                        if (targetReaction.count > tmpList.size && tmpList.size <= 10) {
                            // 需要加载更多数据
                            loadMoreList(false)
                        }
                    }
                }
            }
    }


    private fun loadMoreList(isRefresh: Boolean) {
        // A list of 20 members asks for offset 20; hasNext is sent as the last value a result
        // reported.
        nextOffset = memberListAdapter.list.size
        sharedViewModel.reactionUserListLoadLD.postValue(
            ReactionUserListLoadEvent(emojiId, isRefresh, hasNext, nextOffset)
        )
    }

    private fun loadMoreListResult(
        list: List<GroupMember>,
        emojiId: Int,
        isRefresh: Boolean,
        hasNext: Boolean,
        nextOffset: Int
    ) {
        // The shared LiveData carries results for every emoji tab, so only those for this emojiId
        // are applied.
        if (this.emojiId != emojiId) {
            // 在当前不是目标emojiId的情况下，直接忽略
            return
        }

        this.hasNext = hasNext
        this.nextOffset = nextOffset
        synchronized(lock) {
            // An empty page leaves the list as it is, even on refresh.
            if (list.isNotEmpty()) {
                val tmpList = list.toMutableList()
                // On paging, current rows keep their order and the page's new users follow them,
                // e.g. [A,B] plus page [B,C] gives [A,B,C]; a refresh replaces the list with the
                // page.
                if (!isRefresh) {
                    // 需要将原始数据插入头部
                    // 先移除
                    tmpList.removeAll { t ->
                        memberListAdapter.list.any { t.userId == it.userId }
                    }
                    // 再放置
                    tmpList.addAll(0, memberListAdapter.list)
                }

                // 有更新的情况下 则需要更新数据
                updateList(tmpList)
            }
        }
    }

    private fun loadingMoreAnim(it: ReactionUserListLoadingAnimEvent) {
        if (this.emojiId != it.emojiId) {
            // 在当前不是目标emojiId的情况下，直接忽略
            return
        }
        // The footer holds a single row, so only position 0 is redrawn.
        footAdapter.isLoading = it.isLoading
        // 只有一个变动的元素在一个位置上
        footAdapter.notifyItemChanged(0)
    }

    private fun updateList(newList: List<GroupMember>) {
        synchronized(lock) {
            val oldList = memberListAdapter.list
            // The diff is computed before the adapter list is swapped, so both old and new lists
            // are still at hand.
            val diffResult =
                DiffUtil.calculateDiff(GroupMemberComparator(newList, oldList))
            Timber.d("oldList size:${oldList.size} newList size:${newList.size}")
            // 更新列表
            memberListAdapter.list = newList.toMutableList()
            // 刷新变动使用的状态
            val saveInstanceState = binding.userListRecycler.layoutManager?.onSaveInstanceState()
            binding.userListRecycler.layoutManager?.onRestoreInstanceState(saveInstanceState)
            diffResult.dispatchUpdatesTo(memberListAdapter)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Loads only if initAdapter has not already started the first refresh.
        if (!isInitLoad) {
            isInitLoad = true
            loadMoreList(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.d("onHiddenChanged hidden: $hidden")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
    }
}
