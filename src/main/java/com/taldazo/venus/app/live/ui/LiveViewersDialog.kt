/*
 * Paging 3 drives the list: the view model's Pager loads pages through DataRepository, which also
 * fills the unlocked-count and online-count LiveData as side outputs. The RecyclerView chains a
 * one-row header adapter, the paged viewer adapter and a load-state footer. Observers in initData
 * feed the header, the caller's callback and the profile event, while load states switch the
 * spinner, the empty text and the footer's end marker. A tap on a viewer fetches that user's
 * details behind a loading overlay that blocks further taps until the request reports it is done.
 */
package com.taldazo.venus.app.live.ui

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.R
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemLiveViewerDividerBinding
import com.taldazo.venus.databinding.ItemLiveViewerFeedBinding
import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.VenusNumberFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The viewers' list of a live as a viewer sees it: viewers ranked by what they gave, with the
 * number who unlocked a paid live (or the online label) on top. isShowDiamonds 1 shows each
 * viewer's diamonds; tapping a viewer opens the profile through "event_bus_user". numberCount gets
 * the online count the list reports.
 */
class LiveViewersDialog(
    context: Context,
    val liveId: String,
    val isPaidLive: Boolean,
    val isShowDiamonds: Int,
    val numberCount: (String) -> Unit,
) : VenusBottomPopup<LiveViewersDialog.LiveViewersViewModel>(context) {

    private val listAdapter = ViewerListAdapter(isShowDiamonds) { showProfile(it) }
    private val divider = DividerAdapter(isPaidLive)
    private val footerAdapter = FooterLoadStateAdapter()
    /**
     * Guards showProfile against a second tap while a detail request is running.
     */
    private var isProfileLoading = false

    override fun getImplLayoutId(): Int = R.layout.dialog_live_viewer_host_list

    override fun initViewModel(): LiveViewersViewModel = LiveViewersViewModel()

    override fun initData() {
        // Must run first, because viewerFlow is lateinit and is read further down.
        viewModel.initPagerFlow(liveId)
        findViewById<RecyclerView>(R.id.viewerList).apply {
            layoutManager = LinearLayoutManager(context)
            // The header row comes first, then the viewers with the footer appended after them.
            adapter = ConcatAdapter(divider, listAdapter.withLoadStateFooter(footerAdapter))
        }
        viewModel.unlockedNumberLiveData.observe(this) {
            divider.unlockedNumber = it
            // The header has one row, so a full refresh simply rebinds it with the new count.
            divider.notifyDataSetChanged()
        }
        viewModel.numberLiveData.observe(this) { numberCount(it) }
        viewModel.personalLiveData.observe(this, Observer<UserData> {
            // Null results are not posted; a user is delivered to whatever listens on that bus
            // key.
            if (it != null) LiveEventBus.get<Any>("event_bus_user").post(it)
        })
        lifecycleScope.launch {
            // collectLatest drops the previous PagingData when a new one arrives.
            viewModel.viewerFlow.collectLatest { listAdapter.submitData(it) }
        }
        lifecycleScope.launch {
            listAdapter.loadStateFlow.collectLatest { states ->
                findViewById<LottieAnimationView>(R.id.loadingAnimViewer).isVisible = states.refresh is LoadState.Loading
                // The empty text shows only when the first load finished, the end was reached and
                // no row exists, for example a live with no viewers; a pending or failed load
                // keeps it hidden.
                findViewById<TextView>(R.id.txtEmpty).isGone =
                    !(states.source.refresh is LoadState.NotLoading && states.append.endOfPaginationReached && listAdapter.itemCount < 1)
                // At 200 rows or more the footer may show the end marker; a shorter list ends
                // without one.
                footerAdapter.setShowNoMore(listAdapter.itemCount >= 200)
            }
        }
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
    }

    private fun showProfile(item: LiveViewerData) {
        if (isProfileLoading) return
        isProfileLoading = true
        val loadingView = findViewById<FrameLayout>(R.id.liveProfileLoadingView)
        loadingView.visibility = View.VISIBLE
        viewModel.getPersonalData(item.userId, RecentConversation.conversationsEntity.conversationId) {
            // isLoading false hides the overlay and re-enables taps; true keeps both as they are.
            loadingView.visibility = if (it) View.VISIBLE else View.GONE
            isProfileLoading = it
        }
    }

    class LiveViewersViewModel : BaseViewModel() {
        val unlockedNumberLiveData = MutableLiveData<Int>()
        val numberLiveData = MutableLiveData<String>()
        val personalLiveData = MutableLiveData<UserData>()
        lateinit var viewerFlow: Flow<PagingData<LiveViewerData>>

        fun initPagerFlow(liveId: String) {
            // Pages of 20, and the next page is requested once scrolling comes within 3 rows of
            // the loaded end.
            viewerFlow = Pager(PagingConfig(pageSize = 20, prefetchDistance = 3)) {
                object : PagingSource<Int, LiveViewerData>() {
                    /**
                     * A refresh always starts again from key 0, not from the scroll position.
                     */
                    override fun getRefreshKey(state: PagingState<Int, LiveViewerData>): Int = 0

                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LiveViewerData> = try {
                        // The first load has no key and starts at 0; each request asks for 50
                        // rows.
                        var limit = 50
                        DataRepository.liveViewerPagingList(
                            liveId, params.key ?: 0, limit, { limit = it },
                            unlockedNumberLiveData, numberLiveData, this@LiveViewersViewModel
                        )
                    } catch (e: Exception) {
                        // Any exception becomes an error load state instead of breaking the
                        // collector; the footer shows no row for it.
                        LoadResult.Error(e)
                    }

                    /**
                     * Lets two loads in a row use the same key, which Paging would otherwise
                     * reject.
                     */
                    override val keyReuseSupported: Boolean get() = true
                }
            }.flow.cachedIn(viewModelScope)
        }

        fun getPersonalData(userId: String, conId: String, isLoading: (Boolean) -> Unit) {
            viewModelScope.launch {
                // The result lands in personalLiveData, which initData forwards to the event bus.
                DataRepository.getUserDetailAllowNull(userId, conId, personalLiveData, customREE(isLoading = isLoading))
            }
        }
    }

    private class ViewerListAdapter(
        private val isShowDiamonds: Int,
        private val onClick: (LiveViewerData) -> Unit,
    ) : PagingDataAdapter<LiveViewerData, ViewerViewHolder>(object : DiffUtil.ItemCallback<LiveViewerData>() {
        /**
         * Two rows are the same viewer when the user ids match; their contents are compared by
         * equality.
         */
        override fun areItemsTheSame(oldItem: LiveViewerData, newItem: LiveViewerData) = oldItem.userId == newItem.userId
        override fun areContentsTheSame(oldItem: LiveViewerData, newItem: LiveViewerData) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewerViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_live_viewer_feed, parent, false)
        )

        override fun onBindViewHolder(holder: ViewerViewHolder, position: Int) {
            // An item that is not loaded yet (null) leaves the row unbound.
            val item = getItem(position) ?: return
            holder.binding.userData = item
            // The position is 0-based within this adapter, so the top viewer is 0 even though the
            // header row comes first.
            holder.binding.ranking = position
            // Null diamonds count as 0, so only a positive amount marks the viewer as tipped.
            holder.binding.hasTipped = (item.diamonds ?: 0) > 0
            holder.binding.isShowDiamonds = isShowDiamonds
            holder.binding.level = item.level
            holder.binding.isPerformer = RecentConversation.performerList.any { it.userId == item.userId }
            holder.binding.isNewGifter = item.portraitIc == "new_gifter"
            holder.binding.showVipBadge = item.showVipBadge
            // Applies the bindings now, so a recycled row does not show the previous viewer for a
            // frame.
            holder.binding.executePendingBindings()
            // Set on every bind, so the listener always carries the row's current item.
            holder.binding.root.setOnClickListener { onClick(item) }
        }
    }

    private class ViewerViewHolder(val binding: ItemLiveViewerFeedBinding) : RecyclerView.ViewHolder(binding.root)

    /** The one row above the viewers: how many unlocked the paid live, or the online label. */
    private class DividerAdapter(val isPaidLive: Boolean) : RecyclerView.Adapter<DividerViewHolder>() {
        var unlockedNumber = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DividerViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_live_viewer_divider, parent, false)
        )

        override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
            val context = holder.itemView.context
            // A paid live shows the label, ": " and the formatted count; a free live shows only
            // the online label and ignores the count.
            holder.binding.text.text = if (isPaidLive) {
                context.getString(R.string.fb_views_unlocked) + ": " + VenusNumberFormatter.format(unlockedNumber.toLong())
            } else {
                context.getString(R.string.fb_views_online)
            }
        }

        override fun getItemCount(): Int = 1
    }

    private class DividerViewHolder(val binding: ItemLiveViewerDividerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The footer of a paged list: a spinner while the next page loads, and "no more" once
     * setShowNoMore(true) is set and the list has reached its end.
     */
    class FooterLoadStateAdapter : LoadStateAdapter<FooterLoadStateAdapter.FooterViewHolder>() {
        private var showNoMore = false

        class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

        fun setShowNoMore(showNoMore: Boolean) {
            /**
             * An unchanged value causes no rebind.
             */
            if (this.showNoMore == showNoMore) return
            this.showNoMore = showNoMore
            notifyDataSetChanged()
        }

        override fun displayLoadStateAsItem(loadState: LoadState): Boolean =
            loadState is LoadState.Loading || (showNoMore && loadState is LoadState.NotLoading && loadState.endOfPaginationReached)

        override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = FooterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_footer_light, parent, false)
        )

        override fun onBindViewHolder(holder: FooterViewHolder, loadState: LoadState) {
            holder.itemView.findViewById<LottieAnimationView>(R.id.loading).isVisible = loadState is LoadState.Loading
            // Shows the spinner while loading; otherwise shows the end marker when it is enabled.
            holder.itemView.findViewById<TextView>(R.id.noMore).isVisible = loadState !is LoadState.Loading && showNoMore
        }
    }
}
