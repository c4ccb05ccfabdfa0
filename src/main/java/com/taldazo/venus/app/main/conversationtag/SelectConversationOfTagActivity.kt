/*
 * Lets the user pick which conversations belong to a tag, either a new tag given by name (type 1)
 * or an existing tag being managed (type 2). initData reads the mode from the intent and builds
 * three lists: the main conversation list behind a loading header, an alphabet index strip, and a
 * horizontal row of selected chips. It then asks the view model for all conversations. Each
 * emission is split into letter sections, and chips are restored from the saved id list. Typing in
 * the search field is debounced through mHandler, then the cached list is filtered. A click on a
 * row updates both the row adapter's id list and the chip list. changeWidth then splits the row's
 * width between the chips and the search field.
 */
package com.taldazo.venus.app.main.conversationtag

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivitySelectConversationOfTagBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onDelete
import com.taldazo.venus.utils.showKeyboard
import com.taldazo.venus.utils.VibrateUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import splitties.mainhandler.mainHandler
import splitties.resources.color
import timber.log.Timber

class SelectConversationOfTagActivity :
    BaseActivity<SelectConversationOfTagViewModel, ActivitySelectConversationOfTagBinding>() {
    companion object {
        /**
         * Minimum gap in milliseconds between two delete presses that isFastDelete lets act on the
         * chips.
         */
        private const val MIN_CLICK_DELAY_TIME = 650
        /**
         * Message code for the debounced search. beforeTextChanged drops any pending one and
         * afterTextChanged posts a new one 400 ms later, so only the last edit in a burst runs a
         * search.
         */
        private const val MSG_SEARCH = 1
        /**
         * Key for a serialized ConversationTagData. When the intent lacks the name extra, initData
         * treats the screen as manage mode and reads this key.
         */
        private const val Extra_Conversation_Tag_Data = "extra_conversation_tag_data"
        /**
         * Opens the screen in create mode (type 1). The name extra key must match the one initData
         * checks with hasExtra.
         */
        fun startFromCreate(context: Context, name: String) {
            context.startActivity(Intent(context, SelectConversationOfTagActivity::class.java).apply {
                putExtra("conversation_tag_name", name)
            })
        }

        /**
         * Opens the screen in manage mode (type 2). initData reads the data back with
         * getSerializableExtra.
         */
        fun startFromManage(context: Context, data: ConversationTagData) {
            context.startActivity(Intent(context, SelectConversationOfTagActivity::class.java).apply {
                putExtra(Extra_Conversation_Tag_Data, data)
            })
        }
    }

    /**
     * Time of the last delete press that isFastDelete accepted.
     */
    private var lastClickTime = 0L
    /**
     * True while the search field is in typing mode. It makes changeWidth use the 120dp minimum
     * instead of 48dp, and goes with the 28dp end padding that leaves room for the eraser icon.
     */
    internal var beEditing = false
    /**
     * First non-zero width the search field is laid out with, captured once by the layout
     * listener. changeWidth treats it as the total width the chip row and search field share, and
     * it stays 0 until that first layout.
     */
    private var editSearchInitWidth = 0
    /**
     * Set by the eraser just before it clears the text, so afterTextChanged keeps typing mode. The
     * same afterTextChanged call resets it.
     */
    private var isEraseKeyword = false
    /**
     * Tag name shown as the title. In create mode it is also the key for the saved selection and
     * the name passed to createTag.
     */
    private var tagName: String? = null
    /**
     * Tag being managed (type 2 only). refreshTagConIds keeps its conIds in step with the chips.
     */
    private var tagData: ConversationTagData? = null
    private lateinit var conversationAdapter: ConversationAdapter
    private lateinit var conRecyclerLayoutManager: LinearLayoutManager
    internal lateinit var selectedRecyclerLayoutManager: LinearLayoutManager
    internal lateinit var conversationSelectedAdapter: ConversationSelectedAdapter
    private lateinit var conversationIndexAdapter: ConversationIndexAdapter
    /**
     * Section labels in display order. Entry i labels the section starting at indexList[i], and
     * both are appended together so their indexes line up.
     */
    private val alphabetList = ArrayList<String>()
    /**
     * Row position, within the shown list, of the first entry of each section.
     */
    private val indexList = ArrayList<Int>()
    /**
     * Position and label pairs for the index strip. A touch on strip row i scrolls the main list
     * to sectionItemList[i].position.
     */
    private val sectionItemList = ArrayList<AlphabetItem>()
    /**
     * Index strip row last jumped to during the current touch, or -1 between gestures. A drag
     * scrolls and vibrates only when it enters a different row.
     */
    private var currentIndex = -1
    /**
     * Single row placed before the conversation rows in the ConcatAdapter, so conversation p sits
     * at recycler position p + 1.
     */
    private lateinit var headerLoadingAdapter: FootAdapter
    /**
     * 48dp in pixels. For example, density 2.75 gives 132.
     */
    private val searchEditMinWidth: Int by lazy {
        (48 * resources.displayMetrics.density).toInt()
    }
    /**
     * 120dp in pixels. For example, density 2 gives 240.
     */
    private val searchEditMinWidthEditing: Int by lazy {
        (120 * resources.displayMetrics.density).toInt()
    }

    /**
     * 1 for creating a tag, 2 for managing one. getSelectedConIdList, the confirm button and the
     * back handler all branch on it.
     */
    private var type = 1

    /**
     * Order matters: type, tagName and tagData must be set before initConversationAdapter
     * pre-checks rows from getSelectedConIdList. The adapters must also exist before initObserver,
     * whose callback writes into them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("conversation_tag_name")) {
            type = 1
            tagName = intent.getStringExtra("conversation_tag_name")
        } else {
            type = 2
            // From API 33 the typed overload is used. Older versions fall back to the untyped call
            // plus a cast.
            tagData = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(
                    Extra_Conversation_Tag_Data,
                    ConversationTagData::class.java
                )
            } else {
                intent.getSerializableExtra(Extra_Conversation_Tag_Data) as ConversationTagData
            }
            tagName = tagData?.name
            // In manage mode the confirm button shows the done label instead of the create label.
            findViewById<TextView>(R.id.btnCreate).setText(R.string.fb_done)

        }
        findViewById<TextView>(R.id.titleTV).text = tagName

        initConversationAdapter()
        initListener()
        initObserver()
        viewModel.getAllConversation()
        // Registered on the decor view and removed in onDestroy. The lazy property makes both
        // calls use the same listener instance.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            window.decorView.height
        }
    }

    override fun initViewModel(): SelectConversationOfTagViewModel =
        getActivityViewModel(SelectConversationOfTagViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_select_conversation_of_tag,
            viewModel,
        )
    }

    private fun initObserver() {
        // Each emission rebuilds the list and rebuilds the chip row from the saved ids. filterTo
        // walks the conversation list, so chips follow conversation order, not the order of the
        // saved ids.
        viewModel.allConversationEntityLD.observe(this, Observer {
            showConversationList(it)
            val selectedConIds = getSelectedConIdList()
            if (selectedConIds.isNotEmpty()) {
                val selectedConversations = ArrayList<ConversationsEntity>()
                it.filterTo(selectedConversations) { entity ->
                    selectedConIds.contains(entity.conversationId)
                }
                selectedConversations.let { list ->
                    if (list.isNotEmpty()) {
                        conversationSelectedAdapter.list = list.toMutableList()
                        conversationSelectedAdapter.notifyDataSetChanged()
                        checkSelectedUI()
                        // Scrolls the chip row to its last chip.
                        selectedRecyclerLayoutManager.scrollToPositionWithOffset(conversationSelectedAdapter.list.size - 1, 0)
                    }
                }
            }
        })
        // The error text from the view model's pair is shown as a toast.
        viewModel.errorInfo.observe(this) { pair ->
            this@SelectConversationOfTagActivity.commonToast(pair.second)
        }
        // A successful create posts event code 1 with the result on the tag event bus key, then
        // closes. Manage mode posts code 4 from the confirm button instead.
        viewModel.createTagLiveData.observe(this, Observer {
            val observable: Observable<Any> = LiveEventBus.get("event_key_conversation_tag")
            observable.post(ConversationTagEvent(1, it))
            finish()
        })
    }

    /**
     * Example: names 1a, #b, Anna, amy, Bob, 9z. The first letter-named entry is at index 2, so 1a
     * and #b move to the end: Anna, amy, Bob, 9z, 1a, #b. Sections then become A at 0, B at 2 and
     * # at 3. Only the leading non-letter run is moved. With index 0 or -1 (no letter names at
     * all) nothing moves.
     */
    private fun showConversationList(list: List<ConversationsEntity>) {
        val tempList = list.toMutableList()

        // entries before the first letter-named one are moved to the end
        val specialIndex = list.indexOfFirst {
            val first = it.recipientName.first()
            // A letter counts only if it has a case, so caseless letters fall into the # section
            // along with digits and symbols.
            first.isLetter() && (first.isLowerCase() || first.isUpperCase())
        }

        if (specialIndex > 0) {
            val specialChars = list.subList(0, specialIndex).toList()
            tempList.removeAll(specialChars)
            tempList.addAll(specialChars)
        }

        // The adapters are handed these same list objects, so they are cleared and refilled in
        // place before the adapters are notified.
        sectionItemList.clear()
        alphabetList.clear()
        indexList.clear()
        tempList.forEachIndexed { index, conversationsEntity ->
            val char = conversationsEntity.recipientName.first()
            if (char.isLetter() && (char.isLowerCase() || char.isUpperCase())) {
                val upperChar = char.uppercase()
                // Names are grouped by upper case, so Anna and amy share the A section. Each label
                // gets only its first row.
                if (!alphabetList.contains(upperChar)) {
                    sectionItemList.add(AlphabetItem(index, upperChar))
                    alphabetList.add(upperChar)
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

        conversationAdapter.conversationList = tempList
        conversationAdapter.indexList = indexList
        conversationAdapter.alphabetList = alphabetList
        conversationAdapter.notifyDataSetChanged()

        conversationIndexAdapter.list = sectionItemList
        conversationIndexAdapter.notifyDataSetChanged()
        // The loading header is hidden 600 ms after every rebuild. doSearch shows it only for a
        // non-empty keyword.
        this.mHandler.postDelayed({
            headerLoadingAdapter.isLoading = false
            headerLoadingAdapter.notifyItemChanged(0)
        }, 600)
    }

    private fun initConversationAdapter() {
        headerLoadingAdapter = FootAdapter(false, false)
        // toMutableList gives the adapter its own copy, so toggling rows does not change the saved
        // id list it was read from.
        val selectConIdList = getSelectedConIdList()

        // By the time this callback runs, the adapter has already updated its own selectConIdList.
        // Here the chip row, the button state and tagData are brought into line.
        conversationAdapter =
            ConversationAdapter(
                ArrayList(),
                ArrayList(),
                ArrayList(),
                selectConIdList.toMutableList(),
                { conversationsEntity, selected ->
                    if (selected) {
                        conversationSelectedAdapter.insertItem(conversationsEntity)
                        selectedRecyclerLayoutManager.scrollToPositionWithOffset(
                            conversationSelectedAdapter.list.size - 1,
                            0
                        )
                    } else {
                        conversationSelectedAdapter.removeItem(conversationsEntity.conversationId)
                    }
                    // Picking a row while a keyword is typed clears the keyword. Through the text
                    // watcher, this restores the full list after the 400 ms debounce.
                    if (selected && findViewById<EditText>(R.id.editSearch).text.isNotEmpty()) {
                        findViewById<EditText>(R.id.editSearch).setText("")
                        checkSelectedUI()
                        refreshTagConIds()
                    } else {
                        // Picking a row while in typing mode with no text leaves typing mode. The
                        // cursor is hidden and the end padding goes back to 8dp.
                        if (selected && beEditing) {
                            beEditing = false
                            findViewById<EditText>(R.id.editSearch)?.post {
                                findViewById<EditText>(R.id.editSearch).isCursorVisible = false
                            }
                            findViewById<EditText>(R.id.editSearch).setPadding(
                                (8 * resources.displayMetrics.density).toInt(),
                                0,
                                (8 * resources.displayMetrics.density).toInt(),
                                0
                            )
                        }
                        checkSelectedUI()
                        refreshTagConIds()
                    }
                }, {
                    // A tap on a section header only hides the keyboard.
                    findViewById<EditText>(R.id.editSearch).hideKeyboard()
                })

        conRecyclerLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.conversationRecycler).layoutManager =
            conRecyclerLayoutManager
        findViewById<RecyclerView>(R.id.conversationRecycler).adapter =
            ConcatAdapter(headerLoadingAdapter, conversationAdapter)
        // Starting to drag the list takes focus from the search field and hides the keyboard.
        findViewById<RecyclerView>(R.id.conversationRecycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        findViewById<EditText>(R.id.editSearch).clearFocus()
                        findViewById<EditText>(R.id.editSearch).hideKeyboard()
                    }
                }

            }
        })
        findViewById<RecyclerView>(R.id.conversationRecycler).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The sum equals itemCount, which is the recycler position of the last
                // conversation because the header sits at 0. For example, five conversations fill
                // positions 1 to 5, and 80dp of space goes under position 5. The same applies to
                // the single empty-result row.
                if (parent.getChildAdapterPosition(view) == conversationAdapter.itemCount + 1 - 1) {
                    outRect.bottom = (80 * resources.displayMetrics.density).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })

        conversationIndexAdapter = ConversationIndexAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.conversationIndexRecycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.conversationIndexRecycler).adapter = conversationIndexAdapter
        // Watches touches on the index strip but returns the default result, so the strip's own
        // rows still receive them.
        findViewById<RecyclerView>(R.id.conversationIndexRecycler).addOnItemTouchListener(object :
            RecyclerView.SimpleOnItemTouchListener() {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                return
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        // On each down or move, the strip row under the finger picks a section.
                        // The main list scrolls to that section's first row plus one for the
                        // header.
                        val position = rv.findChildViewUnder(e.x, e.y)
                            ?.let { rv.getChildAdapterPosition(it) }
                        position?.let {
                            Timber.d("Intercept ACTION_MOVE,ACTION_DOWN position:$position")
                            val item = conversationIndexAdapter.list[it]
                            if (currentIndex != it) {
                                currentIndex = it
                                conRecyclerLayoutManager.scrollToPositionWithOffset(
                                    item.position + 1,
                                    0
                                )
                                VibrateUtils.vibrate(
                                    this@SelectConversationOfTagActivity,
                                    50,
                                    100
                                )
                            }
                        }
                    }
                    // Resetting here means the next gesture triggers even on the same letter.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        Timber.d("Intercept ACTION_UP")
                        currentIndex = -1
                    }
                }
                return super.onInterceptTouchEvent(rv, e)
            }
        })

        // The first callback runs when a chip becomes highlighted. It leaves typing mode, hides
        // the eraser and focuses the field with the keyboard up and the cursor hidden, so the next
        // delete press on an empty field removes that chip. The unhighlight callback does nothing.
        conversationSelectedAdapter = ConversationSelectedAdapter(ArrayList(), {
            beEditing = false
            findViewById<ImageView>(R.id.searchEraser).visibility = ImageView.GONE
            findViewById<EditText>(R.id.editSearch).setPadding(
                (8 * resources.displayMetrics.density).toInt(),
                0,
                (8 * resources.displayMetrics.density).toInt(),
                0
            )
            findViewById<EditText>(R.id.editSearch).requestFocus()
            findViewById<EditText>(R.id.editSearch).showKeyboard()
            changeWidth()
            findViewById<EditText>(R.id.editSearch).post {
                findViewById<EditText>(R.id.editSearch).isCursorVisible = false
            }
        }, {})
        selectedRecyclerLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.conversationSelectedRecycler).layoutManager =
            selectedRecyclerLayoutManager
        findViewById<RecyclerView>(R.id.conversationSelectedRecycler).adapter =
            conversationSelectedAdapter
        findViewById<RecyclerView>(R.id.conversationSelectedRecycler).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // 8dp gap before every chip except the first.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = (8 * resources.displayMetrics.density).toInt()
                } else {
                    outRect.left = 0
                }
            }
        })
    }

    /**
     * In create mode this reads the ids saved under the tag name by the back handler. In manage
     * mode it reads tagData.conIds, which refreshTagConIds keeps current, so later list emissions
     * restore the live selection. It yields an empty list when nothing is stored.
     */
    private fun getSelectedConIdList(): List<String> = if (type == 1) {
        tagName?.let {
            ConversationTagManage.selectConIdOfTagMap[it] ?: ArrayList()
        } ?: emptyList()
    } else {
        tagData?.conIds ?: emptyList()
    }

    private fun initListener() {
        // Close goes through the back dispatcher, so the back callback's saving applies here too.
        findViewById<ImageView>(R.id.btnClose).debounceClick {
            onBackPressedDispatcher.onBackPressed()
        }
        findViewById<ImageView>(R.id.searchEraser).setOnClickListener {
            isEraseKeyword = true
            findViewById<EditText>(R.id.editSearch).setText("")
        }
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            findViewById<EditText>(R.id.editSearch).hideKeyboard()
        }
        // In create mode the view model creates the tag from the row adapter's selected ids, and
        // the result arrives through createTagLiveData. In manage mode event code 4 with the
        // updated tagData is posted and the screen closes straight away.
        findViewById<TextView>(R.id.btnCreate).debounceClick {
            if (type == 1) {
                tagName?.let { tag ->
                    findViewById<EditText>(R.id.editSearch).hideKeyboard()
                    viewModel.createTag(
                        tag,
                        conversationAdapter.selectConIdList
                    ) { }
                }
            } else {
                val observable: Observable<Any> = LiveEventBus.get("event_key_conversation_tag")
                observable.post(tagData?.let { tag ->
                    ConversationTagEvent(4, tag)
                })
                finish()
            }
        }

        // An empty listener makes the cover view clickable, so taps on it stop there instead of
        // reaching the views beneath.
        findViewById<View>(R.id.coverView).setOnClickListener { }

        findViewById<EditText>(R.id.editSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Timber.d("doBeforeTextChanged $s")
                if (mHandler.hasMessages(MSG_SEARCH)) {
                    mHandler.removeMessages(MSG_SEARCH)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                Timber.d("doAfterTextChanged $s")
                findViewById<ImageView>(R.id.searchEraser).visibility =
                    if (s.toString().isNotEmpty()) ImageView.VISIBLE else ImageView.GONE
                // The first typed character while chips exist enters typing mode. It drops any
                // chip highlight, shows the cursor and widens the end padding for the eraser.
                if (beEditing.not() && s.toString().isNotEmpty()) {
                    if (conversationSelectedAdapter.list.isNotEmpty()) {
                        beEditing = true

                        conversationSelectedAdapter.currentConId?.let {
                            conversationSelectedAdapter.removeSelectedState(it)
                        }
                        findViewById<EditText>(R.id.editSearch)?.post {
                            findViewById<EditText>(R.id.editSearch).isCursorVisible = true
                        }
                        findViewById<EditText>(R.id.editSearch).setPadding(
                            (8 * resources.displayMetrics.density).toInt(),
                            0,
                            (28 * resources.displayMetrics.density).toInt(),
                            0
                        )
                        changeWidth()
                    }

                }

                // Text emptied by the user, not by the eraser, leaves typing mode. After the
                // eraser, the user is still typing, so the mode is kept.
                if (beEditing && s.toString().isEmpty() && conversationSelectedAdapter.list.isNotEmpty() && isEraseKeyword.not()) {
                    beEditing = false
                    findViewById<EditText>(R.id.editSearch)?.post {
                        findViewById<EditText>(R.id.editSearch).isCursorVisible = false
                    }
                    findViewById<EditText>(R.id.editSearch).setPadding(
                        (8 * resources.displayMetrics.density).toInt(),
                        0,
                        (8 * resources.displayMetrics.density).toInt(),
                        0
                    )
                    changeWidth()
                }
                // Every change schedules a search 400 ms out. A further change inside that window
                // cancels it in beforeTextChanged.
                mHandler.sendEmptyMessageDelayed(
                    MSG_SEARCH,
                    400
                )
                if (isEraseKeyword) {
                    isEraseKeyword = false
                }
            }
        })

        // Captures the field's width only on its first layout from zero width, and only if none
        // was stored yet.
        findViewById<EditText>(R.id.editSearch).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val width = right - left
            val oldWidth = oldRight - oldLeft
            Timber.d("editSearch width:$width old width:$oldWidth")
            if (width > 0 && oldWidth == 0 && editSearchInitWidth == 0) {
                editSearchInitWidth = width
            }
        }

        // Lifting a finger on the field always enters typing mode and removes any chip highlight.
        // Returning false lets the EditText still handle the touch itself.
        findViewById<EditText>(R.id.editSearch).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    Timber.d("MotionEvent.ACTION_DOWN")
                }

                MotionEvent.ACTION_UP -> {
                    Timber.d("MotionEvent.ACTION_UP")
                    beEditing = true
                    conversationSelectedAdapter.currentConId?.let {
                        conversationSelectedAdapter.removeSelectedState(it)
                    }
                    findViewById<EditText>(R.id.editSearch).isCursorVisible = true
                    findViewById<ImageView>(R.id.searchEraser).visibility =
                        if (findViewById<EditText>(R.id.editSearch).text.toString()
                                .isNotEmpty()
                        ) ImageView.VISIBLE else ImageView.GONE
                    findViewById<EditText>(R.id.editSearch).setPadding(
                        (8 * resources.displayMetrics.density).toInt(),
                        0,
                        (28 * resources.displayMetrics.density).toInt(),
                        0
                    )
                    findViewById<EditText>(R.id.editSearch).requestFocus()
                    findViewById<EditText>(R.id.editSearch).showKeyboard()
                    changeWidth()
                }
            }
            return@setOnTouchListener false
        }

        // Acts only when the field is already empty and the press passes isFastDelete. With chips
        // A, B, C and none highlighted, the first press highlights C. A press 650 ms or more later
        // removes C, unchecks its row and highlights B through toSelectedNext.
        findViewById<EditText>(R.id.editSearch).onDelete {
            Timber.d("onDelete")
            if (findViewById<EditText>(R.id.editSearch).text.isNotEmpty()) return@onDelete
            if (isFastDelete()) {
                conversationSelectedAdapter.currentConId?.let { currentConId ->
                    conversationAdapter.removeSelected(currentConId)
                    conversationSelectedAdapter.removeItem(currentConId, { index ->
                        selectedRecyclerLayoutManager.scrollToPositionWithOffset(index, 0)
                    }, { position ->
                        toSelectedNext(position)
                    })
                    checkSelectedUI()
                    refreshTagConIds()
                } ?: conversationSelectedAdapter.let { adapter ->
                    if (adapter.list.isNotEmpty()) {
                        val last = adapter.list.last()
                        conversationSelectedAdapter.updateSelected(last.conversationId)
                        selectedRecyclerLayoutManager.scrollToPositionWithOffset(conversationSelectedAdapter.list.size - 1, 0)
                    }
                }
            }
        }
        // In create mode the current selection is saved under the tag name, so reopening this
        // screen for the same name restores it. Manage mode saves nothing here.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (type == 1) {
                    tagName?.let { tag ->
                        ConversationTagManage.setSelectConIdOfTag(
                            tag,
                            conversationAdapter.selectConIdList.toList()
                        )
                    }
                }
                finish()
            }
        })
    }

    /**
     * Returns true only when at least MIN_CLICK_DELAY_TIME has passed since the last accepted
     * press, and records the new time. Example: last accepted at 1000, a press at 1500 returns
     * false and keeps 1000, a press at 1700 returns true and stores 1700.
     */
    private fun isFastDelete(): Boolean {
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = nowTime
            return true
        }
        return false
    }

    /**
     * Runs on the main looper. onDestroy removes its pending messages and callbacks.
     */
    private val mHandler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SEARCH) {
                doSearch()
            }
        }
    }

    /**
     * Reads the field's text when the delayed message fires, not when it was scheduled.
     * isSearching lets the row adapter show an empty-result row when nothing matches.
     */
    private fun doSearch() {
        val keyword = findViewById<EditText>(R.id.editSearch).text.toString()
        if (keyword.isNotEmpty()) {
            headerLoadingAdapter.isLoading = true
            headerLoadingAdapter.notifyItemChanged(0)
        }
        conversationAdapter.isSearching = keyword.isNotEmpty()
        searchConversationList(keyword)
    }

    // highlights the selected item that preceded the removed one
    internal fun toSelectedNext(oldIndex: Int) {
        // When the first chip was removed there is no predecessor, so the new first chip is
        // highlighted, or none if the row is now empty.
        if (oldIndex <= 0) {
            if (conversationSelectedAdapter.list.isNotEmpty()) {
                conversationSelectedAdapter.updateSelected(0)
            }
        } else {
            conversationSelectedAdapter.updateSelected(oldIndex - 1)
        }
    }

    /**
     * Only manage mode keeps tagData. Its conIds take the chip order, and the done button posts
     * that order.
     */
    private fun refreshTagConIds() {
        if (null != tagData) {
            val conIds = conversationSelectedAdapter.list.map {
                it.conversationId
            }
            tagData?.conIds = conIds
        }
    }

    /**
     * With no chips, the confirm button is disabled, the row is hidden and the search hint comes
     * back. With chips, changeWidth measures the chip row's scroll range, so it runs 200 ms after
     * the row is made visible rather than at once.
     */
    private fun checkSelectedUI() {
        if (conversationSelectedAdapter.list.isEmpty()) {
            findViewById<TextView>(R.id.btnCreate).isEnabled = false
            conversationSelectedAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.conversationSelectedRecycler).removeAllViews()
            changeWidth()
            findViewById<RecyclerView>(R.id.conversationSelectedRecycler).visibility =
                RecyclerView.GONE
            findViewById<EditText>(R.id.editSearch).setHint(R.string.fb_group_setting_search)
        } else {
            findViewById<TextView>(R.id.btnCreate).isEnabled = true
            findViewById<RecyclerView>(R.id.conversationSelectedRecycler).visibility =
                RecyclerView.VISIBLE
            mainHandler.postDelayed({
                changeWidth()
            }, 200)
            findViewById<EditText>(R.id.editSearch).setHint(R.string.fb_empty)
        }
    }

    /**
     * Splits the stored field width W between the chips and the field. The field's minimum m is
     * 48dp, or 120dp while typing, so the chips' cap is W - m. The chips' extent S is their scroll
     * range plus start padding. Example at density 2 with W 900, not typing: m is 96 and the cap
     * 804. If S is 500, the chips wrap content and the field gets 400. If S is 850, the chips get
     * 804 and the field 96.
     */
    internal fun changeWidth() {
        // With no chips, the row wraps content and the field returns to its stored width. Layout
        // params are only set again when the width actually changes.
        if (conversationSelectedAdapter.list.isEmpty()) {
            findViewById<RecyclerView>(R.id.conversationSelectedRecycler).let {
                val layoutParam =
                    it.layoutParams as ConstraintLayout.LayoutParams
                layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParam
            }

            val defaultWidth = editSearchInitWidth
            findViewById<EditText>(R.id.editSearch).let {
                val layoutParam =
                    it.layoutParams as ConstraintLayout.LayoutParams
                if (layoutParam.width != defaultWidth) {
                    layoutParam.width = defaultWidth
                    it.layoutParams = layoutParam
                }
            }
        } else {
            val viewMinWidth: Int = if (beEditing) {
                searchEditMinWidthEditing
            } else {
                searchEditMinWidth
            }
            val conversationSelectedLimitWidth = editSearchInitWidth - viewMinWidth
            val conversationSelectedRecycler =
                findViewById<RecyclerView>(R.id.conversationSelectedRecycler)
            val editSearch = findViewById<EditText>(R.id.editSearch)
            val scrollExtent =
                conversationSelectedRecycler.computeHorizontalScrollRange() + conversationSelectedRecycler.paddingStart
            val paint = editSearch.paint
            val textWidth = Math.max(
                paint.measureText(editSearch.text.toString()).toInt() + editSearch.paddingStart + editSearch.paddingEnd,
                viewMinWidth
            )
            Timber.d("scrollExtent:$scrollExtent  textWidth:$textWidth  editSearchInitWidth:$editSearchInitWidth  viewMinWidth:$viewMinWidth  beEditing:$beEditing")
            if (textWidth + scrollExtent >= editSearchInitWidth) {
                if (scrollExtent >= conversationSelectedLimitWidth) {
                    findViewById<RecyclerView>(R.id.conversationSelectedRecycler).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = conversationSelectedLimitWidth
                        it.layoutParams = layoutParam
                    }
                    findViewById<EditText>(R.id.editSearch).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = viewMinWidth
                        it.layoutParams = layoutParam
                    }
                } else {
                    val viewLimitWidth = editSearchInitWidth - scrollExtent
                    findViewById<RecyclerView>(R.id.conversationSelectedRecycler).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.layoutParams = layoutParam
                    }
                    findViewById<EditText>(R.id.editSearch).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = viewLimitWidth
                        it.layoutParams = layoutParam
                    }
                }
            } else {
                if (scrollExtent >= conversationSelectedLimitWidth) {
                    findViewById<RecyclerView>(R.id.conversationSelectedRecycler).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = conversationSelectedLimitWidth
                        it.layoutParams = layoutParam
                    }
                    findViewById<EditText>(R.id.editSearch).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = viewMinWidth
                        it.layoutParams = layoutParam
                    }
                } else {
                    val viewLimitWidth = editSearchInitWidth - scrollExtent
                    findViewById<RecyclerView>(R.id.conversationSelectedRecycler).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        it.layoutParams = layoutParam
                    }
                    findViewById<EditText>(R.id.editSearch).let {
                        val layoutParam =
                            it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParam.width = viewLimitWidth
                        it.layoutParams = layoutParam
                    }
                }
            }
        }

        // Both views end fully opaque after every call.
        findViewById<RecyclerView>(R.id.conversationSelectedRecycler).alpha = 1f
        findViewById<EditText>(R.id.editSearch).alpha = 1f
    }

    /**
     * Filters the cached full list with a case-sensitive contains on the recipient name. An empty
     * key shows the full list again. Nothing happens before the first list has arrived.
     */
    private fun searchConversationList(key: String) {
        viewModel.allConversationEntityLD.value?.let {
            if (key.isEmpty()) {
                showConversationList(it)
            } else {
                val filterData = it.filter { i ->
                    i.recipientName.contains(key)
                }
                showConversationList(filterData)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending search and the delayed header hide posted on mHandler.
        mHandler.removeCallbacksAndMessages(null)
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Conversation rows, each showing a section label when its position is in indexList.
     * selectConIdList holds the checked ids, and the create call and back handler read it. When
     * the list is empty during a search, one empty-result row is shown instead.
     */
    class ConversationAdapter(
        var conversationList: List<ConversationsEntity>,
        var indexList: List<Int>, var alphabetList: List<String>,
        val selectConIdList: MutableList<String>,
        val onConversationClicked: (ConversationsEntity, Boolean) -> Unit,
        val onIndexClicked: () -> Unit
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var isSearching: Boolean = false
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_conversation_about_tag -> {
                    ConversationViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.item_conversation_about_tag,
                            parent,
                            false
                        )
                    )
                }

                else -> {
                    SearchEmptyViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_empty_full_screen_layout, parent, false)
                    )
                }
            }

        }

        /**
         * For example, an empty list while searching gives 1 item, and an empty list otherwise
         * gives 0.
         */
        override fun getItemCount(): Int = conversationList.size + if (conversationList.isEmpty() && isSearching) 1 else 0

        /**
         * The empty-result row exists only when the list is empty, so the view type depends on
         * emptiness, not on position.
         */
        override fun getItemViewType(position: Int): Int {
            return if (conversationList.isNotEmpty()) {
                R.layout.item_conversation_about_tag
            } else {
                R.layout.item_empty_full_screen_layout
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ConversationViewHolder) {
                val conversation = conversationList[position]
                Glide.with(holder.itemView.context)
                    .load(conversation.recipientPortrait)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_conversation_profile)
                    .into(holder.itemView.findViewById<RoundImageView>(R.id.portraitRIV))

                // The @username line is shown only for conversations of type 1.
                holder.itemView.findViewById<TextView>(R.id.usernameTV).visibility =
                    if (conversation.type == 1) {
                        ViewGroup.VISIBLE
                    } else {
                        ViewGroup.GONE
                    }
                holder.itemView.findViewById<TextView>(R.id.usernameTV).text =
                    "@" + conversation.recipientUsername
                holder.itemView.findViewById<TextView>(R.id.conversationNameTV).text =
                    conversation.recipientName

                holder.itemView.findViewById<ImageView>(R.id.selectIV)
                    .setImageResource(
                        if (selectConIdList.contains(conversation.conversationId)) {
                            R.drawable.ic_radio_btn_selected
                        } else
                            R.drawable.ic_radio_btn_unselected
                    )

                // The position's index in indexList is its section number, which indexes
                // alphabetList too. With indexList 0, 2, 3 and labels A, B, #, position 2 shows B.
                val isIndex = indexList.contains(position)
                holder.itemView.findViewById<TextView>(R.id.nameIndexTV).visibility =
                    if (isIndex) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (isIndex) {
                    holder.itemView.findViewById<TextView>(R.id.nameIndexTV).text =
                        alphabetList[indexList.indexOf(position)]
                }
                holder.itemView.findViewById<TextView>(R.id.nameIndexTV).setOnClickListener {
                    onIndexClicked()
                }

                // A tap first updates selectConIdList, then tells the activity the new state, then
                // sets the radio icon.
                holder.itemView.setOnClickListener {
                    holder.itemView.findViewById<ImageView>(R.id.selectIV).setImageResource(
                        if (selectConIdList.contains(conversation.conversationId)) {
                            selectConIdList.remove(conversation.conversationId)
                            onConversationClicked(conversation, false)
                            R.drawable.ic_radio_btn_unselected
                        } else {
                            selectConIdList.add(conversation.conversationId)
                            onConversationClicked(conversation, true)
                            R.drawable.ic_radio_btn_selected
                        }
                    )
                }
            }
        }

        /**
         * Called when a chip is deleted from the keyboard. It unchecks the id and rebinds its row
         * if that row is in the shown list.
         */
        fun removeSelected(conId: String) {
            selectConIdList.remove(conId)
            conversationList.indexOfFirst { it.conversationId == conId }.let {
                if (it >= 0) {
                    notifyItemChanged(it)
                }
            }
        }
    }

    class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class SearchEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ConversationIndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Horizontal row of chosen conversations. At most one chip is highlighted at a time, tracked
     * by currentConId, and the two callbacks fire on highlight and unhighlight.
     */
    class ConversationSelectedAdapter(
        var list: MutableList<ConversationsEntity>,
        val onSelectedConversation: () -> Unit,
        val onUnselectedConversation: () -> Unit
    ) :
        RecyclerView.Adapter<ConversationIndexViewHolder>() {
        /**
         * Id of the highlighted chip, or null when none is highlighted.
         */
        var currentConId: String? = null
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ConversationIndexViewHolder =
            ConversationIndexViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_conversation_selected,
                    parent,
                    false
                )
            )

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ConversationIndexViewHolder, position: Int) {
            val conversation = list[position]
            holder.itemView.findViewById<TextView>(R.id.conversationNameTV).text =
                conversation.recipientName
            holder.itemView.findViewById<TextView>(R.id.conversationNameTV)
                .setSelectedUI(currentConId, conversation.conversationId)
            // Tapping the highlighted chip clears the highlight. Tapping another rebinds the
            // previous chip to its plain look and highlights this one.
            holder.itemView.setOnClickListener {
                currentConId = if (currentConId == conversation.conversationId) {
                    onUnselectedConversation()
                    null
                } else {
                    currentConId?.let {
                        updateOldSelected(it)
                    }
                    onSelectedConversation()
                    conversation.conversationId
                }
                holder.itemView.findViewById<TextView>(R.id.conversationNameTV)
                    .setSelectedUI(currentConId, conversation.conversationId)
            }
        }

        /**
         * Yellow background with black text when the two ids match, otherwise dark background with
         * white text.
         */
        private fun TextView.setSelectedUI(oldConId: String?, conId: String?) {
            this.setBackgroundResource(if (oldConId == conId) R.drawable.bg_yellow_8c else R.drawable.bg_282f3f_c8)
            this.setTextColor(color(if (oldConId == conId) R.color.black else R.color.white))

        }

        private fun updateOldSelected(conId: String) {
            list.indexOfFirst { it.conversationId == conId }.let { index ->
                if (index in 0..<list.size) {
                    notifyItemChanged(index)
                }
            }
        }

        /**
         * Highlights the chip and fires the highlight callback. Only this chip is rebound, and an
         * unknown id leaves nothing visibly highlighted.
         */
        fun updateSelected(conId: String) {
            currentConId = conId
            onSelectedConversation()
            list.indexOfFirst { it.conversationId == conId }.let { index ->
                if (index in 0..<list.size) {
                    notifyItemChanged(index)
                }
            }
        }

        /**
         * Out-of-range indexes are ignored.
         */
        fun updateSelected(index: Int) {
            if (index in 0..<list.size) {
                updateSelected(list[index].conversationId)
            }
        }

        /**
         * Clears the highlight only if this id is the highlighted one and is still in the list.
         */
        fun removeSelectedState(conId: String) {
            if (conId == currentConId) {
                list.indexOfFirst { it.conversationId == conId }.let {
                    if (it in 0..<list.size) {
                        currentConId = null
                        notifyItemChanged(it)
                    }
                }
            }
        }

        /**
         * Steps run in order: clear the highlight if it was this chip, fire the unhighlight
         * callback, scroll using the index before removal, remove and notify, then pass the
         * removed index to the callback. For an id not in the list, only the first two steps
         * happen.
         */
        fun removeItem(
            conId: String,
            toScroll: ((Int) -> Unit)? = null,
            callback: ((Int) -> Unit)? = null
        ) {
            if (currentConId == conId) {
                currentConId = null
            }
            onUnselectedConversation()
            list.indexOfFirst { it.conversationId == conId }.let {
                if (it in 0..<list.size) {
                    toScroll?.invoke(it)
                    list.removeAt(it)
                    notifyItemRemoved(it)
                    callback?.invoke(it)
                }
            }
        }

        /**
         * Appends at the end. Callers scroll to the last position afterwards.
         */
        fun insertItem(data: ConversationsEntity) {
            list.add(data)
            notifyItemInserted(list.size - 1)
        }
    }
}
