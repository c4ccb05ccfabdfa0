/*
 * Shows and edits one conversation tag: its name and the conversations in it, from the
 * ConversationTagData passed in the start intent. Conversations load on an IO coroutine and come
 * back to the main thread. showConversationList reorders them, builds letter sections and the side
 * index, and re-checks whether saving is allowed. Save and delete go through the view model, and
 * on success post a ConversationTagEvent (type 2 or 3) on the "event_key_conversation_tag" bus,
 * then finish. A type 4 event on the same bus replaces the data and reloads the list. A global
 * layout listener infers keyboard show and hide to update the name field's eraser and validation.
 */
package com.taldazo.venus.app.main.conversationtag

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityManageConversationTagBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.VibrateUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import splitties.alertdialog.appcompat.titleResource

import timber.log.Timber

class ManageConversationTagActivity :
    BaseActivity<ManageConversationTagViewModel, ActivityManageConversationTagBinding>() {
    companion object {
        private const val Extra_Conversation_Tag_Data = "extra_conversation_tag_data"
        /**
         * Milliseconds between two length-limit toasts from the name field's filter, not a click
         * debounce.
         */
        private const val MIN_CLICK_DELAY_TIME = 2000

        fun start(context: Context, data: ConversationTagData) {
            val intent = Intent(context, ManageConversationTagActivity::class.java)
            intent.putExtra(Extra_Conversation_Tag_Data, data)
            context.startActivity(intent)
        }
    }

    private lateinit var conversationAdapter: ConversationAdapter
    private lateinit var conversationIndexAdapter: ConversationIndexAdapter
    private lateinit var conRecyclerLayoutManager: LinearLayoutManager

    /**
     * Null only until initData reads the extra. It is replaced by a type 4 bus event and rebuilt
     * without the removed ID by deleteConversation.
     */
    var data: ConversationTagData? = null

    override fun initViewModel(): ManageConversationTagViewModel {
        return getActivityViewModel(ManageConversationTagViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_manage_conversation_tag, viewModel)
    }

    /**
     * Adapters must exist before listeners, observers and loading run, because those touch
     * conversationAdapter. If the extra is missing, the activity finishes before any of that is
     * set up.
     */
    override fun initData(savedInstanceState: Bundle?) {
        data =
            if (Build.VERSION.SDK_INT >= 33)
                // From API 33 the typed overload is used. Older versions fall back to the untyped
                // call plus a cast.
                intent.getSerializableExtra(
                    Extra_Conversation_Tag_Data, ConversationTagData::class.java
                )
            else intent.getSerializableExtra(Extra_Conversation_Tag_Data) as ConversationTagData

        if (data == null) {
            finish()
            return
        }
        initAdapter()
        initListener()
        initObserver()
        loadConversationData()

        // This setText fires the TextWatcher while isInitedData is still false, so the eraser
        // stays hidden for the prefilled name. It also runs checkTagData early.
        findViewById<EditText>(R.id.editTagName).setText(data?.name)

        // Added here and removed in onDestroy. Both calls use the same lazy instance.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        isInitedData = true
    }

    /**
     * If conIds is null the coroutine returns and the shown list is left as it is.
     */
    private fun loadConversationData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ids = data?.conIds ?: return@launch
            val cons = viewModel.getConversationInTag(ids)
            withContext(Dispatchers.Main) {
                showConversationList(cons)
            }
        }
    }

    /**
     * Goes true only at the end of initData. Until then afterTextChanged keeps the eraser hidden.
     */
    private var isInitedData = false

    private fun initListener() {
        findViewById<ImageView>(R.id.btnClose).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.btnDelete).debounceClick {
            showDeleteTagTips()
        }

        // Clearing the name re-runs validation so a stale duplicate error is removed.
        findViewById<ImageView>(R.id.tagNameEraser).debounceClick {
            findViewById<EditText>(R.id.editTagName).setText("")
            checkTagName()
        }

        // Opens the conversation selection screen for this tag. Changes come back only through the
        // type 4 bus observer in initObserver.
        findViewById<TextView>(R.id.btnManage).debounceClick {
            data?.let {
                SelectConversationOfTagActivity.startFromManage(
                    this@ManageConversationTagActivity,
                    it
                )
            }
        }

        // A blank or duplicate name stops the save. The IDs come from the adapter's current list,
        // so conversations removed on this screen are left out.
        findViewById<TextView>(R.id.btnSave).debounceClick {
            if (!checkTagName()) {
                return@debounceClick
            }
            val conversationIds = conversationAdapter.conversationList.map { it.conversationId }.toList()
            // The trailing lambda gets a loading flag. While it is true, the progress bar and
            // cover show and both delete and save are disabled.
            viewModel.saveTag(data?.tagId.toString(), findViewById<EditText>(R.id.editTagName).text.toString(), conversationIds) {
                findViewById<ProgressBar>(R.id.btnSaveProgress)?.visibility = if (it) View.VISIBLE else View.GONE
                findViewById<View>(R.id.coverView)?.visibility = if (it) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.btnDelete)?.isEnabled = !it
                findViewById<TextView>(R.id.btnSave)?.isEnabled = !it
            }
        }

        // These empty listeners make the overlays clickable, so taps on them are consumed and do
        // not reach the views underneath.
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {  }

        findViewById<View>(R.id.coverView).setOnClickListener {  }

        // Tapping empty space drops focus from the name, hides the keyboard and validates.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            findViewById<EditText>(R.id.editTagName).clearFocus()
            findViewById<EditText>(R.id.editTagName).hideKeyboard()
            checkTagName()
        }

        findViewById<EditText>(R.id.editTagName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Eraser shows only for non-empty text after initialisation. The save button state is
            // recomputed on every edit.
            override fun afterTextChanged(p0: Editable?) {
                findViewById<ImageView>(R.id.tagNameEraser).visibility =
                    if (p0.isNullOrEmpty() || !isInitedData) View.GONE else View.VISIBLE

                checkTagData()
            }
        })

        // Caps the name at 20 via MyLengthFilter. Its callback shows at most one toast per
        // MIN_CLICK_DELAY_TIME. Example: callbacks at t=0, 1500 and 2500 ms toast at 0 and 2500
        // only, because 1500 is within 2000 ms of the last toast.
        findViewById<EditText>(R.id.editTagName).filters =
            arrayOf<InputFilter>(MyLengthFilter(20) {
                if (System.currentTimeMillis() - currentClickTime > MIN_CLICK_DELAY_TIME) {
                    commonToast(getString(R.string.fb_text_up_to, it.toString()))
                    currentClickTime = System.currentTimeMillis()
                }
            })
    }

    /**
     * Time of the last length-limit toast. Starting at 0 lets the first toast always show.
     */
    private var currentClickTime: Long = 0

    private fun initObserver() {
        // Only the second element of the error pair, the message, is shown.
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        // The saved value is forwarded as a type 2 event before this screen closes.
        viewModel.saveTagLiveData.observe(this) {
            LiveEventBus.get<Any>("event_key_conversation_tag").post(ConversationTagEvent(2, it))
            finish()
        }

        // Only type 4 is handled here. Other event types and non-event payloads are ignored.
        LiveEventBus.get<Any>("event_key_conversation_tag").observe(this) {
            if (it is ConversationTagEvent) {
                when (it.type) {
                    4 -> {
                        data = it.tagData
                        loadConversationData()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Lazy so that the same object is both added and removed. mPreviousHeight stays 0 until the
     * first layout, so the first pass only records a baseline.
     */
    private val globalLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            private var mPreviousHeight = 0

            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                // Visible window height in pixels. It shrinks when the soft keyboard covers part
                // of the window.
                val mScreenHeight = r.bottom - r.top
                val mHeightDifference = mPreviousHeight - mScreenHeight
                // A change of more than 200 px counts as the keyboard toggling. Example: 2200 to
                // 1400 gives a difference of 800 (shown); 1400 back to 2200 gives -800 (hidden).
                // Smaller changes are ignored.
                if (mPreviousHeight > 0 && mHeightDifference > 200) {
                    Timber.d("Keyboard is shown")
                    findViewById<ImageView>(R.id.tagNameEraser).visibility =
                        if (findViewById<EditText>(R.id.editTagName).text.isNotEmpty()) View.VISIBLE else View.GONE
                } else if (mPreviousHeight > 0 && mHeightDifference < -200) {
                    Timber.d("Keyboard is hidden")
                    findViewById<EditText>(R.id.editTagName).clearFocus()
                    findViewById<EditText>(R.id.editTagName).hideKeyboard()
                    findViewById<ImageView>(R.id.tagNameEraser).visibility = View.GONE
                    checkTagName()
                }
                mPreviousHeight = mScreenHeight
            }
        }
    }

    /**
     * Removes the conversation only locally. The list is rebuilt through showConversationList so
     * sections stay correct, and data gets a new ConversationTagData without that ID. The server
     * copy changes only on save.
     */
    private fun deleteConversation(conId: String) {
        val list = ArrayList<ConversationsEntity>()
        list.addAll(conversationAdapter.conversationList)
        list.removeAll {
            it.conversationId == conId
        }
        showConversationList(list)

        data?.let {
            val ids = it.conIds!!.toMutableList()
            // remove drops only the first matching ID.
            ids.remove(conId)
            data = ConversationTagData(it.tagId, it.name, ids.toList())
        }
    }

    /**
     * Parallel lists: alphabetList[i] is the header label for the section starting at list
     * position indexList[i]. sectionItemList pairs each position with its label for the index
     * column.
     */
    private val alphabetList = ArrayList<String>()
    /**
     * The adapter receives these same list objects, so clearing and refilling them in
     * showConversationList changes what it sees before notifyDataSetChanged.
     */
    private val indexList = ArrayList<Int>()
    private val sectionItemList = ArrayList<AlphabetItem>()

    private fun initAdapter() {
        // First lambda removes a row's conversation. Second runs when a section header is tapped
        // and only drops focus from the name and validates.
        conversationAdapter = ConversationAdapter(ArrayList(), ArrayList(), ArrayList(), { deleteConversation(it.conversationId) }) {
            findViewById<EditText>(R.id.editTagName).clearFocus()
            findViewById<EditText>(R.id.editTagName).hideKeyboard()
            checkTagName()
        }
        conRecyclerLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.conversationRecycler).layoutManager = conRecyclerLayoutManager
        findViewById<RecyclerView>(R.id.conversationRecycler).adapter = conversationAdapter
        // Pads only the last row by 80 dp. For example, density 2.75 gives 220 px, so that row can
        // scroll clear of overlapping controls.
        findViewById<RecyclerView>(R.id.conversationRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) == (conversationAdapter.itemCount - 1)) {
                    outRect.bottom =  ( 80 * resources.displayMetrics.density).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })

        conversationIndexAdapter = ConversationIndexAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.conversationIndexRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.conversationIndexRecycler).adapter = conversationIndexAdapter
        // Dragging over the index column scrolls the main list so the touched section's first row
        // is at the top. It vibrates only when the touched entry changes, so holding on one letter
        // does not repeat it.
        findViewById<RecyclerView>(R.id.conversationIndexRecycler).addOnItemTouchListener(object :
            RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                        val view = rv.findChildViewUnder(e.x, e.y)
                        view?.let {
                            val position = rv.getChildAdapterPosition(it)
                            Timber.d("Intercept ACTION_MOVE,ACTION_DOWN position:$position")
                            val indexItem = conversationIndexAdapter.list[position]
                            if (currentIndex != position) {
                                currentIndex = position
                                conRecyclerLayoutManager.scrollToPositionWithOffset(indexItem.position, 0)
                                VibrateUtils.vibrate(this@ManageConversationTagActivity, 50, 100)
                            }
                        }
                    }
                    // Resetting to -1 lets the same letter trigger again on the next touch.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        Timber.d("Intercept ACTION_UP")
                        currentIndex = -1
                    }
                    else -> {
                    }
                }
                // Returning the default result means the index list keeps its own touch handling.
                return super.onInterceptTouchEvent(rv, e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }
        })
    }

    /**
     * Adapter position of the index entry last acted on, or -1 when no drag is active.
     */
    private var currentIndex = -1

    /**
     * On confirm, deleteTag runs with a success callback that posts a type 3 event with the
     * current data and closes. A loading callback shows the overlay and disables delete meanwhile.
     */
    private fun showDeleteTagTips() {
        val builder = AlertDialog.Builder(this)
        builder.titleResource = R.string.fb_conversation_tag_delete_alert_title
        builder.setPositiveButton(R.string.fb_delete) { dialog, which ->
            viewModel.deleteTag(data?.tagId.toString(), {
                LiveEventBus.get<Any>("event_key_conversation_tag").post(ConversationTagEvent(3,
                    data!!
                ))
                finish()
            }) {
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = if (it) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.btnDelete)?.isEnabled = !it
            }
        }
        builder.setNegativeButton(R.string.fb_cancel) { dialog, which ->

        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Returns false and shows the space-name error when the name is non-empty but all whitespace.
     * Otherwise it checks for a duplicate against the cached tag list, skipping this tag's own ID.
     * An empty name and a missing cache both pass.
     */
    fun checkTagName(): Boolean {
        val curTagName = findViewById<EditText>(R.id.editTagName).text.toString()
//        true is not same
//        空白check
        if (curTagName.isNotEmpty() && curTagName.isBlank()) {
            findViewById<EditText>(R.id.editTagName).setBackgroundResource(R.drawable.bg_edittext_red_error)
            findViewById<TextView>(R.id.nameErrorTipTV).setText(R.string.fb_conversation_tag_space_name_toast)
            findViewById<TextView>(R.id.nameErrorTipTV).visibility = View.VISIBLE
            return false
        }

//        同名check
        val list = ConversationTagManage.conversationTagListResponse?.tagList
        // Example: the cached list has "Work" with another tagId and the field holds "Work", so
        // the result is false with the red background. The same name on this tag's own ID passes.
        val isEqual = list?.let { it ->
            it.any { it.name == findViewById<EditText>(R.id.editTagName).text.toString() && it.tagId != data?.tagId }
        } ?: false

        findViewById<EditText>(R.id.editTagName).setBackgroundResource(
            if (isEqual) R.drawable.bg_edittext_red_error else R.drawable.bg_name_edit
        )

        // The text is always set to the duplicate message, but it is visible only when isEqual is
        // true.
        findViewById<TextView>(R.id.nameErrorTipTV).setText(R.string.fb_conversation_tag_same_name_alert_msg)

        findViewById<TextView>(R.id.nameErrorTipTV).visibility = if (isEqual) View.VISIBLE else View.GONE

        return !isEqual
    }

    /**
     * Save is enabled only when the name is non-empty and at least one conversation remains. Name
     * validity is checked separately on click.
     */
    private fun checkTagData() {
        val btnSave = findViewById<TextView>(R.id.btnSave)
        val tagNameIsEmpty = findViewById<EditText>(R.id.editTagName).text.toString().isEmpty()
        val conversationIsEmpty = conversationAdapter.conversationList.isEmpty()
        btnSave.isEnabled = !tagNameIsEmpty && !conversationIsEmpty
    }

    /**
     * Finds the first name starting with a letter that has case, then moves every entry before it
     * to the end. Example: ["1a","#b","Anna","Bob","2c"] gives filterIndex 2 and becomes
     * ["Anna","Bob","2c","1a","#b"]. An index of 0 or -1 leaves the order unchanged.
     */
    fun showConversationList(it: List<ConversationsEntity>) {
        val filterIndex =
            it.indexOfFirst { it.recipientName.first().isLetter() && (it.recipientName.first().isLowerCase() || it.recipientName.first().isUpperCase()) }
        val list = if (filterIndex > 0) {
            val temp = it.toMutableList().subList(0, filterIndex).toList()
            val list1 = it.toMutableList()
            list1.removeAll(temp)
            list1.addAll(temp)
            list1
        } else {
            it
        }

        sectionItemList.clear()
        alphabetList.clear()
        indexList.clear()
        // Each new uppercase initial opens a section at its first position only. Every non-cased
        // initial shares one "#" section. Example: the list above gives A at 0, B at 1 and # at 2,
        // and "1a" and "#b" join #.
        list.forEachIndexed { index, conversationsEntity ->
            val firstLetter = conversationsEntity.recipientName.first()
            if (firstLetter.isLetter() && (firstLetter.isLowerCase() || firstLetter.isUpperCase())) {
                val firstLetterStr = firstLetter.toString().uppercase()
                if (!alphabetList.contains(firstLetterStr)) {
                    sectionItemList.add(AlphabetItem(index, firstLetterStr))
                    alphabetList.add(firstLetterStr)
                    indexList.add(index)
                }
            } else {
                if (!alphabetList.contains("#")) {
                    sectionItemList.add(AlphabetItem(index, "#"))
                    alphabetList.add("#")
                    indexList.add(index)
                }
            }
        }

        conversationAdapter.conversationList = list.toMutableList()
        conversationAdapter.indexList = indexList
        conversationAdapter.alphabetList = alphabetList
        conversationAdapter.notifyDataSetChanged()

        conversationIndexAdapter.list = sectionItemList
        conversationIndexAdapter.notifyDataSetChanged()

        findViewById<TextView>(R.id.conversationEmptyTV).visibility =
            if (conversationAdapter.conversationList.isEmpty()) View.VISIBLE else View.GONE

        checkTagData()
    }

    /**
     * Plain holder. Rows are looked up by ID on each bind.
     */
    class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The three lists are replaced from the activity before notifyDataSetChanged. The callbacks
     * hand row actions back to the activity.
     */
    class ConversationAdapter(
        var conversationList: List<ConversationsEntity>,
        var indexList: List<Int>,
        var alphabetList: List<String>,
        val onDeleteClicked: (ConversationsEntity) -> Unit,
        val onIndexClicked: () -> Unit
    ) : RecyclerView.Adapter<ConversationViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
            return ConversationViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_conversation_manage_tag, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return conversationList.size
        }

        /**
         * Binding order: load the portrait through Glide, fill the name text, show a section
         * header if this row starts a section, then attach the row listeners.
         */
        override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
            val conversationItem = conversationList[position]
            Glide.with(holder.itemView.context)
                .load(conversationItem.recipientPortrait)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 配置磁盘缓存,自动处理缓存和重用
                .placeholder(R.drawable.bg_conversation_profile)
                .into(holder.itemView.findViewById<RoundImageView>(R.id.portraitRIV))

            // The username line is shown only for type 1 conversations.
            holder.itemView.findViewById<TextView>(R.id.usernameTV).visibility = if (conversationItem.type == 1) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.usernameTV).text = "@${conversationItem.recipientUsername}"
            holder.itemView.findViewById<TextView>(R.id.conversationNameTV).text =
                conversationItem.recipientName

            // A row gets a header only if its position begins a section. The label comes from the
            // matching slot in alphabetList.
            val hasIndex = indexList.contains(position)
            holder.itemView.findViewById<TextView>(R.id.nameIndexTV).visibility =
                if (!hasIndex) View.GONE else View.VISIBLE
            if (hasIndex) {
                holder.itemView.findViewById<TextView>(R.id.nameIndexTV).text =
                    alphabetList[indexList.indexOf(position)]
            }
            // Listeners are reset on every bind, so they always refer to the item now at this
            // position.
            holder.itemView.findViewById<TextView>(R.id.nameIndexTV).setOnClickListener {
                onIndexClicked()
            }
            holder.itemView.findViewById<ImageView>(R.id.btnDeleteCon).setOnClickListener {
                onDeleteClicked(conversationItem)
            }
        }
    }
}
