/*
 * Shows a paged list of mission gifts received during one live session, inside a bottom popup.
 * initData has the view model build its pager for liveId, then feeds each emitted PagingData into
 * the adapter. It also sets up the RecyclerView with a load-state footer and item spacing, and
 * watches the adapter's load states to toggle the loading animation and the empty text. The
 * comparator lets the adapter match rows by id, and each view holder carries the data binding its
 * row is drawn through. View model errors appear as toasts.
 */
package com.taldazo.venus.app.live.ui.gift

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.live.ui.LiveViewersDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemMissionGiftReceivedBinding
import com.taldazo.venus.model.MissionGiftReceivedData
import com.taldazo.venus.utils.commonToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MissionGiftListRDialog(context: Context, val liveId: String) :
    VenusBottomPopup<MissionGiftListRViewModel>(context) {

    /**
     * Assigned in initData before the item decoration and the load-state collector that read it
     * are set up.
     */
    private lateinit var listAdapter: MissionGiftListAdapter

    /**
     * Guards the one-time scroll to the top; once it is false, later loads leave the scroll
     * position alone.
     */
    var firstScroll = true

    override fun initData() {
        // Called before viewerFlow is collected.
        viewModel.initPagerFlow(liveId)
        listAdapter = MissionGiftListAdapter(MissionGiftListComparator())
        lifecycleScope.launch {
            // collectLatest drops an unfinished submit when newer PagingData arrives.
            viewModel.viewerFlow.collectLatest { pagingData ->
                listAdapter.submitData(pagingData)
            }
        }
        findViewById<RecyclerView>(R.id.missionGiftRecycler).apply {

            layoutManager = LinearLayoutManager(context)

            adapter = listAdapter.withLoadStateFooter(
                footer = LiveViewersDialog.FooterLoadStateAdapter()
            )

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // itemCount excludes the footer, so the last data row and the footer both
                    // match here. With 5 items, positions 4 and 5 get the larger bottom gap.
                    if (position >= listAdapter.itemCount - 1) {

                        // Converts dp to pixels: at density 2.0 this gives 40 px.
                        outRect.bottom = (20 * context.resources.displayMetrics.density).toInt()
                    } else outRect.bottom = (0 * context.resources.displayMetrics.density).toInt()

                    // Each row gets 12 dp above it and 16 dp on both sides, whatever its position.
                    outRect.top = (12 * context.resources.displayMetrics.density).toInt()
                    outRect.left = (16 * context.resources.displayMetrics.density).toInt()
                    outRect.right = (16 * context.resources.displayMetrics.density).toInt()

                }
            })
        }

        lifecycleScope.launch {
            listAdapter.loadStateFlow.collectLatest {
                findViewById<LottieAnimationView>(R.id.loadingAnimViewer).visibility =
                    if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                // The empty text shows only when the source refresh has finished, appending has
                // reached its end and no rows exist, so it stays hidden while the first page is
                // loading.
                findViewById<TextView>(R.id.emptyWrapper).visibility =
                    if (it.source.refresh is LoadState.NotLoading && it.append.endOfPaginationReached && listAdapter.itemCount < 1)
                        View.VISIBLE
                    else View.GONE
                // Scroll to the top once, when the first page has been loaded
                if (listAdapter.itemCount in 1..20 && firstScroll) {
                    // Cleared before scrolling so later load-state emissions in the same range do
                    // not scroll again.
                    firstScroll = false
                    findViewById<RecyclerView>(R.id.missionGiftRecycler)
                        .scrollToPosition(0)
                }

            }
        }

        // Only the second part of the error info is shown.
        viewModel.errorInfo.observe(this) { errorInfo ->
            commonToast(errorInfo.second)
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_text_gift_list_r
    /**
     * The view model comes from the application-level provider rather than from this popup.
     */
    override fun initViewModel() = VenusApp.appInstance.appViewModelProvider[MissionGiftListRViewModel::class.java]


    class MissionGiftListAdapter(diffCallback: MissionGiftListComparator) :
        PagingDataAdapter<MissionGiftReceivedData, MissionGiftViewHolder>(diffCallback) {
        override fun onBindViewHolder(holder: MissionGiftViewHolder, position: Int) {

            val item = getItem(position)
            // A null item leaves the holder's earlier binding values in place.
            if (item == null) {
                return
            } else {
                holder.binding.missionGiftRData = item
                holder.binding.level = item.level
                // Applies the new values at once so the row is measured with current data.
                holder.binding.executePendingBindings()
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionGiftViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = DataBindingUtil.inflate<ItemMissionGiftReceivedBinding>(
                inflater,
                R.layout.item_mission_gift_received, parent, false
            )
            return MissionGiftViewHolder(binding)
        }
    }

    class MissionGiftViewHolder(val binding: ItemMissionGiftReceivedBinding) :
        RecyclerView.ViewHolder(binding.root)

    class MissionGiftListComparator : DiffUtil.ItemCallback<MissionGiftReceivedData>() {
        override fun areItemsTheSame(oldItem: MissionGiftReceivedData, newItem: MissionGiftReceivedData): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MissionGiftReceivedData, newItem: MissionGiftReceivedData): Boolean {
            // Contents count as equal whenever the ids match, so a row with an unchanged id is not
            // rebound.
            return oldItem.id == newItem.id
        }
    }
}
