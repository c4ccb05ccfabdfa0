/*
 * A bottom popup lists who reacted to one message with each emoji, using a horizontal emoji strip
 * over a ViewPager2 with one user page per emoji. Both are seeded from the cached reaction list
 * and share the same index, so tapping an emoji moves the pager and a page change moves the
 * strip's highlight. Pages ask for user lists through sharedViewModel, this dialog loads them
 * through its own view model, and results go back through sharedViewModel. Message sync events
 * replace both lists, and dismissing clears the pager and resets the shared LiveData.
 */
package com.taldazo.venus.app.emoji

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.taldazo.venus.R
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.DialogEmojiUserListBinding
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.ReactionListCacheData
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNullOrEmpty

class EmojiUserListDialog(
    context: Context,
    private val activity: FragmentActivity,
    val emojiId: Int,
    private val messageUUID: String,
    reactionListCacheData: ReactionListCacheData,
) : VenusBottomPopup<EmojiUserListViewModel>(context) {

    var binding: DialogEmojiUserListBinding? = null
    fun getActivity(): FragmentActivity {
        return activity
    }

    override fun initViewModel(): EmojiUserListViewModel {
        return EmojiUserListViewModel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_emoji_user_list
    }

    override fun onCreate() {
        // The binding is set before super.onCreate(), so anything the base class runs from there
        // already finds it; later view access uses safe calls because binding is nullable.
        binding = DataBindingUtil.bind(popupImplView)
        super.onCreate()
    }


    private lateinit var emojiAdapter: EmojiAdapter
    private lateinit var pagerAdapter: PagerAdapter

    private val reactionListCacheData: ReactionListCacheData = reactionListCacheData
    override fun initData() {
        initObserver()
        initAdapter()
    }

    private fun initObserver() {
        sharedViewModel.reactionUserListLoadLD.observe(this) {
            loadMoreList(it)
        }
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }
        // Only type-11 MessageEvents are handled; if the sync holds no entry for this messageUUID,
        // both lists stay as they are.
        LiveEventBus.get<Any>("event_update_message_list").observe(this) {
            // type 11 carries a MessageRelationSyncEvent
            if (it is MessageEvent && it.type == 11) {
                val syncData = it.data as MessageRelationSyncEvent

                val reactions = syncData.reactionList.firstOrNull { item ->
                    item.uuid == messageUUID
                }
                    ?: return@observe

                emojiAdapter.setItems(reactions.reactions ?: emptyList())
                // The empty-state text shows when the reactions list is null or empty.
                binding?.emojiEmptyTV?.visibility = if (reactions.reactions.isNullOrEmpty()) View.VISIBLE else View.GONE

                pagerAdapter.setItems(reactions.reactions ?: emptyList())
            }
        }
    }

    private fun initAdapter() {
        emojiAdapter = EmojiAdapter(
            messageUUID,
            emojiId,
            reactionListCacheData.reactions ?: emptyList()
        ) { index ->
            if (index < 0 || index >= emojiAdapter.itemCount) return@EmojiAdapter
            binding?.userListViewPager?.setCurrentItem(index)
        }

        binding?.emojiRecycler?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.emojiRecycler?.adapter = emojiAdapter

        binding?.emojiRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val density = this@EmojiUserListDialog.context.resources.displayMetrics.density
                val position = parent.getChildAdapterPosition(view)

                // In density-scaled dp, the first item gets 16 left, the last gets 8 left and 16
                // right, and the others get 8 left. At density 2.0 the first item gets 32px left
                // and the last gets 16px and 32px. With a single item, the first branch matches,
                // so there is no trailing inset.
                when (position) {
                    0 -> {
                        outRect.left = (16 * density).toInt()
                        outRect.right = (0 * density).toInt()
                    }
                    (parent.adapter?.itemCount ?: 0) - 1 -> {
                        outRect.left = (8 * density).toInt()
                        outRect.right =(16 * density).toInt()
                    }
                    else -> {
                        outRect.left = (8 * density).toInt()
                        outRect.right = (0 * density).toInt()
                    }
                }
            }
        })

        // This is -1 when the list is null or no reaction matches emojiId, and then the pager
        // stays on its first page.
        var selectedIndex =
            reactionListCacheData.reactions?.indexOfFirst {
                it.emojiId == emojiId
            } ?: -1

        pagerAdapter = PagerAdapter(activity, reactionListCacheData.reactions ?: emptyList(), emojiId, messageUUID)
        binding?.userListViewPager?.adapter = pagerAdapter
        binding?.userListViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position is checked against the strip's list because both adapters are
                // indexed the same way.
                if (position < 0 || position >= emojiAdapter.reactionList.size) return
                binding?.emojiRecycler?.scrollToPosition(position)
                val currentEmojiId = emojiAdapter.reactionList[position].emojiId
                if (currentEmojiId == emojiAdapter.emojiId) return

                // The old highlight is found by emojiId, and both rows are redrawn; moving from
                // page 0 to 2 redraws rows 0 and 2.
                val oldPosition = emojiAdapter.reactionList.indexOfFirst { it.emojiId == emojiAdapter.emojiId }
                emojiAdapter.emojiId = emojiAdapter.reactionList[position].emojiId
                if (oldPosition >= 0) emojiAdapter.notifyItemChanged(oldPosition)
                emojiAdapter.notifyItemChanged(position)
            }
        })

        if (selectedIndex >= 0) {
            // This jumps straight to the opening emoji's page without animation.
            binding?.userListViewPager?.setCurrentItem(selectedIndex, false)
        }
    }

    private var isLoadingData = false
    private fun loadMoreList(event: ReactionUserListLoadEvent) {
        // While a load is in flight, further requests are dropped; the flag is cleared when the
        // loading callback reports false.
        if (isLoadingData) return
        isLoadingData = true
        viewModel.getReactionList(
            messageUUID, event.emojiId, event.isRefresh, event.hasNext, event.nextOffset, this::loadMoreListResult,
            {
                // Paging loads hand their spinner state to the matching page through
                // sharedViewModel, while refresh loads drive the dialog-wide animation.
                if (!event.isRefresh) {
                    sharedViewModel.reactionUserListLoadingAnimLD.postValue(ReactionUserListLoadingAnimEvent(event.emojiId, it))
                } else {
                    if (it) {
                        showLoadingAnimCount++
                        binding?.loadingAnimationView?.visibility = View.VISIBLE
                    } else {
                        // The counter lets overlapping refreshes share one animation: two starts
                        // give 2, and the view hides only when the second one finishes and the
                        // count reaches 0.
                        showLoadingAnimCount--
                        if (showLoadingAnimCount <= 0) {
                            binding?.loadingAnimationView?.visibility = View.GONE
                        }
                    }
                }
                isLoadingData = it
            },
            {

            }
        )
    }

    private fun loadMoreListResult(list: List<GroupMember>, emojiId: Int, isRefresh: Boolean, hasNext: Boolean, nextPageOffset: Int) {
        // The event carries emojiId, hasNext and the next offset, so the page for that emoji can
        // append or replace its list and ask for more.
        sharedViewModel.reactionUserListUpdateLD.postValue(ReactionUserListUpdateEvent(list, emojiId, isRefresh, hasNext, nextPageOffset))
    }

    private var showLoadingAnimCount: Int = 0

    override fun onDismiss() {
        // Pager items and fragments are cleared and the shared LiveData reset before the base
        // dismiss runs.
        pagerAdapter.setItems(emptyList())
        pagerAdapter.removeAllFragment()
        sharedViewModel.resetReactionLD()
        super.onDismiss()
    }

}
