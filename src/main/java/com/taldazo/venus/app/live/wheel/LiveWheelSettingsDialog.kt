/*
 * Bottom popup for configuring a live-stream wheel: its price and its list of actions. It shows
 * the starting wheel's price and actions, then changes currentPrice through the step buttons or
 * typed input and currentActions through a child action-picker dialog. The DiskLayout redraws from
 * currentActions after each change. Saving goes through the view model, and the saveLiveWheelLD
 * observer then reports to the host through didSaveWheel and operateWheelSwitch(true). The "more"
 * menu turns the wheel off through turnOffWheel and reports operateWheelSwitch(false). While
 * either request runs, fullScreenView blocks input.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.taldazo.venus.R
import com.taldazo.venus.app.ui.wheel.DiskLayout
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.LivePluginInitData
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.WheelAction
import com.taldazo.venus.model.WheelUserAction
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty

import org.json.JSONArray

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import timber.log.Timber

/**
 * @Description    : 直播 - 设置转盘的主页面
 */
class LiveWheelSettingsDialog(
    context: Context,
    private val liveId: String,
    private val livePluginInitData: LivePluginInitData,
    private var liveWheelDetailData: Wheel,
    private val wheelSwitch: Boolean,//转盘是否是开启的
    private val didSaveWheel: (Wheel) -> Unit,//保存成功
    val operateWheelSwitch: (Boolean) -> Unit//当前的转盘开关状态
) : VenusBottomPopup<LiveWheelSettingsViewModel>(context) {

    /**
     * Working price. It starts as the wheel's price and is then set by changePrice or by the
     * keyboard-hide clamp. addWheelAndPublish sends it and also compares it with
     * liveWheelDetailData.price.
     */
    private var currentPrice: Int = 0//定义当前的价格，用于变量，每次调用接口时，要使用这个价格进行调用
    /**
     * Timestamp used by isShowToast. Zero means no step-limit toast check has run yet.
     */
    private var lastToastTime = 0L
    /**
     * Working action list. The edit-action dialog callback replaces it, and addWheelAndPublish
     * sends its ids.
     */
    private var currentActions = mutableListOf<WheelAction>()//定义当前的action，用户变量，每次调用接口的时候，这个action里面含有的ID要传进去，这样子服务端才能正确的进行保存
    /**
     * Window in milliseconds that isShowToast measures against lastToastTime.
     */
    private val TIME = 800L

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_wheel_settings
    }

    override
    /**
     * 初始化ui
     */
    fun initData() {
         // Pans the window instead of resizing it when the keyboard opens over the price field.
         hostWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) //关键代码

        (context ?: return).let {
            if (wheelSwitch){//这个是当前转盘状态
                findViewById<TextView>(R.id.addActionBtn).text = it.getString(R.string.fb_save)
                findViewById<ImageView>(R.id.moreBtn).visibility = VISIBLE//右上角弹出按钮是需要显示的
            }else{//关闭的情况
                findViewById<TextView>(R.id.addActionBtn).text = it.getString(R.string.fb_turn_on)
                findViewById<ImageView>(R.id.moreBtn).visibility = GONE//右上角弹出按钮是需要隐藏的
            }
        }
        findViewById<TextView>(R.id.configHidden).requestFocus()//insert和reduce的引导聚焦，用于在默认情况下，不选中edittext，防止点击其他区域时，出现软件盘
        findViewById<ImageView>(R.id.priceReduceBtn).setOnClickListener {//点击减少
            changePrice(false)
        }

        findViewById<ImageView>(R.id.priceInsertBtn).setOnClickListener {//点击增加
            changePrice(true)
        }

      // Only onClickWheel reacts. Tapping the disk opens the same action editor as editActionBtn.
      findViewById<DiskLayout>(R.id.wheelDiskLayout).setListener(object : DiskLayout.OnRunningListener {//配置这个转盘的点击事件
            override fun onStart() {
            }

            override fun onEnd(removeData: WheelAction, count: Int) {
            }

            override fun onClickWheel() {
                showLiveWheelEditActionDialog()//点击整个转盘，也可以编辑action弹框
            }
        })

        // An empty listener still consumes taps. While this view is shown as the loading overlay,
        // it stops clicks from reaching the controls underneath.
        findViewById<View>(R.id.fullScreenView).setOnClickListener {
            //拦截点击，防止操作下层的控件
        }

        findViewById<TextView>(R.id.editActionBtn).setOnClickListener {
            showLiveWheelEditActionDialog()
        }

        findViewById<TextView>(R.id.addActionBtn).setOnClickListener {
            //保存或者开启
            addWheelAndPublish()
        }

        // Hiding the keyboard here fires the KeyboardVisibilityEvent listener below, which then
        // validates and clamps the typed price.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            findViewById<EditText>(R.id.edtWheelPrice).hideKeyboard()
            findViewById<EditText>(R.id.edtWheelPrice).clearFocus()
        }

        // Shows a two-item list, "turn off" and "cancel". Only index 0 makes a request. Either
        // choice closes the list.
        findViewById<ImageView>(R.id.moreBtn).setOnClickListener {
            context ?: return@setOnClickListener
            val builder = AlertDialog.Builder(context)
            val arrayAdapter =
                ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
            arrayAdapter.add(context.getString(R.string.fb_live_wheel_set_more_sheet_turn_off))
            arrayAdapter.add(context.getString(R.string.fb_cancel))
            builder.setAdapter(arrayAdapter) { dialog, which ->
                if (which == 0) {
                    viewModel.turnOffWheel(liveId, didTurnOffWheel = {
                        //关闭成功
                        operateWheelSwitch.invoke(false)
                        this.commonToast(R.string.fb_live_wheel_turn_off
                        )
                        dismiss()
                    }, isLoading = {
                        findViewById<View>(R.id.fullScreenView).visibility = if (it) VISIBLE else GONE
                    })
                }
                dialog.dismiss()
            }
            builder.show()
        }

        // Seeds the working state from the passed wheel. This must come before
        // updateWheelDiskLayout, which draws currentActions.
        currentActions = liveWheelDetailData.actionList.toMutableList() //设置初始化的action
        Timber.d("传参选中的action:" + liveWheelDetailData.actionList)
        currentPrice = liveWheelDetailData.price.toInt()//设置初始化的价格
        findViewById<EditText>(R.id.edtWheelPrice).setText(
            VenusNumberFormatter.formatThousand(
                liveWheelDetailData.price.toLong()
            )
        )
        updateWheelDiskLayout()//把数据显示到转盘

        // Requires the dialog's context to be an AppCompatActivity, because the cast fails
        // otherwise. The listener fires on both keyboard show and keyboard hide.
        KeyboardVisibilityEvent.setEventListener(
            context as AppCompatActivity,
            this
        ) {
            Timber.d(it.toString())
            if (!it){
                //说明键盘隐藏了
                val price = Utils.removeNonDigit(findViewById<EditText>(R.id.edtWheelPrice).text.toString())
                // Example with min 100 and max 10000: "50" or an empty field becomes 100 with a
                // min toast, "20000" becomes 10000 with a max toast, and "3,000" becomes 3000 and
                // is shown reformatted.
                if (price.isEmpty() || price.toLong() < livePluginInitData.wheelPriceMinLimit){//如果为空或者小于最小值
                    currentPrice = livePluginInitData.wheelPriceMinLimit//设置最小值
                    findViewById<EditText>(R.id.edtWheelPrice).setText(VenusNumberFormatter.formatThousand(livePluginInitData.wheelPriceMinLimit.toLong()))
                    this.commonToast(context.getString(R.string.fb_live_wheel_price_input_min_limit, VenusNumberFormatter.formatThousand(livePluginInitData.wheelPriceMinLimit.toLong())))
                }else if(price.toLong() > livePluginInitData.wheelPriceMaxLimit){//大于最大值
                    currentPrice = livePluginInitData.wheelPriceMaxLimit//设置最大值
                    findViewById<EditText>(R.id.edtWheelPrice).setText(VenusNumberFormatter.formatThousand(livePluginInitData.wheelPriceMaxLimit.toLong()))
                    this.commonToast(context.getString(R.string.fb_live_wheel_price_input_max_limit, VenusNumberFormatter.formatThousand(livePluginInitData.wheelPriceMaxLimit.toLong())))
                }else{
                    //没有越界情况
                    currentPrice = price.toInt()
                    findViewById<EditText>(R.id.edtWheelPrice).setText(VenusNumberFormatter.formatThousand(price.toLong()))
                }
            }
            // Runs on both show and hide. It moves the cursor to the end and shows the cursor only
            // while the keyboard is visible.
            findViewById<EditText>(R.id.edtWheelPrice).setSelection(
                findViewById<EditText>(R.id.edtWheelPrice).text.length
            )//混动至结尾
            findViewById<EditText>(R.id.edtWheelPrice).also { textView -> textView.isCursorVisible = it }
        }

        initObserver()
    }

    private fun updateWheelDiskLayout() {
        findViewById<DiskLayout>(R.id.wheelDiskLayout).setData(currentActions)
    }

    /**
     * 初始化LiveData的观察者
     */
    private fun initObserver() {
        // Shows the pair's second value as a toast, but only when it is non-empty.
        viewModel.errorInfo.observe(this , {
            if (it.second.isNeitherNullNorEmpty()) {
                this.commonToast(it.second)
            }
        })
        // Closes the dialog only when the response reports the wheel as on and carries a wheel.
        // The toast picks "saved" if the wheel was already on when the dialog opened, and "added"
        // otherwise.
        viewModel.saveLiveWheelLD.observe(this, {
            val resWheel = it.wheel
            if (it.wheelSwitch && resWheel != null) {
                Timber.d("保存转盘成功：" + it.wheel)
                didSaveWheel.invoke(resWheel)
                this.commonToast(if (wheelSwitch) R.string.fb_live_wheel_saved_successful else R.string.fb_live_wheel_added_successful
                )
                operateWheelSwitch.invoke(true)//转盘开关开启
                dismiss()
            }
        })
    }

    /**
     * 保存转盘，或开启新转盘
     */
    private fun addWheelAndPublish() {
        // Only the ids are serialized into the JSON array string passed to saveLiveWheel.
        val actions = currentActions.map {//判断是否调用保存接口，该接口不仅可以保存新的wheel，也可以更新原来存在的wheel
            it.id
        }
        //调用保存接口时，最新的actions，和老的actions相等，并且当前的wheel的价格等于最老的Wheel的价格，则不需要进行保存操作了只需要进行开启操作
        val actionStr = JSONArray(actions).toString()
        // Zero when both the actions (same order) and the price match the passed wheel. In that
        // case the original wheel id is passed; otherwise null is passed.
        val isNeed =  if(isEqual(liveWheelDetailData.actionList , this.currentActions) && currentPrice.toLong() == liveWheelDetailData.price) 0 else 1
        viewModel.saveLiveWheel(actionStr, currentPrice, liveId, if (isNeed == 0) liveWheelDetailData.id else  null, isLoading = {//调用保存接口
            findViewById<View>(R.id.fullScreenView).visibility =
                if (it) VISIBLE else GONE//转圈，这个时候不允许用户有操作
            findViewById<ProgressBar>(R.id.progressAddAction).visibility =  if (it) VISIBLE else GONE//转圈，这个时候不允许用户有操作
        })
    }

    /**
     * Compares element by element with ==, so order matters: [A,B] and [B,A] count as different.
     */
    private fun isEqual(list1: List<WheelAction>, list2: List<WheelAction>): Boolean {
        if (list1.size != list2.size) return false
        return list1.zip(list2).all { (a, b) -> a == b }  // 逐一比较对应位置的元素
    }

    /**
     * 修改价格，增加或者减少
     *
     * @param insert   true 增加  false 减少
     */
    private fun changePrice(insert: Boolean) {
        // Moves currentPrice to a neighbouring entry of wheelPriceOrderList. Going up picks the
        // first entry greater than the price, scanning from the front. Going down picks the last
        // entry smaller than it, scanning from the back. With list [100,500,1000] and price 500,
        // up gives 1000 and down gives 100. If currentPrice was clamped to a value outside the
        // list, the step still lands on the nearest entry found by that scan.
        val priceMap = livePluginInitData.wheelPriceOrderList
        var index = -1
        if (insert) {

            for ((i, element) in priceMap.withIndex()) {
                if (element.toInt() > currentPrice) {
                    index = i
                    break
                }
            }
        } else {
            for (i in priceMap.indices.reversed()) {
                if (priceMap[i].toInt() < currentPrice) {
                    index = i
                    break
                }
            }
        }
        // No entry lies beyond the current price in that direction. The price stays unchanged, and
        // a limit toast is shown only when isShowToast returns true.
        if (index == -1) {
            if (isShowToast()) {
                if (insert) {
                    this.commonToast(context.getString(
                            R.string.fb_live_wheel_price_input_max_limit, VenusNumberFormatter.formatThousand(
                                livePluginInitData.wheelPriceMaxLimit.toLong()
                            )
                        )
                    )
                } else {
                    this.commonToast(context.getString(
                            R.string.fb_live_wheel_price_input_min_limit, VenusNumberFormatter.formatThousand(
                                livePluginInitData.wheelPriceMinLimit.toLong()
                            )
                        )
                    )
                }
            }
        } else {
            currentPrice = priceMap[index].toInt()
            findViewById<EditText>(R.id.edtWheelPrice).setText(
                VenusNumberFormatter.formatThousand(
                    currentPrice.toLong()
                )
            )
        }
    }

    /**
     * 弹出编辑action类型弹层
     */
    private fun showLiveWheelEditActionDialog() {
        context ?: return
        // Every current action is marked selected, so the picker opens with exactly the working
        // list checked.
        var defaultSelectData: MutableList<WheelUserAction> = mutableListOf()
        findViewById<EditText>(R.id.edtWheelPrice).clearFocus()
        currentActions.forEach {
            // Every current action is passed as selected.
            defaultSelectData.add(
                WheelUserAction(
                    action = it,
                    selected = 1
                )
            )
        }

        Timber.d("调用编辑action页面时要传过去的:$defaultSelectData")
        val liveWheelEditActionDialog = LiveWheelEditActionDialog(
            context, this.livePluginInitData, defaultSelectData
        ) {
            //拿到了选中的action，和把选中的action存缓存，就是点击完成时，拿到的action
            Timber.d("选完action回传:$it")
            // The callback keeps only the actions from the returned entries, in their returned
            // order, and redraws the disk.
            val list = ArrayList<WheelAction>()
            it.forEach { userAction ->
                list.add(userAction.action)
            }
            currentActions = list
            Timber.d("选完action后当前选择的actions:${currentActions.toString()}")
            updateWheelDiskLayout()
        }
        Timber.d("container.height:" + findViewById<ConstraintLayout>(R.id.container).height)
        // The child popup takes this container's current height, cannot be dragged, does not shift
        // for the keyboard, and is destroyed when dismissed.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .popupHeight(findViewById<ConstraintLayout>(R.id.container).height)
            .enableDrag(false).asCustom(liveWheelEditActionDialog).show()
    }

    override fun initViewModel(): LiveWheelSettingsViewModel {
        return LiveWheelSettingsViewModel()
    }

    /**
     * On the first call the timestamp is set to now, so the call returns true. Later calls return
     * true while within 800 ms of the stored time. Once 800 ms have passed, the call stores the
     * new time and returns false. Example with taps at 0, 500, 1000 and 1300 ms: the results are
     * true, true, false, true.
     */
    private fun isShowToast(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (lastToastTime == 0L) {
            lastToastTime = currentTime
        }
        if (currentTime - lastToastTime < TIME) {
            return true
        } else {
            lastToastTime = currentTime
            return false
        }
    }
}
