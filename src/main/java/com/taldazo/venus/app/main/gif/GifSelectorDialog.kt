/*
 * Shows a bottom popup where the user pages through a grid of GIFs, searches by a typed word or a
 * tapped hot tag, and sends the chosen GIF through onSendGifMessage before the popup closes.
 * initData sets up the adapters, listeners and observers, then loads the first default page.
 * Results arrive through the view model's gifListLD and replace the grid contents, while loading
 * callbacks toggle either the top progress bar or the footer item. gifMode, gifSearchKeyword and
 * the adapter's isSearching flag together record whether the input row is open, search results are
 * shown or the default list is shown, and the cancel buttons use them to decide whether to reload.
 * A keyboard-state event animates the list container's height between the keyboard height and its
 * default height.
 */
package com.taldazo.venus.app.main.gif

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.ui.ForbidInputEditText
import com.taldazo.venus.app.ui.NestedScrollRecyclerView
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.taldazo.venus.utils.onSearch
import com.taldazo.venus.utils.showKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus
import splitties.mainhandler.mainHandler

class GifSelectorDialog(
    context: Context,
    val onSendGifMessage: (tinyUrl: String, gifUrl: String, dims: List<Int>) -> Unit,
) :
    VenusBottomPopup<GifViewModel>(context) {

    /**
     * Default container height is 63% of the screen height, read once on first use; for example, a
     * 2000 px tall screen gives 1260 px.
     */
    private val gifContainerHeight: Int by lazy {
        (resources.displayMetrics.heightPixels * 0.63F).toInt()
    }
    /**
     * Falls back to 300dp in pixels (900 px at density 3) until initData replaces it with a stored
     * keyboard height.
     */
    private var softKeyBoardHeight = (300 * context.resources.displayMetrics.density).toInt()
    private var gifHotTagAdapter: GifHotTagAdapter? = null
    private var gifSelectAdapter: GifSelectAdapter? = null
    private var gifFootAdapter: GifFootAdapter? = null
    private var extensionViewAnimator: ValueAnimator? = null
    /**
     * Only the search button sets 1 and only a non-blank searchGif sets 2; resetGifMode is the
     * only place that returns it to 0.
     */
    private var gifMode = 0 //0初始化，1正在搜索，2正在显示搜索结果
    /**
     * Kept so that load-more can request the next page of the same search; it changes only for
     * non-blank words and is stored untrimmed.
     */
    private var gifSearchKeyword = ""

    override fun getImplLayoutId(): Int = R.layout.dialog_gif_selector

    override fun initViewModel() = GifViewModel()

    override fun initData() {
        // The window resizes when the keyboard opens, which lets the keyboard-state observer
        // shrink the list container to fit.
        hostWindow.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // A stored height of zero or less is ignored, so the 300dp default stays in use.
        if (TaldazoPreferences.softKeyboardHeight > 0) {
            softKeyBoardHeight = TaldazoPreferences.softKeyboardHeight
        }
        setBottomSheetHeight(gifContainerHeight)
        initGifAdapter()
        initListener()
        initObserver()
        // The first load is a refresh of the default list, so the top progress bar shows instead
        // of the footer.
        loadGif(true)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.btnSearchGif).setOnClickListener {
            // Mode 1 tells resetGifMode to close the input row and keyboard when the user cancels.
            gifMode = 1
            findViewById<LinearLayoutCompat>(R.id.inputWordContainer).visibility = View.VISIBLE
            findViewById<ForbidInputEditText>(R.id.editSearchGif).requestFocus()
            findViewById<ForbidInputEditText>(R.id.editSearchGif).showKeyboard()
        }

        // The raw text is passed on; searchGif itself ignores blank words but still closes the
        // input.
        findViewById<ForbidInputEditText>(R.id.editSearchGif).onSearch {
            searchGif(findViewById<ForbidInputEditText>(R.id.editSearchGif).text.toString())
        }

        // Both cancel buttons reset the mode first and reload the default list only when search
        // results were showing. Otherwise the current list stays as it is.
        findViewById<TextView>(R.id.btnCancelSearchGif2).setOnClickListener {
            resetGifMode()
            if (gifSelectAdapter?.isSearching == true) {
                gifSelectAdapter?.isSearching = false
                loadGif(true)
            }
        }

        findViewById<TextView>(R.id.btnSelectGifCancel).setOnClickListener {
            resetGifMode()
            if (gifSelectAdapter?.isSearching == true) {
                gifSelectAdapter?.isSearching = false
                loadGif(true)
            }
        }
    }

    private fun initObserver() {
        LiveEventBus
            .get<Any>("event_keyboard_state")
            .observe(
                this,
                Observer {
                    // Only a payload equal to true counts as keyboard open; false, null or any
                    // other value hides the input row and restores the default height.
                    if (it == true) {
                        gifViewHeightUpdateAnimator(softKeyBoardHeight)
                    } else {
                        findViewById<LinearLayoutCompat>(R.id.inputWordContainer).visibility =
                            View.GONE
                        gifViewHeightUpdateAnimator(gifContainerHeight)
                    }
                })

        // Every error is toasted, but the empty-list text is replaced only when the message is
        // non-empty.
        viewModel.errorInfo.observe(this, Observer { error ->
            commonToast(error.second)
            if (error.second.isNotEmpty()) {
                findViewById<TextView>(R.id.gifListEmptyTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.gifListEmptyTV).text = error.second
            }
        })

        viewModel.gifListLD.observe(
            this,
            Observer {
                updateGifList(it)
            }
        )
    }

    private fun initGifAdapter() {
        // Hot tags come from the app's init data; when they are missing or empty, the adapter gets
        // an empty list and the strip is hidden.
        val hotTagList = VenusApp.appInstance.appInitData.value?.gifWords
        gifHotTagAdapter =
            GifHotTagAdapter(hotTagList ?: listOf()) { word ->
                searchGif(word)
            }
        findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility =
            if (hotTagList.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = gifHotTagAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The last tag gets a 16dp right margin and every tag except the first gets a
                    // 4dp left gap; with 5 tags, positions 1–4 get the gap and position 4 also
                    // gets the right margin.
                    val position = parent.getChildAdapterPosition(view)
                    if ((parent.adapter?.itemCount ?: 0) - 1 == position) {
                        outRect.right = (16 * context.resources.displayMetrics.density).toInt()
                    } else {
                        outRect.right = (0 * context.resources.displayMetrics.density).toInt()
                    }
                    if (position != 0) {
                        outRect.left = (4 * context.resources.displayMetrics.density).toInt()
                    } else {
                        outRect.left = 0
                    }
                }
            })
        }

        // Tapping a GIF sends its tiny URL, full URL and dimensions converted to Int, then closes
        // the popup.
        gifSelectAdapter =
            GifSelectAdapter(arrayListOf()) {
                onSendGifMessage(
                    it.media_formats.tinygif.url, it.media_formats.gif.url, it.media_formats.gif.dims.map { dim ->
                        dim.toInt()
                    }
                )
                dismiss()
            }
        gifFootAdapter = GifFootAdapter(false)
        findViewById<RecyclerView>(R.id.gifRecyclerView).layoutAnimation = null
        val gifLlm = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.gifRecyclerView).run {
            layoutManager = gifLlm
            itemAnimator = null
            // ConcatAdapter places the footer after all the GIFs, so the footer's overall position
            // equals gifSelectAdapter.itemCount.
            adapter = ConcatAdapter(gifSelectAdapter!!, gifFootAdapter!!)
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Each side gets 1.5dp, truncated; at density 2.75 that is 4.125, which
                        // becomes 4 px, so neighbouring cells are 8 px apart.
                        outRect.left = (context.resources.displayMetrics.density * 1.5F).toInt()
                        outRect.right = (context.resources.displayMetrics.density * 1.5F).toInt()
                        outRect.top = (context.resources.displayMetrics.density * 1.5F).toInt()
                        outRect.bottom = (context.resources.displayMetrics.density * 1.5F).toInt()
                    }
                }
            )
        }

        // The footer item after the last gif spans the whole row
        gifLlm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 30 GIFs, position 30 is the footer and takes all 3 columns, while each GIF
            // takes one.
            override fun getSpanSize(position: Int): Int {
                return if (gifSelectAdapter != null && position == gifSelectAdapter!!.itemCount) {
                    3
                } else 1
            }
        }

        findViewById<RecyclerView>(R.id.gifRecyclerView).onLinearTaldazoLoadMore {
            // Paging continues the current search with the stored keyword only while search
            // results are shown. Otherwise it pages the default list.
            loadGif(false, gifSelectAdapter?.isSearching == true, gifSearchKeyword)
        }
    }

    /**
     * isRefresh selects which indicator gifLoadingState toggles; word is used only when isSearch
     * is true.
     */
    private fun loadGif(isRefresh: Boolean, isSearch: Boolean = false, word: String = "") {
        if (!isSearch) {
            viewModel.getGifList(isRefresh) {
                gifLoadingState(isRefresh, it)
            }
        } else {
            viewModel.searchGif(isRefresh, word) {
                gifLoadingState(isRefresh, it)
            }
        }
    }

    private fun gifLoadingState(refresh: Boolean, isLoading: Boolean) {
        // Posting to the main handler keeps the view changes on the main thread, whichever thread
        // makes the callback.
        mainHandler.post {
            if (refresh) {
                findViewById<ProgressBar>(R.id.gifListLoadingBar).visibility =
                    if (isLoading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else {
                // Paging progress shows in the footer; it is refreshed at position 0 because that
                // is its own index within GifFootAdapter.
                gifFootAdapter?.apply {
                    this.isLoading = isLoading
                    notifyItemChanged(0)
                }
            }
        }
    }

    private fun searchGif(word: String) {
        // A word of only whitespace starts no search, but the input row and keyboard are still
        // closed below.
        if (word.trim().isNotEmpty()) {
            gifSearchKeyword = word
            gifMode = 2
            findViewById<TextView>(R.id.btnSearchGif).text = word
            // Old items are cleared before the search request so the previous list does not show
            // while results load.
            removeGifList()
            loadGif(true, true, word)
            // Load-more and the cancel buttons read this flag to decide between paging the search
            // and reloading the default list.
            gifSelectAdapter?.isSearching = true
            findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility = View.GONE
            findViewById<TextView>(R.id.btnSelectGifCancel).visibility = View.VISIBLE
        }
        findViewById<LinearLayoutCompat>(R.id.inputWordContainer).visibility = View.GONE
        findViewById<ForbidInputEditText>(R.id.editSearchGif).clearFocus()
        findViewById<ForbidInputEditText>(R.id.editSearchGif).hideKeyboard()
    }

    /**
     * Replaces the adapter's whole list with what the LiveData delivers; an empty list shows the
     * no-results text, overwriting any earlier error text.
     */
    private fun updateGifList(list: List<GifTenorData>) {
        gifSelectAdapter?.apply {
            gifList.clear()
            gifList.addAll(list)
            findViewById<TextView>(R.id.gifListEmptyTV).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.gifListEmptyTV).setText(R.string.fb_member_search_no_results)
            notifyDataSetChanged()
        }
    }

    private fun removeGifList() {
        gifSelectAdapter?.apply {
            gifList.clear()
            notifyDataSetChanged()
        }
    }

    private fun setBottomSheetHeight(height: Int) {
        // The cast requires gifListContainer's parent to be a LinearLayoutCompat, or it throws.
        val layoutParams = findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as LinearLayoutCompat.LayoutParams
        layoutParams.height = height
        findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams = layoutParams
    }

    private fun gifViewHeightUpdateAnimator(height: Int) {
        // Cancelling first stops an earlier animation from fighting this one; the new one starts
        // from the container's current measured height.
        extensionViewAnimator?.cancel()
        val layoutParams = findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as LinearLayoutCompat.LayoutParams
        // For example, opening the keyboard animates from 1260 px down to 900 px, linearly over
        // 200 ms.
        extensionViewAnimator = ValueAnimator.ofInt(findViewById<ConstraintLayout>(R.id.gifListContainer).height, height)
        extensionViewAnimator?.addUpdateListener { animation ->
            findViewById<ConstraintLayout>(R.id.gifListContainer)?.let {
                val bodyAnimValue = animation.animatedValue as Int
                layoutParams.height = bodyAnimValue
                findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams = layoutParams
            }
        }
        extensionViewAnimator?.interpolator = LinearInterpolator()
        extensionViewAnimator?.duration = 200
        extensionViewAnimator?.start()
    }

    private fun resetGifMode() {
        // Mode 1 means the input row is open, so it and the keyboard are closed. If search results
        // were already behind it, the hot tags come back and the cancel button is hidden.
        if (gifMode == 1) {
            gifMode = 0
            findViewById<ForbidInputEditText>(R.id.editSearchGif).setText("")
            findViewById<TextView>(R.id.btnSearchGif).text = ""
            findViewById<LinearLayoutCompat>(R.id.inputWordContainer).visibility = View.GONE
            findViewById<ForbidInputEditText>(R.id.editSearchGif).clearFocus()
            findViewById<ForbidInputEditText>(R.id.editSearchGif).hideKeyboard()
            if (gifSelectAdapter?.isSearching == true) {
                findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.btnSelectGifCancel).visibility = View.GONE
            }
        } else if (gifMode == 2) {
            gifMode = 0
            findViewById<ForbidInputEditText>(R.id.editSearchGif).setText("")
            findViewById<TextView>(R.id.btnSearchGif).text = ""
            findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.btnSelectGifCancel).visibility = View.GONE
        }
    }
}
