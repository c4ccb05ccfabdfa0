/*
 * Shows group categories under a fixed title row and opens group creation for the tapped category.
 * Setup wires the toolbar and close button and builds the adapter with an empty list. It then asks
 * the view model to fetch categories, showing a loading overlay meanwhile. When the view model's
 * LiveData arrives, it replaces the adapter's list, and errors appear as toasts. A post on an
 * event-bus key also finishes the screen.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.app.personal.FriendListAdapter
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivitySelectGroupCategoryBinding
import com.taldazo.venus.databinding.ItemSelectGroupCategoryBinding
import com.taldazo.venus.model.GroupCategoryData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.Serializable

class SelectGroupCategoryActivity: BaseActivity<SelectGroupCategoryViewModel, ActivitySelectGroupCategoryBinding>() {
    /**
     * initList creates this before the groupCategoryLD observer is registered, so that observer
     * never reads it uninitialized.
     */
    private lateinit var adapter: GroupCategoryAdapter

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(
            this@SelectGroupCategoryActivity,
            false
        )

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        initList()

        findViewById<AppCompatImageButton>(R.id.closeBtn).apply {
            setOnClickListener { finish() }
        }

        // Swallow clicks while the loading overlay is shown
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener { }

        LiveEventBus.get<Any>("event_close_group_category").observe(this){
            finish()
        }

        viewModel.groupCategoryLD.observe(this){
            // The whole list is swapped and redrawn. The row count becomes the list size plus the
            // title row, so 4 categories give 5 rows.
            adapter.adapterData = it
            adapter.notifyDataSetChanged()
        }

        viewModel.errorInfo.observe(this) { errorInfo ->
            commonToast(this, errorInfo.second)
        }
    }

    private fun initList() {
        // Starting empty gives getItemCount 1, so only the title row shows until data arrives.
        adapter = GroupCategoryAdapter(emptyList()) { category ->
            toStartCreateGroup(category)
        }

        findViewById<RecyclerView>(R.id.categoryRecycler).apply {
            layoutManager = LinearLayoutManager(this@SelectGroupCategoryActivity)
            adapter = this@SelectGroupCategoryActivity.adapter

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // This may be NO_POSITION (-1) while a view is removed. That never equals 0 or
                    // itemCount - 1 (at least 0), so such a view gets no offset.
                    val position = parent.getChildAdapterPosition(view)

                    // Branch order matters here. With only the title row, itemCount - 1 is also 0,
                    // so the first branch wins: 10dp on top and no bottom padding.
                    when (position) {
                        0 -> {
                            // This converts dp to pixels. At density 2.75, 10dp is 27.5, which
                            // truncates to 27.
                            outRect.top = (10 * resources.displayMetrics.density).toInt()
                            outRect.bottom = 0
                        }

                        this@SelectGroupCategoryActivity.adapter.itemCount - 1 -> {
                            outRect.top = 0
                            outRect.bottom = (12 * resources.displayMetrics.density).toInt()
                        }

                        else -> {
                            outRect.top = 0
                            outRect.bottom = 0
                        }
                    }
                }
            })
        }

        // The view model reports the loading state through this callback. The overlay is shown for
        // true and removed from layout for false.
        viewModel.getGroupCateGoryList{ showLoading ->
            findViewById<FrameLayout>(R.id.loadingAnimContainer)?.apply {
                visibility = if (showLoading) View.VISIBLE else View.GONE
            }
        }
    }

    private fun toStartCreateGroup(category: GroupCategoryData){
        Intent(this@SelectGroupCategoryActivity, CreateGroupActivity::class.java).also {
            // The cast throws ClassCastException at runtime unless GroupCategoryData implements
            // Serializable.
            it.putExtra("group_category", category as Serializable)
        }.run {
            startActivity(this)
            // This screen is not finished here, so it stays underneath while the new one slides
            // in.
            overridePendingTransition(R.anim.fb_dialog_fragment_slide_left, R.anim.anim_activity_stay)
        }
    }

    override fun initViewModel(): SelectGroupCategoryViewModel =
        getActivityViewModel(SelectGroupCategoryViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_select_group_category, viewModel)
    }

    /**
     * Row 0 is always the title and row n shows adapterData[n - 1]. View types are the layout ids,
     * which onCreateViewHolder switches on.
     */
    class GroupCategoryAdapter(var adapterData: List<GroupCategoryData>, private val onClickItem: (GroupCategoryData) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_select_group_category_title -> {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.item_select_group_category_title, parent,false)
                    FriendListAdapter.EmptyViewHolder(view)
                }

                else -> {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val binding = DataBindingUtil.inflate<ItemSelectGroupCategoryBinding>(inflater,
                        R.layout.item_select_group_category, parent, false)
                    CategoryViewHolder(binding)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when(holder) {
                is CategoryViewHolder -> {
                    // Position 0 is the title row
                    val itemData = adapterData[position - 1]

                    holder.binding.categoryName.text = itemData.name
                    // Glide loads asynchronously into the recycled image view, replacing any
                    // earlier request on it.
                    Glide.with(holder.itemView.context).load(itemData.categoryIcon).into(holder.binding.categoryIconIv)

                    // The listener is reset on every bind, so a recycled holder reports the
                    // category it currently shows.
                    holder.itemView.setOnClickListener {
                        onClickItem.invoke(itemData)
                    }
                }
                else -> {
                    // nothing
                }
            }
        }

        override fun getItemCount(): Int {
            // The extra row is the title, so an empty list still yields 1.
            return adapterData.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return when(position) {
                0 -> R.layout.item_select_group_category_title
                else -> R.layout.item_select_group_category
            }
        }

        class CategoryViewHolder(val binding: ItemSelectGroupCategoryBinding): RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Every exit, including the close button and the event-bus close, plays the slide-down
     * animation because it is applied here.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.anim_activity_stay, R.anim.fb_dialog_fragment_slide_down)
    }
}
