/*
 * Runs a bottom popup that creates a new goal for the conversation conId or, when goalData is
 * passed, edits or deletes that goal, which holds a short description and a target coin amount.
 * The amount moves through the steps of coinsList with the plus and minus buttons, or is typed.
 * setCoins checks typed text against minCoins and maxCoins each time the keyboard closes and again
 * on save. Create, update and delete requests go through CreateGoalViewModel, which reports
 * progress to isBtnLoading and success to callbacks or createLiveData; these pass the result to
 * gotoShowGoal and dismiss. currentCoins is the one amount shared by the buttons, the typed-text
 * check and the save request.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.alphaClick
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.showKeyboard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import splitties.alertdialog.appcompat.titleResource
import splitties.resources.color
import timber.log.Timber
import kotlin.math.max

/**
 * goalData decides the mode: null means create for conId, non-null means edit with a delete
 * option. gotoShowGoal receives the created or updated goal, or null after a delete, and
 * onMyDismiss runs after the base popup's dismiss handling.
 */
class CreateGoalDialog(context: Context, val conId: String, var goalData: GoalData?, val gotoShowGoal: (goalData: GoalData?) -> Unit, val onMyDismiss: (()->Unit)? = null) : VenusBottomPopup<CreateGoalViewModel>(context) {
    /**
     * Amount that save sends; 1000 is only the create-mode start, and edit mode replaces it with
     * the goal's targetCoin in initData.
     */
    private var currentCoins: Long = 1000
    /**
     * Both bounds are replaced in initData by the last and first coinsList entries; minCoins may
     * then be raised to the coins already collected on the goal.
     */
    private var maxCoins: Long = 999999
    private var minCoins: Long = 500
    /**
     * Milliseconds that isShowToast waits between min/max limit toasts.
     */
    private val TIME: Long = 800
    /**
     * Also stamped by the delete button, so a limit toast right after tapping delete is
     * suppressed.
     */
    private var lastToastTime: Long = 0
    /**
     * Turns true once the typed amount first differs from currentCoins and is never reset; in edit
     * mode setCoins only clamps a too-low amount after that.
     */
    private var coinChanged = false

    /**
     * Snapshot of the goal as sent to updateGoal, kept so updateGoalSuccessfully can report the
     * saved values.
     */
    private var editGoalData: GoalData? = null

    /**
     * Preset target steps. Bounds come from the first and last entries, and changePrice searches
     * the list in order, so it must be ascending and non-empty.
     */
    private var coinsList: List<Int> = VenusApp.appInstance.appInitData.value?.goalPriceOrderList
        ?: listOf(500, 1000, 2000, 5000, 10000, 50000, 100000, 999999)

    /**
     * Listeners are attached before the fields are filled at the end, so a prefilled description
     * already enables save and shows the eraser.
     */
    override fun initData() {
        maxCoins = coinsList.last().toLong()
        minCoins = coinsList.first().toLong()

        findViewById<EditText>(R.id.editGoalDesc).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Save is enabled only for non-blank text, while the eraser shows for any
                    // text, even spaces alone.
                    this@CreateGoalDialog.findViewById<TextView>(R.id.btnSet).isEnabled = s.toString().trim().isNotEmpty()
                    this@CreateGoalDialog.findViewById<ImageView>(R.id.goalDescEraser).isVisible =
                        s.toString().isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        findViewById<EditText>(R.id.edtGoalCoins).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        // The flag only goes from false to true. Programmatic setText calls assign
                        // currentCoins first, so the parsed text matches and does not set it.
                        if (!coinChanged) {
                            val number =
                                Utils.removeNonDigit(this@CreateGoalDialog.findViewById<EditText>(R.id.edtGoalCoins).text.toString())
                            //如果等于不需要计入
                            if (number.isNotEmpty() && number.toLong() != currentCoins) {
                                coinChanged = true
                            }
                        }
                    } catch (e: Exception) {
                        // A digit string too long for a Long makes toLong throw; it is recorded
                        // and the flag stays as it was.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        findViewById<EditText>(R.id.editGoalDesc).apply {
            val filterText =
                (MyLengthFilter(20) { maxCount ->
                    this@CreateGoalDialog.commonToast(
                        this@CreateGoalDialog.context.getString(
                            R.string.fb_text_up_to,
                            "$maxCount"
                        )
                    )
                })
            // Replaces any filters on the field with a 20-character limit whose callback toasts
            // the limit it reports.
            filters = arrayOf(filterText)
        }

        findViewById<ImageView>(R.id.goalDescEraser).alphaClick {
            findViewById<EditText>(R.id.editGoalDesc).setText("")
        }

        // Tapping the popup background drops focus and the keyboard from the description field
        // only.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            findViewById<EditText>(R.id.editGoalDesc).clearFocus()
            findViewById<EditText>(R.id.editGoalDesc).hideKeyboard()
        }

        findViewById<ImageView>(R.id.btnCoinReduce).setOnClickListener {
            changePrice(false)
        }

        findViewById<ImageView>(R.id.btnCoinInsert).setOnClickListener {
            changePrice(true)
        }

        findViewById<ImageView>(R.id.btnDelete).alphaClick {
            // Stamps the toast clock so that isShowToast suppresses min/max toasts for the next
            // TIME ms.
            lastToastTime = System.currentTimeMillis()
            if (findViewById<EditText>(R.id.editGoalDesc).isFocused) {
                findViewById<EditText>(R.id.editGoalDesc).hideKeyboard()
            }
            if (findViewById<EditText>(R.id.edtGoalCoins).isFocused) {
                findViewById<EditText>(R.id.edtGoalCoins).hideKeyboard()
            }
            showDeleteDialog()
        }

        findViewById<TextView>(R.id.btnSet).setOnClickListener {
            val goalDesc = findViewById<EditText>(R.id.editGoalDesc).text.toString()
            // Applies the typed amount as if the keyboard had closed, keeping the cursor visible;
            // true means the typed value was in range and became currentCoins.
            val isStillFocus = setCoins(false, true)
            // Closes without saving when the amount was empty, clamped or unparsable and the
            // description is unchanged (empty string in create mode) or empty. Example: editing
            // with the description untouched, 300 typed and minCoins 500 gives false, so the popup
            // closes.
            if (!isStillFocus && (goalDesc == (goalData?.description
                    ?: "") || goalDesc.isEmpty())
            ) {
                dismiss()
                return@setOnClickListener
            }
            goalData?.let {
                // An edit that changes neither text nor amount closes without a request.
                if (goalDesc == it.description && currentCoins == it.targetCoin) {
                    dismiss()
                    return@setOnClickListener
                }
                // Keeps the goal's collected currentCoin and swaps in the new description and
                // target.
                editGoalData = GoalData(it.goalId, goalDesc, it.currentCoin, currentCoins)
                // Update success comes back through updateGoalSuccessfully, while a create result
                // arrives through createLiveData in initObserver.
                viewModel.updateGoal(
                    it.goalId,
                    goalDesc,
                    currentCoins,
                    this::updateGoalSuccessfully,
                    this::isBtnLoading
                )
            } ?: viewModel.createGoal(conId, goalDesc, currentCoins, this::isBtnLoading)
        }

        findViewById<EditText>(R.id.editGoalDesc).requestFocus()
        findViewById<EditText>(R.id.editGoalDesc).showKeyboard()
        // Bound to the activity with this popup as lifecycle owner. Each open or close calls
        // setCoins, which validates the typed amount only on close.
        KeyboardVisibilityEvent.setEventListener(
            context as AppCompatActivity,
            this
        ) { isOpen ->
            Timber.d("$isOpen")
            setCoins(isOpen)
        }

        // Edit mode prefills the fields from the goal and switches the titles and button label.
        goalData?.let { goal ->
            findViewById<TextView>(R.id.titleTV).setText(R.string.fb_chat_edit_goal)
            findViewById<TextView>(R.id.descTV).setText(R.string.fb_chat_set_goal_subtitle)
            findViewById<TextView>(R.id.btnSet).setText(R.string.fb_save)

            findViewById<EditText>(R.id.editGoalDesc).setText(goal.description)
            goal.description?.let {
                // Puts the cursor after the prefilled text.
                findViewById<EditText>(R.id.editGoalDesc).setSelection(it.length)
            }

            currentCoins = goal.targetCoin
            // The target cannot drop below what the goal already holds; for example, currentCoin
            // 1200 with a list minimum of 500 makes minCoins 1200.
            minCoins = max(goal.currentCoin, minCoins)

            findViewById<ImageView>(R.id.btnDelete).isVisible = true
        }

        // Runs after currentCoins is final, so the coin watcher sees an equal value and
        // coinChanged stays false.
        findViewById<EditText>(R.id.edtGoalCoins).setText(VenusNumberFormatter.formatThousand(currentCoins))

        initObserver()
    }

    /**
     * Only edit mode accepts refreshed goal data. minCoins is only ever raised, never lowered by a
     * smaller currentCoin.
     */
    private fun updateGoalData(newData: GoalData?) {
        if (goalData == null) return
        this.goalData = newData
        newData?.run {
            currentCoins = targetCoin
            minCoins = max(currentCoin, minCoins)
        }
    }

    private fun showDeleteDialog() {
        // Builds the delete confirmation; the delete request is sent only when goalData is
        // non-null.
        @Suppress("NAME_SHADOWING") val dialog = context?.let { context ->
            AlertDialog.Builder(context).apply {
                titleResource = R.string.fb_chat_edit_goal_delete_alert_title
                setPositiveButton(R.string.fb_remove) { dialog, _ ->
                    goalData?.let {
                        viewModel.deleteGoal(
                            it.goalId,
                            this@CreateGoalDialog::deleteGoalSuccessfully,
                            this@CreateGoalDialog::isBtnLoading
                        )
                    }
                }
                // The delete click hid the keyboard without clearing focus, so cancel reopens it
                // on whichever field still holds focus.
                setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    if (findViewById<EditText>(R.id.editGoalDesc).isFocused) {
                        findViewById<EditText>(R.id.editGoalDesc).showKeyboard()
                    }
                    if (findViewById<EditText>(R.id.edtGoalCoins).isFocused) {
                        findViewById<EditText>(R.id.edtGoalCoins).showKeyboard()
                    }
                }
            }.create()
        }
        // The positive button exists only once the dialog is shown, so its red colour is applied
        // in the show listener.
        dialog?.setOnShowListener {
            // 针对弹出的 Dialog 动态设置按钮的颜色
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                setTextColor(
                    context.color(
                        R.color.text_red
                    )
                )
            }
        }
        dialog?.show()
    }

    private fun deleteGoalSuccessfully() {
        // null tells the caller that the goal no longer exists.
        gotoShowGoal(null)
        dismiss()
    }

    private fun updateGoalSuccessfully() {
        // editGoalData is set just before updateGoal, so it holds the values that were saved.
        editGoalData?.let {
            gotoShowGoal(it)
            dismiss()
        }
    }

    /**
     * Shows the progress bar and disables every input and the save button while a request runs.
     */
    private fun isBtnLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.btnSetProgress)?.visibility =
            if (loading) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.btnCoinInsert)?.isEnabled = !loading
        findViewById<ImageView>(R.id.btnCoinReduce)?.isEnabled = !loading
        findViewById<EditText>(R.id.editGoalDesc)?.isEnabled = !loading
        findViewById<EditText>(R.id.edtGoalCoins)?.isEnabled = !loading
        findViewById<TextView>(R.id.btnSet)?.isEnabled = !loading
    }

    private fun initObserver() {
        // Errors arrive as pairs; the second item is the message shown.
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        viewModel.createLiveData.observe(this) {
            gotoShowGoal(it)
            dismiss()
        }

        // Updates that are null or for another goal are ignored.
        RecentConversation.goalLiveData.observe(this) {
            if (it != null && it.goalId == goalData?.goalId) {
                updateGoalData(it)
            }
        }
    }

    /**
     * Steps currentCoins to the nearest coinsList entry strictly above it (increase) or strictly
     * below it (decrease). Example with the default list and 1200: increase gives 2000, decrease
     * gives 1000.
     */
    private fun changePrice(increase: Boolean) {
        var newPriceIndex = -1

        if (increase) {
            for ((index, price) in coinsList.withIndex()) {
                if (price > currentCoins) {
                    newPriceIndex = index
                    break
                }
            }
        } else {
            for (index in coinsList.indices.reversed()) {
                if (coinsList[index] < currentCoins) {
                    newPriceIndex = index
                    break
                }
            }
        }
        // No further step exists, for example at 999999 going up or at 500 going down; this limit
        // toast is throttled by isShowToast.
        if (newPriceIndex == -1 && isShowToast()) {
            if (increase) {
                commonToast(
                    context.getString(
                        R.string.fb_live_wheel_price_input_max_limit,
                        VenusNumberFormatter.formatThousand(maxCoins)
                    )
                )
            } else {
                commonToast(
                    context.getString(
                        R.string.fb_live_wheel_price_input_min_limit,
                        VenusNumberFormatter.formatThousand(minCoins)
                    )
                )
            }
        }
        if (newPriceIndex > -1) {
            // A step below the goal's minimum clamps to minCoins: with minCoins 1200 and
            // currentCoins 2000, decrease finds 1000 and sets 1200.
            if (coinsList[newPriceIndex] < minCoins) {
                commonToast(
                    context.getString(
                        R.string.fb_chat_edit_goal_target_coins_limit,
                        VenusNumberFormatter.formatThousand(minCoins)
                    )
                )
                currentCoins = minCoins
                findViewById<EditText>(R.id.edtGoalCoins).setText(VenusNumberFormatter.formatThousand(minCoins))
            } else {
                currentCoins = coinsList[newPriceIndex].toLong()
                findViewById<EditText>(R.id.edtGoalCoins).setText(
                    "${
                        VenusNumberFormatter.formatThousand(
                            currentCoins
                        )
                    }"
                )
            }

            findViewById<EditText>(R.id.edtGoalCoins).setSelection(findViewById<EditText>(R.id.edtGoalCoins).text.length)
        } else {
            // Even with no step left, an amount under minCoins is raised to it.
            if (currentCoins < minCoins) {
                commonToast(
                    context.getString(
                        R.string.fb_chat_edit_goal_target_coins_limit,
                        VenusNumberFormatter.formatThousand(minCoins)
                    )
                )
                currentCoins = minCoins
                findViewById<EditText>(R.id.edtGoalCoins).setText(VenusNumberFormatter.formatThousand(minCoins))
            }
        }
    }

    /**
     * Clears focus and hides the keyboard for whichever field holds focus as the popup closes.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (findViewById<EditText>(R.id.editGoalDesc).isFocused) {
            findViewById<EditText>(R.id.editGoalDesc).clearFocus()
            findViewById<EditText>(R.id.editGoalDesc).hideKeyboard()
        }

        if (findViewById<EditText>(R.id.edtGoalCoins).isFocused) {
            findViewById<EditText>(R.id.edtGoalCoins).clearFocus()
            findViewById<EditText>(R.id.edtGoalCoins).hideKeyboard()
        }
    }

    /**
     * Runs the caller's onMyDismiss after the base class's dismiss handling.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onMyDismiss?.invoke()
    }

    /**
     * Returns true only when the typed amount lay within minCoins..maxCoins and was applied and
     * reformatted; otherwise it returns false.
     */
    private fun setCoins(isOpen: Boolean, isDismiss: Boolean = false): Boolean {
        // Only parses and applies the typed amount while the keyboard is closed
        val price = if (!isOpen) {
            try {
                val number = Utils.removeNonDigit(
                    findViewById<EditText>(R.id.edtGoalCoins).text.toString()
                )
                // Empty or too low: create mode always toasts and resets to minCoins, while edit
                // mode does so only after the user changed the amount and otherwise leaves the
                // text and currentCoins untouched.
                if (number.isEmpty() || number.toLong() < minCoins) {
                    goalData?.let {
                        if (coinChanged) {
                            commonToast(
                                context.getString(
                                    R.string.fb_chat_edit_goal_target_coins_limit,
                                    VenusNumberFormatter.formatThousand(minCoins)
                                )
                            )
                            currentCoins = minCoins
                            findViewById<EditText>(R.id.edtGoalCoins).setText(
                                VenusNumberFormatter.formatThousand(
                                    minCoins
                                )
                            )
                        }
                    } ?: run {
                        commonToast(
                            context.getString(
                                R.string.fb_live_wheel_price_input_min_limit,
                                VenusNumberFormatter.formatThousand(minCoins)
                            )
                        )
                        currentCoins = minCoins
                        findViewById<EditText>(R.id.edtGoalCoins).setText(
                            VenusNumberFormatter.formatThousand(
                                minCoins
                            )
                        )
                    }

                    false
                } else if (number.toLong() > maxCoins) {
                    // Above the range, the amount is clamped to maxCoins; for example, 1500000
                    // typed becomes 999999 with the default list.
                    currentCoins = maxCoins
                    findViewById<EditText>(R.id.edtGoalCoins).setText(
                        VenusNumberFormatter.formatThousand(
                            maxCoins
                        )
                    )
                    commonToast(
                        context.getString(
                            R.string.fb_live_wheel_price_input_max_limit,
                            VenusNumberFormatter.formatThousand(maxCoins)
                        )
                    )
                    false
                } else {
                    try {
                        // An in-range value replaces currentCoins and is rewritten through
                        // formatThousand.
                        currentCoins = number.toLong()
                        findViewById<EditText>(R.id.edtGoalCoins).setText(
                            VenusNumberFormatter.formatThousand(
                                number.toLong()
                            )
                        )
                        true
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // This return and the one in the outer catch skip the cursor update after
                        // the try.
                        return true
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // A digit string too long for a Long lands here and reports false.
                return false
            }
        } else {
            false
        }

        try {
            findViewById<EditText>(R.id.edtGoalCoins).setSelection(
                findViewById<EditText>(R.id.edtGoalCoins).text.length
            )
            // The cursor stays visible while the keyboard is open or during save, and is hidden
            // after the keyboard closes.
            findViewById<EditText>(R.id.edtGoalCoins).isCursorVisible = isOpen || isDismiss
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return price
    }

    override fun initViewModel() = CreateGoalViewModel()

    /**
     * Lets a toast through at most once per TIME ms, recording the time only when it allows one.
     */
    private fun isShowToast(): Boolean {
        val timeStamp = System.currentTimeMillis()
        if (timeStamp - lastToastTime < TIME) return false
        lastToastTime = timeStamp
        return true
    }

    override fun getImplLayoutId() = R.layout.dialog_create_goal
}
