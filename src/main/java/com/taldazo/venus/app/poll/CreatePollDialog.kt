/*
 * Bottom popup that collects a poll question, two to five answer options and a duration, then
 * sends them to the view model. initData wires every view. The option rows live in
 * CreatePollOptionAdapter, whose optionList is the single copy of the option texts. Question
 * edits, option edits and duration choices all end in checkCanCreate, which enables the create
 * button only when all three parts are filled. optionAdapter is lateinit and is built at the end
 * of initData, so checkCanCreate can only run after initData has finished.
 */
package com.taldazo.venus.app.poll

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemCreatePollOptionBinding
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.xpopupext.listener.CityPickerListener
import com.lxj.xpopup.XPopup
import timber.log.Timber

/**
 * conId and liveId go straight into createPoll; from only picks the title text; onMyDismiss runs
 * after the popup has been dismissed.
 */
class CreatePollDialog(context: Context, val conId: String, val liveId: String?, val from: Int, val onMyDismiss: (() -> Unit)? = null) : VenusBottomPopup<CreatePollViewModel>(context) {

    companion object {
        const val POLL_QUESTION_MAX_LENGTH = 50
        const val FROM_GROUP = 1
        const val FROM_LIVE = 2
    }

    /**
     * 0 means no duration chosen, 1 to 3 are the preset buttons and 4 is the custom picker;
     * checkCanCreate requires a nonzero value.
     */
    private var durationSelectedMode = 0
    private lateinit var optionAdapter: CreatePollOptionAdapter
    // Poll duration in seconds
    var validTS = 0L

    override fun initData() {
        // Pan mode moves the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        hostWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        findViewById<TextView>(R.id.titleTV).setText(if (from == FROM_GROUP) R.string.fb_dm_poll_create else R.string.fb_live_poll_create)

        findViewById<EditText>(R.id.editPollQuestion).hint = context?.getString(R.string.fb_text_up_to, "$POLL_QUESTION_MAX_LENGTH")
        // The filter's callback value is formatted into the same up-to string as the hint and
        // shown as a toast.
        findViewById<EditText>(R.id.editPollQuestion).filters = arrayOf(MyLengthFilter(POLL_QUESTION_MAX_LENGTH) {
            context?.getString(R.string.fb_text_up_to, "$it")?.let { it1 -> commonToast(this, it1) }
        })
        findViewById<EditText>(R.id.editPollQuestion).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The eraser shows only while the question has text, and the create button state is
            // recomputed on every edit.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.pollQuestionEraser).visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
                checkCanCreate()
            }
        })
        // The Next key moves focus to the option list; returning true consumes the action so the
        // IME does nothing further.
        findViewById<EditText>(R.id.editPollQuestion).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    findViewById<RecyclerView>(R.id.optionsRecycler).requestFocus()
                    true
                }
                else -> false
            }
        }

        findViewById<TextView>(R.id.btnAddOption).setOnClickListener {
            // addOption reports whether another row could still be added after this one. For
            // example, with four rows it adds the fifth and returns 5 < 5, false, which hides the
            // button.
            findViewById<TextView>(R.id.btnAddOption).visibility = if (optionAdapter.addOption()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            checkCanCreate()
        }

        // Tapping the background hides the keyboard and drops focus from both input areas.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            hideKeyboard(this)
            findViewById<EditText>(R.id.editPollQuestion).clearFocus()
            findViewById<RecyclerView>(R.id.optionsRecycler).clearFocus()
        }
        findViewById<TextView>(R.id.timeFirstTV).setOnClickListener {
            durationSelectedMode = 1
            updateDurationOptionUI()
            // validTS is in seconds, so one minute is stored as 60.
            validTS = 1L * 60
        }
        findViewById<TextView>(R.id.timeSecondTV).setOnClickListener {
            durationSelectedMode = 2
            updateDurationOptionUI()
            validTS = 5L * 60
        }
        findViewById<TextView>(R.id.timeThirdTV).setOnClickListener {
            durationSelectedMode = 3
            updateDurationOptionUI()
            validTS = 10L * 60
        }
        findViewById<ImageView>(R.id.pollQuestionEraser).setOnClickListener {
            findViewById<EditText>(R.id.editPollQuestion).setText("")
        }

        findViewById<TextView>(R.id.timeCustomTV).setOnClickListener {
            showBirthdayDialog()
        }

        findViewById<TextView>(R.id.btnCreate).debounceClick {
            // The question is sent untrimmed, and the adapter's live optionList is passed. On
            // success the popup closes; on failure the error's text is toasted.
            viewModel.createPoll(conId, findViewById<EditText>(R.id.editPollQuestion).text.toString(), liveId, optionAdapter.optionList, validTS, {
                dismiss()
            }, {
                commonToast(this, it.toString())
            })
        }
        // Only the second element of the error pair, the message, is shown.
        viewModel.errorInfo.observe(this) {
            commonToast(this, it.second)
        }
        initAdapter()

        // The keyboard is hidden on ACTION_DOWN, and returning false leaves the touch to the
        // ScrollView so scrolling still works.
        findViewById<ScrollView>(R.id.scrollView).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    hideKeyboard(this)
                    findViewById<EditText>(R.id.editPollQuestion).clearFocus()
                    findViewById<RecyclerView>(R.id.optionsRecycler).clearFocus()
                }
            }
            false
        }
    }

    /**
     * Hold picker values such as "1h" and "30m". They are reopened as the picker's initial values
     * and parsed by stripping the suffix.
     */
    private var currentHour = ""
    private var currentMin = ""

    override fun doAfterShow() {
        super.doAfterShow()
        // The ScrollView height is set to the content view's height once the popup is shown,
        // because only then does that height come from a finished layout.
        val lp = findViewById<ScrollView>(R.id.scrollView).layoutParams as ConstraintLayout.LayoutParams
        lp.height = findViewById<ConstraintLayout>(R.id.scrollContentView).height
        findViewById<ScrollView>(R.id.scrollView).layoutParams = lp
    }

    private fun initAdapter() {
        // After a removal the add button reappears whenever fewer rows than labels exist, for
        // example 4 < 5.
        optionAdapter = CreatePollOptionAdapter(onOptionChanged = {
            checkCanCreate()
        }, onOptionRemoved = {
            findViewById<TextView>(R.id.btnAddOption).visibility = if (optionAdapter.itemCount < optionAdapter.optionIndex.size) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
        // The list never scrolls by itself, so all rows stay laid out inside the outer ScrollView.
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        findViewById<RecyclerView>(R.id.optionsRecycler).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.optionsRecycler).adapter = optionAdapter
    }


    private fun showBirthdayDialog() {
        val avcActivity = activity
        // The picker opens on the last chosen hour and minute, with a divider one
        // density-independent pixel wide converted to pixels.
        val cityPicker = CustomPollDurationDialog(avcActivity, currentHour, currentMin)
                .setItemDividerWidth((1 * avcActivity.resources.displayMetrics.density).toInt())
                .setCityPickerListener(object : CityPickerListener {
                    // Confirm and change both update the same state, so the custom label follows
                    // the wheels while they move.
                    override fun onCityConfirm(hour: String?, min: String?, area: String?, v: View?) {
                        Timber.d("onCityConfirm province:$hour  city:$min")
                        currentHour = hour ?: ""
                        currentMin = min ?: ""
                        updateCustomTime()
                    }

                    override fun onCityChange(hour: String?, min: String?, area: String?) {
                        Timber.d("onCityChange province:$hour  city:$min")
                        currentHour = hour ?: ""
                        currentMin = min ?: ""
                        updateCustomTime()
                    }
                })

        val isDarkTheme = true
        XPopup.Builder(avcActivity)
                .isDarkTheme(isDarkTheme)
                .asCustom(cityPicker)
                .show()

    }

    private fun updateCustomTime() {

        // Hour "0h" with "5m" gives "5mins ", and "0h" with "1m" gives "1min ". Hour "2h" with
        // "0m" gives "2h", and "1h" with "30m" gives "1h 30m".
        if (currentHour.isNotEmpty() && currentMin.isNotEmpty()) {
            findViewById<TextView>(R.id.timeCustomTV).text = if (currentHour == "0h") {
                currentMin + when {
                    currentMin.replace("m", "").toInt() > 1 -> "ins"
                    else -> "in"
                } + " "
            } else {
                if (currentMin == "0m") {
                    currentHour
                } else {
                    currentHour + " " + currentMin
                }
            }
            durationSelectedMode = 4
            // Assumes each value is digits plus its h or m suffix. For "1h" and "30m" this gives
            // 3600 + 1800 = 5400 seconds.
            validTS = currentHour.replace("h", "").toInt() * 60L * 60 + currentMin.replace("m", "").toInt() * 60L
        } else {
            // When the picker is cleared, only a custom selection is dropped; a preset mode is
            // left as it was.
            findViewById<TextView>(R.id.timeCustomTV).setText(R.string.fb_custom)
            if (durationSelectedMode == 4) {
                durationSelectedMode = 0
            }
            validTS = 0L
        }

        // This also reruns checkCanCreate, since the duration choice is one of its conditions.
        updateDurationOptionUI()
    }

    private fun updateDurationOptionUI() {

        // Exactly one button is highlighted for modes 1 to 4, and none for mode 0.
        findViewById<TextView>(R.id.timeFirstTV).setBackgroundResource(getDurationOptionBackground(1))
        findViewById<TextView>(R.id.timeSecondTV).setBackgroundResource(getDurationOptionBackground(2))
        findViewById<TextView>(R.id.timeThirdTV).setBackgroundResource(getDurationOptionBackground(3))
        findViewById<TextView>(R.id.timeCustomTV).setBackgroundResource(getDurationOptionBackground(4))
        checkCanCreate()
    }

    private fun getDurationOptionBackground(targetMode: Int): Int {
        return if (durationSelectedMode == targetMode) R.drawable.bg_poll_duration_selected else R.drawable.bg_conversation_item
    }

    /**
     * For example, the options ["Yes", " "] contain a blank entry after trimming, so the button
     * stays disabled even with a question and a duration.
     */
    private fun checkCanCreate() {
        val pollQuestionValid = findViewById<EditText>(R.id.editPollQuestion).text.toString().trim().isNotEmpty()
        val pollOptionEmpty = if (optionAdapter.optionList.find { it.trim().isEmpty() } != null) {
            true
        } else {
            false
        }
        findViewById<TextView>(R.id.btnCreate).isEnabled = pollQuestionValid && !pollOptionEmpty && durationSelectedMode != 0
    }


    /**
     * Each row reads and writes its own slot of optionList, and the two callbacks let the dialog
     * recompute the button states.
     */
    class CreatePollOptionAdapter(private val onOptionChanged: (() -> Unit), private val onOptionRemoved: (() -> Unit)) : RecyclerView.Adapter<CreatePollOptionViewHolder>() {

        /**
         * These labels name the rows and also cap the row count at five.
         */
        val optionIndex = listOf("A", "B", "C", "D", "E")
        val optionList = mutableListOf("", "")
        /**
         * The last option field that gained focus; a removal clears its focus and hides the
         * keyboard first.
         */
        private var hasFocusEditText: View? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreatePollOptionViewHolder {
            val binding: ItemCreatePollOptionBinding = DataBindingUtil.inflate(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.item_create_poll_option, parent, false)
            return CreatePollOptionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CreatePollOptionViewHolder, position: Int) {
            holder.binding.editAOptions.clearFocus()
            holder.binding.optionIndexTV.text = optionIndex[position]

            // Delete clears text and shows only on non-empty rows. Remove drops a row and shows
            // only on empty rows after the first two, so the first two rows can never be removed.
            holder.binding.btnDelete.visibility = if (optionList[position].isNotEmpty()) View.VISIBLE else View.GONE

            holder.binding.btnRemove.visibility = if (position > 1 && optionList[position].isEmpty()) View.VISIBLE else View.GONE

            holder.binding.editAOptions.hint = holder.itemView.context.getString(R.string.fb_text_up_to, "20")
            (holder.binding.editAOptions.getTag(R.id.editAOptions) as? TextWatcher)?.let {
                holder.binding.editAOptions.removeTextChangedListener(it)
            }
            holder.binding.editAOptions.setText(optionList[position])
            holder.binding.editAOptions.filters = arrayOf(MyLengthFilter(20) {
                commonToast(holder.itemView, holder.itemView.context.getString(R.string.fb_text_up_to, "$it"))
            })
            val optionWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // position is captured at bind time. Removals call notifyDataSetChanged so
                    // every row rebinds with its shifted index.
                    optionList[position] = s.toString()
                    holder.binding.btnDelete.visibility = if (optionList[position].isNotEmpty()) View.VISIBLE else View.GONE
                    holder.binding.btnRemove.visibility = if (position > 1 && optionList[position].isEmpty()) View.VISIBLE else View.GONE
                    onOptionChanged.invoke()
                }
            }
            holder.binding.editAOptions.addTextChangedListener(optionWatcher)
            holder.binding.editAOptions.setTag(R.id.editAOptions, optionWatcher)

            holder.binding.editAOptions.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    hasFocusEditText = view
                }
            }

            holder.binding.btnRemove.debounceClick {
                hasFocusEditText?.clearFocus()
                hasFocusEditText?.let { hideKeyboard(it) }
                // After the slot is removed, every row rebinds so the labels A to E and the
                // captured positions close the gap.
                optionList.removeAt(position)
                notifyDataSetChanged()
                onOptionRemoved.invoke()
            }
            holder.binding.btnDelete.debounceClick {
                // setText fires the row's watcher, which already clears the slot, updates both
                // buttons and rechecks the create state.
                holder.binding.editAOptions.setText("")
                optionList[position] = ""
            }

        }

        override fun getItemCount(): Int {
            return optionList.size
        }

        /**
         * New rows are appended only below the label count, and each one starts empty so the
         * create button disables until it is filled.
         */
        fun addOption(): Boolean {
            val currentIndex = optionList.size
            if (currentIndex < optionIndex.size) {
                optionList.add("")
                notifyItemInserted(currentIndex)
            }
            return currentIndex + 1 < optionIndex.size
        }
    }

    class CreatePollOptionViewHolder(val binding: ItemCreatePollOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun initViewModel(): CreatePollViewModel = CreatePollViewModel()

    override fun getImplLayoutId(): Int = R.layout.dialog_create_poll

    /**
     * The caller's callback runs only after the base dismissal work is done.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onMyDismiss?.invoke()
    }

}
