/*
 * Bottom popup that shows a live room's host who is watching, as one scrolling list. The list
 * stacks a moderator section, a single divider row with diamond and viewer totals, and a paged
 * viewer list with a load-state footer, all in one ConcatAdapter. initData wires things in order:
 * event-bus listeners, the view model's pager for roomId, the adapters, LiveData observers, and
 * then a coroutine that reacts to paging load states. Tapping any viewer or moderator goes through
 * showPersonBottomDialog, which asks the view model for profile data; the observer then reposts
 * that data on an event bus. The divider adapter is shared state, changed by observers and load
 * states and redrawn with notifyDataSetChanged.
 */
package com.taldazo.venus.app.live.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.gift.LiveWebUrlDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemLiveViewerContributionListDividerBinding
import com.taldazo.venus.databinding.ItemLiveViewerHostModeratorFeedBinding
import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

/**
 * currentDiamonds and isPaidLive are read once to build the divider row, and numberCount receives
 * every string emitted by the view model's numberLiveData.
 */
class LiveViewersHostDialog(
    context: Context,
    val roomId: String,
    val currentDiamonds: Long,
    val isPaidLive: Boolean = false,
    val numberCount: (String) -> Unit
) : VenusBottomPopup<LiveViewerHostViewModel>(context) {

    /**
     * Created in initData, so anything that touches it, including the moderator follow callback,
     * must run after initData.
     */
    private lateinit var listAdapterHost: HostViewerListAdapter

    /**
     * Footer reused from LiveViewersDialog; the load-state collector drives its no-more flag from
     * the item count.
     */
    private lateinit var footerAdapter: LiveViewersDialog.FooterLoadStateAdapter

    /**
     * Guards showPersonBottomDialog so that only one profile request is in flight; the request's
     * callback clears it.
     */
    private var isProfileLoading = false

    private var moderatorAdapter = ModeratorListAdapter(emptyList(), {
        // Follow handler for a moderator row: it finds the same userId in the current paged
        // snapshot, flips that entry's follow state and redraws it explicitly, because the
        // comparator only compares userId and role and would not notice the change. The follow
        // request is sent afterwards whether or not a match was found.
        val currentViewerIndex = listAdapterHost.snapshot().indexOfFirst { item -> item?.userId == it.userId }
        if (currentViewerIndex >= 0) {
            // mirror the follow state in the paged list so both lists stay in sync
            val viewer = listAdapterHost.peek(currentViewerIndex)
            if (viewer != null && viewer.canFollow()) {
                viewer.setFollowed()
            } else {
                viewer?.setUnfollowd()
            }
            listAdapterHost.notifyItemChanged(currentViewerIndex)
        }
        viewModel.follow(it)
    }, {
        showPersonBottomDialog(it)
    })


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Gift events for other rooms are ignored; for this room the header diamond text is
        // replaced with the event's total.
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            if (it is LiveGiftEvent && it.liveId == roomId) {
                findViewById<TextView>(R.id.txtDiamonds).text = it.diamonds.toString()
            }
        }
        viewModel.initPagerFlow(roomId)

        footerAdapter = LiveViewersDialog.FooterLoadStateAdapter()

        // The first lambda is the follow callback and is left empty; the second opens the tapped
        // viewer's profile.
        listAdapterHost = HostViewerListAdapter(HostViewerListComparator(), {

        }, {
            showPersonBottomDialog(it)
        })

        viewModel.personalLiveData.observe(this, observer)

        // Removal events carry the user id as a String; other payload types are skipped.
        LiveEventBus.get<Any>("event_remove_from_live").observe(this) {
            if (it is String) {
                viewModel.remove(it)
            }
        }


        viewModel.unlockedNumberLiveData.observe(this, unlockedNumberObserver)
        viewModel.numberLiveData.observe(this, numberObserver)


        findViewById<RecyclerView>(R.id.viewerList).apply {
            layoutManager = LinearLayoutManager(context)
            // Moderators come first, then the one divider row, then paged viewers with the footer,
            // so RecyclerView positions of viewers are offset from the paging adapter's own
            // positions.
            adapter = ConcatAdapter(
                moderatorAdapter,
                secondDivider,
                listAdapterHost.withLoadStateFooter(footerAdapter)
            )
        }

        viewModel.bindPaging(listAdapterHost)

        lifecycleScope.launch {
            listAdapterHost.loadStateFlow.collectLatest { combinedLoadStates ->
                val isLoading = combinedLoadStates.refresh is LoadState.Loading
                // The spinner is visible only while the combined refresh state is Loading.
                findViewById<LottieAnimationView>(R.id.loadingAnimViewer).isVisible = isLoading
                // The empty text appears only when the source refresh has finished, the append end
                // is reached and the adapter holds zero items; a finished first page with 3
                // viewers keeps it hidden.
                findViewById<TextView>(R.id.txtEmpty).isGone =
                    !(combinedLoadStates.source.refresh is LoadState.NotLoading && combinedLoadStates.append.endOfPaginationReached && listAdapterHost.itemCount < 1)

                // With fewer than 20 viewers, each load-state change jumps the list back to the
                // top.
                if (listAdapterHost.itemCount < 20)
                    findViewById<RecyclerView>(R.id.viewerList).scrollToPosition(0)

                // The divider flag turns on once at least one viewer is loaded, and the row is
                // rebound to pick it up.
                secondDivider.show = listAdapterHost.itemCount > 0
                secondDivider.notifyDataSetChanged()
                // Once 200 or more viewers are loaded the footer switches to its no-more state; at
                // 199 it stays off.
                val showNoMore = listAdapterHost.itemCount >= 200
                footerAdapter.setShowNoMore(showNoMore)
                footerAdapter.notifyDataSetChanged()


            }


        }


        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        // Only error code 6208 surfaces its message as a toast; other codes are dropped here. This
        // observer is registered forever rather than tied to the popup's lifecycle.
        viewModel.errorInfo.observeForever {
            val code = it.first
            val msg = it.second

            if (code == 6208) {
                commonToast(msg)
            }
        }


    }

    /**
     * isViewingHost has no effect in this body. The loading overlay stays visible while the
     * callback reports true and hides when it reports false, and the same boolean resets
     * isProfileLoading, so a second tap is accepted only after a false callback.
     */
    private fun showPersonBottomDialog(item: LiveViewerData, isViewingHost: Boolean = false) {
        if (isProfileLoading) return
        isProfileLoading = true
        val loadingView = findViewById<FrameLayout>(R.id.liveProfileLoadingView)
        loadingView.visibility = View.VISIBLE
        viewModel.getPersonalData(item.userId, RecentConversation.conversationsEntity.conversationId) {
            val loadingView = findViewById<FrameLayout>(R.id.liveProfileLoadingView)
            loadingView.visibility = if (it) View.VISIBLE else View.GONE
            isProfileLoading = it
        }
    }

    /**
     * Forwards non-null profile data to listeners on the user event bus; the popup itself draws
     * nothing from it.
     */
    private val observer = Observer<UserData> {
        if (it == null) {
            return@Observer
        }

        LiveEventBus.get<Any>("event_bus_user").post(it)
    }

    /**
     * Each unlocked count rebinds the divider, which shows it only for paid lives.
     */
    private val unlockedNumberObserver = Observer<Int> {

        Timber.d("unlockedNumber $it")

        secondDivider.unlockedNumber = it
        secondDivider.notifyDataSetChanged()
    }

    /**
     * Hands every number string straight to the numberCount callback given by the caller.
     */
    private val numberObserver = Observer<String> {
        Timber.d("number $it")
        numberCount(it)
    }

    override fun initViewModel(): LiveViewerHostViewModel {
        return LiveViewerHostViewModel()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_live_viewer_host_list

    /**
     * Built at construction with unlockedNumber 0 and show false; observers and the load-state
     * collector mutate those fields later. The info button opens a web page dialog capped at 450dp
     * that is destroyed when dismissed.
     */
    private val secondDivider = ContributionListDividerAdapter(isPaidLive, 0, currentDiamonds,  false) {

        XPopup.Builder(context).let { builder ->
            builder.maxHeight(context.dip(450))
                .isDestroyOnDismiss(true)
                .asCustom(LiveWebUrlDialog(context, "https://aw.sample-live.example/coin/diamond_faq"))

        }.show()

    }
    /**
     * Both checks use userId plus role, so two entries for one user with different roles are
     * separate items, and changes to other fields such as follow state or diamonds never cause a
     * rebind on their own.
     */
    class HostViewerListComparator : DiffUtil.ItemCallback<LiveViewerData>() {
        override fun areItemsTheSame(oldItem: LiveViewerData, newItem: LiveViewerData): Boolean {
            return oldItem.userId == newItem.userId && oldItem.role == newItem.role
        }

        override fun areContentsTheSame(
            oldItem: LiveViewerData,
            newItem: LiveViewerData
        ): Boolean {
            return oldItem.userId == newItem.userId && oldItem.role == newItem.role
        }

    }

    /**
     * Binds each paged viewer into the moderator-feed layout as a non-moderator, with its ranking
     * taken from its position in this adapter.
     */
    class HostViewerListAdapter(
        diffCallback: HostViewerListComparator,
        private val onFollow: (LiveViewerData) -> Unit,
        private val onClick: (LiveViewerData) -> Unit
    ) :
        PagingDataAdapter<LiveViewerData, HostViewerListViewHolder>(diffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HostViewerListViewHolder {

            return HostViewerListViewHolder(
                DataBindingUtil.inflate<ItemLiveViewerHostModeratorFeedBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_live_viewer_host_moderator_feed,
                    parent,
                    false
                )
            )

        }

        override fun onBindViewHolder(holder: HostViewerListViewHolder, position: Int) {

            // Null placeholders return early without binding.
            val item = getItem(position) ?: return

            when(RecentConversation.conversationsEntity.type) {
                // When the current conversation type is 1, the item's role is overwritten to 9
                // before binding; because role is one of the comparator keys, this changes how
                // later diffs match the item.
                1 -> item.role = 9
            }

            holder.binding.userData = item
            holder.binding.isModerator = false
            // ranking is the position within this paging adapter, so the first viewer gets 0 even
            // though the ConcatAdapter places it after the moderators and the divider.
            holder.binding.ranking = position
            holder.binding.hasTipped = item.diamonds ?: 0 > 0
            holder.binding.level = item.level
            // A viewer counts as a performer when its userId appears in the shared performer list.
            holder.binding.isPerformer = RecentConversation.performerList.any { it.userId == item.userId }
            holder.binding.isNewGifter = item.portraitIc == "new_gifter"
            holder.binding.showVipBadge = item.showVipBadge
            holder.binding.executePendingBindings()

            holder.binding.root.setOnClickListener {
                onClick(item)
            }

        }

    }

    class HostViewerListViewHolder(val binding: ItemLiveViewerHostModeratorFeedBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Moderator rows use the same layout as viewers, but with isModerator true, ranking -1 and no
     * tipped marker. list is replaced by assigning the field, after which the adapter has to be
     * notified for the rows to change.
     */
    class ModeratorListAdapter(
        var list: List<LiveViewerData>,
        private val onFollow: (LiveViewerData) -> Unit,
        private val onClick: (LiveViewerData) -> Unit,
    ) : RecyclerView.Adapter<HostViewerListViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HostViewerListViewHolder {

            return HostViewerListViewHolder(
                DataBindingUtil.inflate<ItemLiveViewerHostModeratorFeedBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_live_viewer_host_moderator_feed,
                    parent,
                    false
                )
            )

        }

        override fun onBindViewHolder(holder: HostViewerListViewHolder, position: Int) {

            val item = list[position]

            holder.binding.userData = item
            holder.binding.isModerator = true
            holder.binding.ranking = -1
            holder.binding.hasTipped = false
            holder.binding.level = item.level
            holder.binding.showVipBadge = item.showVipBadge
            holder.binding.executePendingBindings()

            holder.itemView.setOnClickListener {
                onClick(item)
            }

        }

        override fun getItemCount(): Int = list.size

    }

    /**
     * Always exactly one row; its fields are mutable so callers change them and then call
     * notifyDataSetChanged to redraw.
     */
    class ContributionListDividerAdapter(
        var isPaidLive: Boolean,
        var unlockedNumber: Int,
        var currentDiamonds: Long,
        var show: Boolean,
        val onInfoClicked: () -> Unit
    ) :
        RecyclerView.Adapter<ContributionDividerViewHolder>() {


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ContributionDividerViewHolder {

            return ContributionDividerViewHolder(

                DataBindingUtil.inflate<ItemLiveViewerContributionListDividerBinding>(
                    parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    R.layout.item_live_viewer_contribution_list_divider,
                        parent,
                        false
                )
            )

        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ContributionDividerViewHolder, position: Int) {

            holder.binding.info.setOnClickListener {
                onInfoClicked()
            }

            // Shows the currentDiamonds value passed at construction as the label, then ": ", then
            // the formatted number; gift events update the header txtDiamonds, not this row.
            holder.itemView.findViewById<TextView>(R.id.diamonds).text = holder.itemView.context.getString(R.string.fb_diamonds) + ": " + VenusNumberFormatter.format(currentDiamonds)

            // Paid lives show the unlocked count after the label; other lives show only the online
            // label.
            if(isPaidLive) {
                holder.itemView.findViewById<TextView>(R.id.text).text = holder.itemView.context.getString(R.string.fb_views_unlocked) + ": " + VenusNumberFormatter.format(unlockedNumber.toLong())

            } else {
                holder.itemView.findViewById<TextView>(R.id.text).text = holder.itemView.context.getString(R.string.fb_views_online)

            }

        }



        override fun getItemCount(): Int = 1

    }

    class ContributionDividerViewHolder(val binding: ItemLiveViewerContributionListDividerBinding) :
        RecyclerView.ViewHolder(binding.root)


}
