/*
 * Shows a bottom popup for choosing which wheel actions are active, split into user-made custom
 * actions and default system actions. On open it loads both lists through the view model, then
 * marks as selected every loaded action whose id matches one in currentActions. Four adapters are
 * chained in one ConcatAdapter: an input row for adding, the custom list, a header, and the system
 * list. selectedActionList holds the chosen items. Ticking, adding and deleting all update it
 * while keeping within the configured selection limits, and saving passes it to the callback once
 * the minimum is met.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.LivePluginInitData
import com.taldazo.venus.model.WheelUserAction
import com.taldazo.venus.utils.commonToast
import com.bralevex.framework.util.Utils
import timber.log.Timber

class LiveWheelEditActionDialog(
    context: Context,
    private val livePluginInitData: LivePluginInitData,
    private val currentActions: List<WheelUserAction>,
    private val selectedActionsComplete: ((selectedActions: List<WheelUserAction>) -> Unit)? = null
) : VenusBottomPopup<LiveWheelEditActionViewModel>(context) {

    /**
     * Read only by the item decoration to get the total row count. It is built from the same four
     * adapters as the one attached to the RecyclerView, so both report the same count.
     */
    private lateinit var adapter: ConcatAdapter

    private lateinit var wheelEditCustomActionAdapter: LiveWheelEditCustomActionAdapter
    private lateinit var wheelCustomActionListAdapter: LiveWheelCustomActionListAdapter
    private lateinit var wheelSystemActionHeaderAdapter: LiveWheelSystemActionHeaderAdapter
    private lateinit var wheelSystemActionListAdapter: LiveWheelSystemActionListAdapter

    /**
     * Replaced by a new list on each load and then handed to the adapter. Later adds and deletes
     * change that same list, so the adapter sees them when notified.
     */
    private var customActionList = mutableListOf<WheelUserAction>()
    private var defaultActionList = mutableListOf<WheelUserAction>()

    /**
     * Holds the same instances as the two lists above, so a selected flag set here also shows in
     * the adapters. Order is the order of selection.
     */
    private var selectedActionList = mutableListOf<WheelUserAction>()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_wheel_edit_action
    }

    /**
     * initList must run before initObserver, because the observer writes to the lateinit adapters
     * that initList creates.
     */
    override fun initData() {
        hostWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initList()
        initObserver()
        initListener()
        findViewById<TextView>(R.id.editActionsDescribe).text =
            context.getString(
                R.string.fb_live_wheel_edit_actions_sub_title,
                livePluginInitData.actionSelectedMinLimit,
                livePluginInitData.actionSelectedMaxLimit
            )
        // The overlay stays visible, and its empty click listener swallows taps, until the
        // observer below hides it.
        val loadingAnim = findViewById<FrameLayout>(R.id.loadingAnimContainer)
        loadingAnim?.visibility = View.VISIBLE
        viewModel.getLiveWheelActionList()
    }

    override fun initViewModel(): LiveWheelEditActionViewModel {
        return LiveWheelEditActionViewModel()
    }

    private fun initObserver() {
        // Each emission resets every selected flag to 0 and rebuilds the selection from
        // currentActions, so a reload never keeps old ticks.
        viewModel.wheelActionListInfo.observe(this) {
            val loadingAnim = findViewById<FrameLayout>(R.id.loadingAnimContainer)
            loadingAnim?.visibility = View.GONE

            customActionList = it.userActions.toMutableList()
            defaultActionList = it.defaultActions.toMutableList()
            Timber.d("action接口调用完成 customActionList：${customActionList} \n 数量：${customActionList.size}")
            Timber.d("传参选中的action:${currentActions.toString()}")
            // 设置默认选中
            customActionList.forEach { action ->
                action.selected = 0
            }
            defaultActionList.forEach { action ->
                action.selected = 0
            }
            selectedActionList.clear()

            // Matches by action id and checks custom actions before defaults, so an id found in
            // both is ticked only in the custom list. Example: currentActions ids [5, 9], custom
            // has 9, defaults have 5: selectedActionList becomes [default 5, custom 9]. Ids found
            // in neither list are dropped.
            currentActions.forEach { wheelUserAction ->
                var selected = false
                val customActionListSize = customActionList.size
                for (i in 0 until customActionListSize) {
                    val action = customActionList[i]
                    if (wheelUserAction.action.id == action.action.id) {
                        action.selected = 1
                        selected = true
                        selectedActionList.add(action)
                        break
                    }
                }
                if (!selected) {
                    val defaultActionListSize = defaultActionList.size
                    for (i in 0 until defaultActionListSize) {
                        val action = defaultActionList[i]
                        if (wheelUserAction.action.id == action.action.id) {
                            action.selected = 1
                            selectedActionList.add(action)
                            break
                        }
                    }
                }
            }

            // The adapters get the new list references here, because the ones passed in initList
            // were the empty starting lists.
            wheelCustomActionListAdapter.customActionList = customActionList
            wheelCustomActionListAdapter.notifyDataSetChanged()
            updateWheelSystemActionHeader()
            wheelSystemActionListAdapter.systemActionList = defaultActionList
            wheelSystemActionListAdapter.notifyDataSetChanged()

            // Child views can take focus, such as the name input, only after data has arrived.
            findViewById<RelativeLayout>(R.id.editActionsLayout).descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    private fun initListener() {
        // Swallows clicks while the loading overlay is shown
        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.setOnClickListener {
        }
        findViewById<TextView>(R.id.saveBtn).setOnClickListener {
            saveSelectedActions()
        }
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The system-actions title shows only when both lists have items. It is row 0 of the header
     * adapter.
     */
    private fun updateWheelSystemActionHeader() {
        wheelSystemActionHeaderAdapter.isShowTitle =
            customActionList.isNotEmpty() && defaultActionList.isNotEmpty()
        wheelSystemActionHeaderAdapter.notifyItemChanged(0)
    }

    private fun clearActionNameText() {
        wheelEditCustomActionAdapter.clearActionNameText()
    }

    private fun saveSelectedActions() {
        // Example: with a minimum of 2 and one action ticked, a toast shows and the dialog stays
        // open.
        if (selectedActionList.size < livePluginInitData.actionSelectedMinLimit) {
            this.commonToast((context?.getString(
                    R.string.fb_live_wheel_action_save_min_limit,
                    livePluginInitData.actionSelectedMinLimit.toString()
                ) ?: "")
            )
        } else {
            Timber.d("点击保存:${selectedActionList}")
            // Passes selectedActionList itself, not a copy, then closes the dialog.
            selectedActionsComplete?.invoke(selectedActionList)
            dismiss()
        }
    }

    /**
     * Returns null only when a tick is refused because the maximum is already reached. Example:
     * with a max of 3 and 3 selected, a fourth tick is rejected. Unticking removes every entry
     * with the same id, and the action is returned so the caller can refresh its row.
     */
    private fun selectAction(userAction: WheelUserAction, selected: Int): WheelUserAction? {
        Timber.d("勾选操作前:${selectedActionList}")
        return if (selected == 1) {
            // 选中
            if (selectedActionList.size >= livePluginInitData.actionSelectedMaxLimit) {
                this.commonToast((context?.getString(
                        R.string.fb_live_wheel_action_save_max_limit,
                        livePluginInitData.actionSelectedMaxLimit.toString()
                    ) ?: "")
                )
                null
            } else {
                userAction.selected = 1
                selectedActionList.add(userAction)
                Timber.d("勾选:${selectedActionList}")
                return userAction
            }
        } else {
            userAction.selected = 0
            selectedActionList.removeAll { it.action.id == userAction.action.id }
            Timber.d("取消勾选:${selectedActionList}")
            return userAction
        }
    }

    private fun selectSystemAction(userAction: WheelUserAction, selected: Int) {
        // The adapter row is updated only when the change was accepted, so a refused tick leaves
        // the row as it was.
        val action = selectAction(userAction, selected)
        action?.let { wheelAction ->
            wheelSystemActionListAdapter.updateActionSelect(wheelAction.action.id, selected)
        }
    }

    private fun selectCustomAction(userAction: WheelUserAction, selected: Int) {
        val action = selectAction(userAction, selected)
        action?.let { wheelAction ->
            wheelCustomActionListAdapter.updateActionSelect(wheelAction.action.id, selected)
        }
    }

    /**
     * Checks the total custom count limit before the blank-name check, and neither check makes a
     * network request.
     */
    private fun addAction(actionName: String) {
        Timber.d("添加自定义action customActionList：${customActionList} \n 数量：${customActionList.size}")
        if (customActionList.size >= livePluginInitData.actionNumMaxLimit) {
            this.commonToast((context?.getString(
                    R.string.fb_live_wheel_ation_max_limit,
                    livePluginInitData.actionNumMaxLimit.toString()
                ) ?: "")
            )
            return
        }

        if (actionName.trim().isEmpty()) {
            this.commonToast(R.string.fb_live_wheel_action_not_be_empty)
            return
        }

        val loadingAnim = findViewById<FrameLayout>(R.id.loadingAnimContainer)
        loadingAnim?.visibility = View.VISIBLE
        viewModel.addWheelCustomAction(actionName) {
            val loadingAnim = findViewById<FrameLayout>(R.id.loadingAnimContainer)
            loadingAnim?.visibility = View.GONE
            // A new action is ticked and put first in the selection only if there is room.
            // Otherwise it is added unticked. Example: max 3 with 3 selected gives selected = 0.
            val userAction = if (selectedActionList.size >= livePluginInitData.actionSelectedMaxLimit) {
                WheelUserAction(it, 0)
            } else {
                WheelUserAction(it, 1).also {
                    selectedActionList.add(0, it)
                    Timber.d("添加自定义action:${selectedActionList.toString()}")
                }
            }
            // Inserting at index 0 of the list the adapter holds makes notifyItemInserted(0)
            // match. The ConcatAdapter shifts that position below the input row.
            customActionList.add(0, userAction)
            Timber.d("添加自定义action完成 customActionList：${customActionList} \n 数量：${customActionList.size}")

            wheelCustomActionListAdapter.notifyItemInserted(0)
            clearActionNameText()
            updateWheelSystemActionHeader()
        }
    }

    private fun deleteAction(wheelUserAction: WheelUserAction) {
        Timber.d("删除自定义action customActionList：${customActionList} \n 数量：${customActionList.size}")
        val loadingAnim = findViewById<FrameLayout>(R.id.loadingAnimContainer)
        loadingAnim?.visibility = View.VISIBLE
        viewModel.deleteWheelCustomAction(wheelUserAction.action.id) {
            val loadingAnim = findViewById<FrameLayout>(R.id.loadingAnimContainer)
            loadingAnim?.visibility = View.GONE

            // The index is taken before removal, since afterwards indexOf would find nothing. The
            // callback argument is compared with action ids, and any selection with that id is
            // dropped as well.
            val index =
                wheelCustomActionListAdapter.customActionList.indexOf(wheelUserAction)
            customActionList.removeAll { action -> action.action.id == it }
            selectedActionList.removeAll { action -> action.action.id == it }
            Timber.d("删除自定义action完成后selectedActionList:${selectedActionList.toString()}")
            Timber.d("删除自定义action完成后 customActionList：${customActionList} \n 数量：${customActionList.size}")

            // If the item is not in the adapter's list, no removal is announced.
            if (index >= 0) {
                wheelCustomActionListAdapter.notifyItemRemoved(index)
            }
            updateWheelSystemActionHeader()
        }
    }

    private fun initList() {
        // The input row's submit hands the typed text to addAction, which validates it.
        wheelEditCustomActionAdapter = LiveWheelEditCustomActionAdapter {
            addAction(it)
        }
        wheelCustomActionListAdapter =
            LiveWheelCustomActionListAdapter(customActionList, { a, b ->
                selectCustomAction(a, b)
            }, { a ->
                deleteAction(a)
            })
        wheelSystemActionHeaderAdapter = LiveWheelSystemActionHeaderAdapter(
            false
        )
        wheelSystemActionListAdapter =
            LiveWheelSystemActionListAdapter(defaultActionList, { a, b ->
                selectSystemAction(a, b)
            })

        // Layout manager, fixed size, adapter and decoration are all set on the same RecyclerView,
        // looked up by id each time.
        val manager = object : LinearLayoutManager(context) {}
        findViewById<RecyclerView>(R.id.wheelActionRecyclerView).layoutManager =
            manager
        findViewById<RecyclerView>(R.id.wheelActionRecyclerView).setHasFixedSize(
            true
        )
        adapter = ConcatAdapter(
            wheelEditCustomActionAdapter,
            wheelCustomActionListAdapter,
            wheelSystemActionHeaderAdapter,
            wheelSystemActionListAdapter
        )
        findViewById<RecyclerView>(R.id.wheelActionRecyclerView).adapter =
            ConcatAdapter(
                wheelEditCustomActionAdapter,
                wheelCustomActionListAdapter,
                wheelSystemActionHeaderAdapter,
                wheelSystemActionListAdapter
            )
        findViewById<RecyclerView>(R.id.wheelActionRecyclerView).addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the last row across all four adapters gets 66dp of bottom space. Every
                    // other row gets none.
                    if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                        outRect.bottom = Utils.dpToPx(66f, resources)
                    } else {
                        outRect.bottom = 0
                    }
                }
            })
    }

}
