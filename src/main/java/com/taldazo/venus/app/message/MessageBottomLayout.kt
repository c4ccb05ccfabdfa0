/*
 * Chat input bar for a conversation screen: it shows or hides the action buttons by chat type and
 * role, sends typed text, runs @-mention search and hosts a sliding GIF picker panel. Every
 * outgoing request (sending, mention search, GIF pages, button actions) goes through one
 * BottomLayoutActionListener, and public methods such as showMentionRecyclerViewByData,
 * updateGifList and gifLoadingState take the results back in. Mention queries are debounced by a
 * java.util.Timer ticking every 120 ms; it shares keyword, timerCount and isMentioning with the
 * mention query listener. The GIF panel is raised, shrunk above the keyboard or hidden by
 * animating its bottom margin with one shared ValueAnimator, and gifMode together with the
 * adapter's isSearching flag decides whether it shows hot tags or search results. The mention list
 * has no adapter until initMentionRecyclerAdapter runs, the host must forward keyboard height and
 * state, and onDestroy must be called to stop the timer.
 */
package com.taldazo.venus.app.message

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.gif.GifFootAdapter
import com.taldazo.venus.app.main.gif.GifHotTagAdapter
import com.taldazo.venus.app.main.gif.GifSelectAdapter
import com.taldazo.venus.app.main.gif.GifTenorData
import com.taldazo.venus.app.poll.CreatePollDialog
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.app.ui.ForbidInputEditText
import com.taldazo.venus.app.ui.MaxLimitRecyclerView
import com.taldazo.venus.app.ui.NestedScrollRecyclerView
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.mentions.Mention
import com.taldazo.venus.mentions.Mentions
import com.taldazo.venus.mentions.StringUtils
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.utils.alphaClick
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.taldazo.venus.utils.onSearch
import com.taldazo.venus.utils.showKeyboard
import com.taldazo.venus.utils.tinyMoveClickListener
import com.lxj.xpopup.XPopup

import java.util.Timer
import java.util.TimerTask

import splitties.mainhandler.mainHandler

import timber.log.Timber

class MessageBottomLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * These adapters are created in initGifAdapter and initMentionRecyclerAdapter; until then
     * every ?. call on them does nothing.
     */
    private var gifSelectAdapter: GifSelectAdapter? = null
    private var gifFootAdapter: GifFootAdapter? = null
    private var footAdapter: FootAdapter? = null
    private var mentionResultAdapter: MentionSearchAdapter? = null  //@列表适配器
    /**
     * Built in initListener on the chat input; onAtComplete uses it to insert the chosen name.
     */
    lateinit var mentions: Mentions

    companion object {
        /**
         * LIKE, GIF, PICK_MEDIA and GIFT go to onClickMsgButton; all the other codes go to
         * onClickFuncButton.
         */
        const val CLICK_LIVE = 1
        const val CLICK_OTHER = 2
        const val CLICK_GIFT = 3
        const val CLICK_GIF = 4
        const val CLICK_LIKE = 5
        const val CLICK_EVENT = 6
        const val CLICK_PICK_MEDIA = 7
        const val CLICK_CALL = 8
        const val CLICK_REPLY_ERASER = 9
        const val CLICK_SHOW_GOAL = 10
        const val CLICK_HIDE_GOAL = 11
        const val CLICK_SHOW_GIF = 12
        const val CLICK_HIDE_GIF = 13

        /**
         * Cap enforced by insertAtFocusedPosition and onAtComplete before text is added.
         */
        const val MAX_TEXT_SIZE = 1000

        /**
         * NO shows hot tags and the trending list, INPUT_WORD holds while the search box is open,
         * and RESULT holds while search results are listed; resetGifMode returns any mode to NO.
         */
        const val GIF_SEARCH_NO = 0
        const val GIF_SEARCH_INPUT_WORD = 1
        const val GIF_SEARCH_RESULT = 2
    }

    /**
     * Limits of one goal and one poll: while true, the matching create dialog only shows a toast.
     * hasGoal is set here after a goal is created, but hasPoll only changes through this public
     * property.
     */
    var hasGoal = false
    var hasPoll = false

    /**
     * isMentioning is true from the '@' query until the mention ends, and mention list updates are
     * ignored while it is false. isShowKeyboard mirrors the last softInputStateChanged call.
     */
    private var isMentioning = false
    private var isShowKeyboard = false

    /**
     * Set by mentionEmpty when a search came back empty; together with oldKeyword it lets the
     * timer skip queries that only extend that keyword.
     */
    private var isMentionResultEmpty = false

    /**
     * Debounce state shared between the timer thread and the UI thread. The query listener writes
     * keyword and sets timerCount to 0, and the timer task counts up, fires once the count passes
     * 3, then parks it at -1.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private var timerCount: Int = 0
    private var oldKeyword = ""
    private var keyword = ""

    /**
     * isGifLoading blocks load-more requests while one is in flight; gifSearchKeyword is the term
     * that load-more pages in GIF_SEARCH_RESULT mode.
     */
    private var isGifLoading = false
    private var gifMode = GIF_SEARCH_NO     // 0: 热搜热词   1: 搜索输入关键字   2: 搜索结果
    private var gifSearchKeyword = ""

    /**
     * All outgoing events go through this one listener; while it is null they are dropped.
     */
    private var mLayoutActionListener: BottomLayoutActionListener? = null
    private var gifHotTagAdapter: GifHotTagAdapter? = null

    /**
     * Fallback of 300 dp until setSoftKeyBoardHeight supplies the real value; at density 3 this is
     * 900 px. It sets how much of the GIF panel stays visible above the keyboard.
     */
    private var softKeyBoardHeight = (300 * resources.displayMetrics.density).toInt()
    /**
     * The panel height is 63 % of the screen height, e.g. 1260 px on a 2000 px screen; init
     * applies it once.
     */
    private val gifContainerHeight by lazy {
        (resources.displayMetrics.heightPixels * 0.63f).toInt()
    }

    init {
        // Inflation must come first, because every later step looks up views from the inflated
        // layout; the timer started here runs until onDestroy.
        inflate(context, R.layout.message_bottom_layout, this)
        initListener()
        startTimer()
        initGifAdapter()

        setGifContainerHeight(gifContainerHeight)
    }

    /**
     * 初始化数据
     */
    fun initData(it: ConversationsEntity) {

        Timber.d("conversationsEntity.type = ${it.type}")
        // Type 2 takes the group-chat branch and any other type the private branch. In a group the
        // owner sees More but not Gift or Like and everyone else sees the reverse; Live shows for
        // the owner or for a user found in RecentConversation.performerList.
        if (it.type == 2) {
            // 群聊

            // 群主或连麦中的主播才显示直播按钮
            val showLive =
                    (it.ownerId == SessionPreferences.id || RecentConversation.performerList.any { performer -> performer.userId == SessionPreferences.id })

            findViewById<AppCompatImageView>(R.id.btnLive).visibility = if (showLive) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.btnMore).visibility = if (it.ownerId == SessionPreferences.id) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.btnGift).visibility = if (it.ownerId != SessionPreferences.id) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.btnLike).visibility = if (it.ownerId != SessionPreferences.id) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.btnCall).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.btnPic).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.btnOther).visibility = View.GONE
        } else {
            // 私聊
            val appInitData = VenusApp.appInstance.appInitData.value
            // In private chat the PCALL flag swaps the buttons in pairs: when it equals 1, Call
            // and Other replace Live and Pic. Missing init data counts as disabled.
            val pcallEnable = appInitData?.appFeature?.PCALL == 1

            findViewById<AppCompatImageView>(R.id.btnMore).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.btnLike).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.btnLive).visibility = if (pcallEnable) View.GONE else View.VISIBLE
            findViewById<AppCompatImageView>(R.id.btnPic).visibility = if (pcallEnable) View.GONE else View.VISIBLE
            findViewById<AppCompatImageView>(R.id.btnOther).visibility = if (pcallEnable) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(R.id.btnGift).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.btnCall).visibility = if (pcallEnable) View.VISIBLE else View.GONE
        }

        // Clears GIF search state and empties the input, which also fires the text watcher and
        // brings back the button row; input enablement and the reply bar are then refreshed for
        // the new conversation.
        resetGifMode()
        gifSelectAdapter?.isSearching = false
        // 清空输入框
        findViewById<ForbidInputEditText>(R.id.edtChatInput).setText(null)
        updateEditInputState()
        setReplyUI(isShow = false, senderName = "")
    }

    private fun initListener() {
        findViewById<ForbidInputEditText>(R.id.edtChatInput).addTextChangedListener(object : TextWatcher {
            // Runs after every edit, including programmatic ones such as setText in sendAction and
            // initData. Empty text shows the button row and hides the send button, the mention
            // list and its loading animation; any text swaps the row for the send button.
            override fun afterTextChanged(string: Editable?) {
                if (TextUtils.isEmpty(string.toString())) {
                    findViewById<AppCompatImageView>(R.id.btnSend).setImageResource(R.drawable.ic_send_message_no2)
                    findViewById<MaxLimitRecyclerView>(R.id.mentionListView)?.visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.loadingMention)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.btnSend).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatImageView>(R.id.btnSend).setImageResource(R.drawable.ic_send_message_yes2)
                    findViewById<AppCompatImageView>(R.id.btnSend).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                }
                // The literal 1000 equals MAX_TEXT_SIZE; the toast only warns and cuts nothing
                // here.
                if (string.toString().length >= 1000) {
                    commonToast(this@MessageBottomLayout, context.getString(R.string.fb_text_up_to, "1000"))
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The mention helper watches the same EditText. Its query listener only records the
        // keyword and restarts the debounce; the search itself is started later from the timer
        // task.
        mentions = Mentions.Builder(context, findViewById<ForbidInputEditText>(R.id.edtChatInput))
                .highlightColor(R.color.default_yellow)
                .maxCharacters(20)
                .queryListener {
                    Timber.d("mention keyword: $it")
                    // A bare '@' opens a new mention: the keyword is cleared and the host is told
                    // to start with an empty keyword.
                    if (it == "@") {
                        //重置
                        keyword = ""

                        isMentioning = true
                        mLayoutActionListener?.onStartAt("")
                    } else {
                        //检测@ 是否进行了替换,如果进行了替换，立即结束搜索
                        if (isMentioning && it.length - keyword.length == 1 &&
                                (it == (context.getString(R.string.fb_dm_mention_everyone) + " ") || it == (context.getString(R.string.fb_dm_mention_moderators) + " "))) {
                            timerCount = 0
                            keyword = it
                            isMentioning = false
                            onAtComplete(it.subSequence(0, it.length - 1).toString(), it)
                        } else {
                            // Any other query updates the keyword and resets timerCount, so the
                            // timer waits five more ticks before searching.
                            keyword = it
                            timerCount = 0
                        }
                    }
                }.suggestionsListener {
                    Timber.d("suggestionsListener: $it")
                    // A false value makes the host cancel the mention search.
                    if (!it) mLayoutActionListener?.onAt("", !it)
                }.build()

        // 发送消息按钮
        findViewById<AppCompatImageView>(R.id.btnSend).alphaClick {
            // Cancels any pending mention search before the text is sent and cleared.
            mLayoutActionListener?.onAt("", true)
            sendAction()
        }

        // 拦截按钮区域的点击
        findViewById<LinearLayout>(R.id.ll_btn).setOnClickListener { }

        // 喜爱
        findViewById<AppCompatImageView>(R.id.btnLike).tinyMoveClickListener {
            // Like and Gift close both the keyboard and the GIF panel first; the media, live,
            // call, other and more buttons only close the GIF panel.
            editHideKeyboard()
            mLayoutActionListener?.onClickMsgButton(CLICK_LIKE)
        }

        findViewById<AppCompatImageView>(R.id.btnLike).setOnClickListener { }

        // gif图片按钮
        findViewById<AppCompatImageView>(R.id.btnGif).alphaClick {
            // This click does not open the panel itself; checkGifDialog is the public method that
            // toggles it.
            mLayoutActionListener?.onClickMsgButton(CLICK_GIF)
        }

        // 图片消息
        findViewById<AppCompatImageView>(R.id.btnPic).alphaClick {     // 添加图片
            hideGifDialog()
            mLayoutActionListener?.onClickMsgButton(CLICK_PICK_MEDIA)
        }

        // Live
        findViewById<AppCompatImageView>(R.id.btnLive).alphaClick {
            hideGifDialog()
            mLayoutActionListener?.onClickFuncButton(CLICK_LIVE)
        }
        // Call
        findViewById<AppCompatImageView>(R.id.btnCall).alphaClick {
            hideGifDialog()
            mLayoutActionListener?.onClickFuncButton(CLICK_CALL)
        }

        // other
        findViewById<AppCompatImageView>(R.id.btnOther).alphaClick {
            hideGifDialog()
            mLayoutActionListener?.onClickFuncButton(CLICK_OTHER)
        }

        // Gift
        findViewById<AppCompatImageView>(R.id.btnGift).alphaClick {
            editHideKeyboard()
            mLayoutActionListener?.onClickMsgButton(CLICK_GIFT)
        }

        // more
        findViewById<AppCompatImageView>(R.id.btnMore).alphaClick {
            hideGifDialog()
            showConversationMoreDialog()
        }

        // 取消reply按钮
        findViewById<ImageView>(R.id.replyEraser).setOnClickListener {
            // The host is told first; then the reply bar is hidden and, if the input is empty, the
            // button row comes back.
            mLayoutActionListener?.onClickFuncButton(CLICK_REPLY_ERASER)
            setReplyUI(isShow = false, senderName = "")
            keyboardVisibilityEvent(false)
        }

        // 点击输入框时，判断是否是禁用打字模式，如果是则提示
        findViewById<ForbidInputEditText>(R.id.edtChatInput).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only warns. Returning false lets the EditText still handle the touch, while
                // typing itself is blocked through isKeyboardEnabled in updateEditInputState.
                if (RecentConversation.conversationsEntity.disableSend == 1 && !isOwner()) {
                    commonToast(this@MessageBottomLayout, R.string.fb_chat_diable_send_title)
                }
            }
            return@setOnTouchListener false
        }

        // 点击搜索GIF按钮
        findViewById<TextView>(R.id.btnSearchGif).setOnClickListener {
            // Enters search-input mode: the chat input row is swapped for the search box, and the
            // GIF list turns transparent while the keyboard opens.
            gifMode = GIF_SEARCH_INPUT_WORD
            updateSearchGifUI(true)
            findViewById<ForbidInputEditText>(R.id.editSearchGif).requestFocus()
            showKeyboard(findViewById(R.id.editSearchGif))
        }

        // 点击搜索键值
        findViewById<ForbidInputEditText>(R.id.editSearchGif).onSearch {
            // gif列表向下动画显示
            showGifViewAnimator()
            // The panel is slid back to full height before the search, because it was shrunk to
            // keyboard height while the search box was typed in.
            val searchKeyword = findViewById<ForbidInputEditText>(R.id.editSearchGif).text.toString()
            searchGif(searchKeyword)
        }

        // 点击取消搜索GIF
        findViewById<TextView>(R.id.btnCancelSearchGif2).setOnClickListener {
            // Both cancel buttons act the same: they leave search mode and, if search results were
            // shown, clear the flag and refresh the trending list with isSearch false.
            resetGifMode()
            if (gifSelectAdapter?.isSearching == true) {
                gifSelectAdapter?.isSearching = false
                loadGif(true)
            }
        }

        // 点击取消搜索GIF
        findViewById<TextView>(R.id.btnSelectGifCancel).setOnClickListener {
            resetGifMode()
            if (gifSelectAdapter?.isSearching == true) {
                gifSelectAdapter?.isSearching = false
                loadGif(true)
            }
        }
    }

    /**
     * A refresh always goes through; a load-more is dropped while isGifLoading is true, and the
     * flag stays set until gifLoadingState reports isLoading false.
     */
    private fun loadGif(isRefresh: Boolean, isSearch: Boolean = false, keyword: String = "") {
        if (!isGifLoading || isRefresh) {
            isGifLoading = true
            mLayoutActionListener?.onLoadGif(isRefresh, isSearch, keyword)
        }
    }

    fun initMentionRecyclerAdapter(isOwner: Boolean, onLinearTaldazoLoadMore: () -> Unit) {
        // Must run before any mention results arrive; until then footAdapter and
        // mentionResultAdapter are null and the mention methods quietly do nothing.
        footAdapter = FootAdapter(false, false)

        //初始化mentionAdapter
        mentionResultAdapter = MentionSearchAdapter(emptyList(), isOwner,
                {
                    // Both selection callbacks insert the picked name against the current keyword
                    // and then close the mention list; this one passes its value straight through,
                    // and the second uses the member's username.
                    onAtComplete(it, keyword)
                    exitMention()
                },
                {
                    onAtComplete(it.username, keyword)
                    exitMention()
                })

        val mentionRecyclerView = findViewById<MaxLimitRecyclerView>(R.id.mentionListView)
        mentionRecyclerView.layoutManager = LinearLayoutManager(context)

        // Results come first and the loading footer last; reaching the end of the list calls the
        // supplied load-more callback.
        val concatAdapter = ConcatAdapter(mentionResultAdapter!!, footAdapter!!)
        mentionRecyclerView.adapter = concatAdapter

        mentionRecyclerView.onLinearTaldazoLoadMore { onLinearTaldazoLoadMore() }
    }

    fun setBottomLayoutActionListener(bottomLayoutActionListener: BottomLayoutActionListener?) {
        mLayoutActionListener = bottomLayoutActionListener
    }

    private fun initGifAdapter() {
        // Hot tags come from the app init data. With none the strip is hidden, and tapping a tag
        // runs the same search as typing it.
        val tagList = VenusApp.appInstance.appInitData.value?.gifWords
        gifHotTagAdapter = GifHotTagAdapter(tagList
                ?: emptyList()) { searchGif(it) }
        findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).apply {
            visibility = if (!tagList.isNullOrEmpty()) View.VISIBLE else View.GONE
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = gifHotTagAdapter

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Spacing is in dp, converted with the screen density: 4 dp before every tag
                // except the first and 16 dp after the last. At density 2 that is 8 px and 32 px.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

                    val position = parent.getChildAdapterPosition(view)
                    val lastPosition = (parent.adapter?.itemCount ?: 0) - 1

                    if (lastPosition == position) {
                        outRect.right = (16 * context.resources.displayMetrics.density).toInt()
                    } else {
                        outRect.right = (0 * context.resources.displayMetrics.density).toInt()
                    }

                    if (position != 0) {
                        outRect.left = (4 * context.resources.displayMetrics.density).toInt()
                    } else {
                        outRect.left = (0 * context.resources.displayMetrics.density).toInt()
                    }
                }
            })
        }

        // Picking a GIF sends the tinygif URL as the thumbnail, the gif URL and the gif dims as
        // whole numbers, then closes the panel.
        gifSelectAdapter = GifSelectAdapter(mutableListOf(), {
            mLayoutActionListener?.sendGifMessage(it.media_formats.tinygif.url, it.media_formats.gif.url, it.media_formats.gif.dims.map { it.toInt() })
            hideGifDialog()
        })

        gifFootAdapter = GifFootAdapter(isLoading = false)

        // A three-column grid with 1.5 dp on every side of each cell; at density 2.5 each side is
        // 3.75 px, which toInt rounds down to 3 px.
        val layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.gifRecyclerView).apply {
            layoutAnimation = null
            this.layoutManager = layoutManager
            itemAnimator = null
            adapter = ConcatAdapter(gifSelectAdapter!!, gifFootAdapter!!)

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.left = (1.5 * context.resources.displayMetrics.density).toInt()
                    outRect.right = (1.5 * context.resources.displayMetrics.density).toInt()
                    outRect.top = (1.5 * context.resources.displayMetrics.density).toInt()
                    outRect.bottom = (1.5 * context.resources.displayMetrics.density).toInt()
                }
            })
        }

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The footer sits right after the last GIF, at position
                // gifSelectAdapter.itemCount, and takes all three spans. With 30 GIFs, positions 0
                // to 29 take one span each and position 30 takes the full row.
                return if (gifSelectAdapter != null && position == gifSelectAdapter?.itemCount) {
                    3
                } else {
                    1
                }
            }
        }

        findViewById<RecyclerView>(R.id.gifRecyclerView).onLinearTaldazoLoadMore {
            // Load-more pages the current search term only in result mode; in any other mode it
            // pages the trending list.
            loadGif(isRefresh = false, isSearch = gifMode == GIF_SEARCH_RESULT, keyword = gifSearchKeyword)
        }
    }

    // 软键盘出现和隐藏时高度通知
    fun setSoftKeyBoardHeight(height: Int) {
        // Only stored; it takes effect the next time softInputStateChanged shrinks the panel above
        // the keyboard.
        softKeyBoardHeight = height
    }

    // 设置gif面板高度
    private fun setGifContainerHeight(height: Int) {
        // The bottom-margin animations read these same layout params, so the height set here is
        // the distance a full hide slides away.
        val params = (findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as ConstraintLayout.LayoutParams)
        params.height = height
        findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams = params
    }

    private fun searchGif(keyword: String) {
        // A blank term leaves the current list and mode untouched, though the search box is still
        // closed below. Otherwise the old list is cleared before the refresh request so old GIFs
        // are not shown with new ones, and the hot tags give way to the cancel button.
        if (keyword.trim().isNotEmpty()) {
            gifSearchKeyword = keyword
            gifMode = GIF_SEARCH_RESULT
            findViewById<TextView>(R.id.btnSearchGif).text = keyword
            removeGifList()
            loadGif(isRefresh = true, isSearch = true, keyword = keyword)
            gifSelectAdapter?.isSearching = true
            findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility = View.GONE
            findViewById<TextView>(R.id.btnSelectGifCancel).visibility = View.VISIBLE
        }
        // 需要恢复GIF Select面板，并隐藏键盘
        findViewById<ForbidInputEditText>(R.id.editSearchGif).clearFocus()
        hideKeyboard(findViewById(R.id.editSearchGif))
        updateSearchGifUI(false)
    }

    private fun updateSearchGifUI(show: Boolean) {
        // The visibility checks make repeat calls change nothing. Alpha 0 hides the GIF list under
        // the search box, and because alpha does not affect layout the list keeps its size.
        findViewById<ConstraintLayout>(R.id.inputMessageContainer).visibility = if (show) View.GONE else View.VISIBLE
        if (!show) {
            if (findViewById<ConstraintLayout>(R.id.searchGifContainer).visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.searchGifContainer).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.gifListContainer).alpha = 1f
            }
        } else {
            if (findViewById<ConstraintLayout>(R.id.searchGifContainer).visibility != View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.searchGifContainer).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.gifListContainer).alpha = 0f
            }
        }
    }

    // 更新GIF列表
    fun updateGifList(list: List<GifTenorData>) {
        // Replaces the whole list rather than appending. The empty view also serves as the error
        // view, so its text and icon are set back to the no-results state on each update.
        if (gifSelectAdapter != null) {
            gifSelectAdapter!!.gifList.clear()
            gifSelectAdapter!!.gifList.addAll(list)
            findViewById<TextView>(R.id.gifListEmptyTV).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.gifListEmptyTV).setText(R.string.fb_member_search_no_results)
            findViewById<TextView>(R.id.gifListEmptyTV).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_empty, 0, 0)
            gifSelectAdapter!!.notifyDataSetChanged()
        }
    }

    // 重置gif列表
    private fun removeGifList() {
        // Because the list is cleared here, the next showGifDialog finds it empty and loads again.
        if (gifSelectAdapter != null) {
            gifSelectAdapter!!.gifList.clear()
            gifSelectAdapter!!.notifyDataSetChanged()
        }
    }

    private fun resetGifMode() {
        // GIF_SEARCH_INPUT_WORD closes the search box and keyboard and slides the panel back; if
        // search results were on screen, the hot tags return and the list is emptied.
        // GIF_SEARCH_RESULT only clears the term and list and restores the hot tags. Neither
        // branch clears isSearching; the callers do.
        when (gifMode) {
            GIF_SEARCH_INPUT_WORD -> {
                gifMode = GIF_SEARCH_NO
                findViewById<ForbidInputEditText>(R.id.editSearchGif).setText("")
                findViewById<TextView>(R.id.btnSearchGif).setText("")
                updateSearchGifUI(false)
                findViewById<ForbidInputEditText>(R.id.editSearchGif).clearFocus()
                hideKeyboard(findViewById(R.id.editSearchGif))
                showGifViewAnimator()

                if (gifSelectAdapter != null && gifSelectAdapter!!.isSearching) {
                    findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btnSelectGifCancel).visibility = View.GONE
                    removeGifList()
                }
            }
            GIF_SEARCH_RESULT -> {
                gifMode = GIF_SEARCH_NO
                findViewById<ForbidInputEditText>(R.id.editSearchGif).setText("")
                findViewById<TextView>(R.id.btnSearchGif).setText("")
                findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btnSelectGifCancel).visibility = View.GONE
                removeGifList()
            }
            else -> {
            }
        }
    }

    // 检查是否显示/隐藏了gif工具窗口
    fun checkGifDialog() {
        // A three-way toggle. If the panel is open and the keyboard is up over the focused chat
        // input, the keyboard is dismissed and the panel restored; if the panel is open otherwise,
        // it closes; if it is closed, it opens. isShowKeyboard must be kept current through
        // softInputStateChanged.
        if (findViewById<ConstraintLayout>(R.id.gifListContainer).visibility == View.VISIBLE) {      // is showing gif select
            if (findViewById<ForbidInputEditText>(R.id.edtChatInput).isFocused && isShowKeyboard) {
                // focused and showing keyboard, clear focus and hide keyboard
                findViewById<ForbidInputEditText>(R.id.edtChatInput).clearFocus()
                hideKeyboard(findViewById(R.id.edtChatInput))
                findViewById<AppCompatImageView>(R.id.btnGif).setImageResource(R.drawable.button_gif_selected)
                showGifViewAnimator()
            } else {
                // close gif select dialog
                hideGifDialog()
            }
        } else {
            // show gif select dialog
            showGifDialog()
        }
    }

    // 软键盘状态变化
    fun softInputStateChanged(isShow: Boolean) {
        // The host calls this on keyboard changes. The two checks below are independent, each
        // needs the GIF panel to be visible, and each acts only when its own input has focus.
        isShowKeyboard = isShow
        if (findViewById<ConstraintLayout>(R.id.gifListContainer) != null && findViewById<ConstraintLayout>(R.id.gifListContainer).visibility == View.VISIBLE) {
            if (findViewById<ForbidInputEditText>(R.id.edtChatInput).isFocused) {
                if (isShow) {
                    // 展示键盘时，gif展示面板收起高度为键盘的高度，位置底部
                    findViewById<AppCompatImageView>(R.id.btnGif).setImageResource(R.drawable.icon_message_gif)
                    hideGifViewAnimator(softKeyBoardHeight)
                } else {
                    // 收起键盘时，如果gif面板正在显示，则关闭
                    hideGifDialog()
                }
            }
        }
        if (findViewById<ConstraintLayout>(R.id.gifListContainer) != null && findViewById<ConstraintLayout>(R.id.gifListContainer).visibility == View.VISIBLE) {
            // For the search box, a keyboard coming up shrinks the panel the same way. A keyboard
            // going down restores the panel and leaves input mode, going back to GIF_SEARCH_RESULT
            // if results are shown and to GIF_SEARCH_NO otherwise.
            if (findViewById<ForbidInputEditText>(R.id.editSearchGif).isFocused) {
                if (isShow) {
                    // 展示键盘时，gif展示面板收起高度为键盘的高度，位置底部
                    hideGifViewAnimator(softKeyBoardHeight)
                } else {
                    // 收起键盘时，恢复gif面板并退出搜索输入
                    showGifViewAnimator()
                    updateSearchGifUI(false)
                    findViewById<ForbidInputEditText>(R.id.editSearchGif).clearFocus()
                    gifMode = if (gifSelectAdapter != null && gifSelectAdapter!!.isSearching) {
                        GIF_SEARCH_RESULT
                    } else {
                        GIF_SEARCH_NO
                    }
                }
            }
        }
    }

    private fun showGifDialog() {
        // Opening is blocked with a toast when sending is disabled and the user is not an owner,
        // the same check as the input touch listener.
        if (RecentConversation.conversationsEntity.disableSend == 1 && !isOwner()) {
            commonToast(this, R.string.fb_chat_diable_send_title)
            return
        }
        mLayoutActionListener?.onClickFuncButton(CLICK_SHOW_GIF)
        findViewById<AppCompatImageView>(R.id.btnGif).setImageResource(R.drawable.button_gif_selected)
        if (findViewById<ForbidInputEditText>(R.id.edtChatInput).isFocused) {
            findViewById<ForbidInputEditText>(R.id.edtChatInput).clearFocus()
            hideKeyboard(findViewById(R.id.edtChatInput))
        }
        findViewById<ConstraintLayout>(R.id.gifListContainer).visibility = View.VISIBLE

        // The list is emptied whenever a hide finishes, so each fresh open requests the trending
        // list again. An open that cuts a hide short may still find items and skip the load.
        if (gifSelectAdapter?.gifList?.isEmpty() == true) {
            loadGif(isRefresh = true)
        }

        showGifViewAnimator()
    }

    private fun hideGifDialog() {
        // A full close: remainHeight 0 slides the panel entirely below its bottom edge.
        resetGifMode()
        gifSelectAdapter?.isSearching = false
        hideGifViewAnimator(0)
    }

    private fun hideGifViewAnimator(remainHeight: Int) {
        // Any running slide is cancelled first so two animators never write the margin at once;
        // both directions share extensionViewAnimator.
        extensionViewAnimator?.cancel()

        Timber.d("hideGifDialog")
        val params = (findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as ConstraintLayout.LayoutParams)
        // Skips the animation when the margin already equals the target. Otherwise the margin runs
        // from its current value to remainHeight minus the panel height: a 1260 px panel with a
        // 900 px keyboard ends at -360, leaving 900 px visible, and remainHeight 0 ends at -1260.
        if (remainHeight - params.height == ((findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)) {
            return
        }
        extensionViewAnimator = ValueAnimator.ofInt((findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0, remainHeight - findViewById<ConstraintLayout>(R.id.gifListContainer).height)

        extensionViewAnimator?.let {
            it.addUpdateListener { valueAnimator ->
                if (findViewById<ConstraintLayout>(R.id.gifListContainer) != null) {
                    val value = valueAnimator.animatedValue as Int
                    params.bottomMargin = value
                    findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams = params
                    // Only a slide that reaches the fully hidden margin finishes the close. The
                    // panel goes away, the GIF icon is reset, the host is told and the list is
                    // cleared; a shrink to keyboard height never reaches this value.
                    if (value == 0 - findViewById<ConstraintLayout>(R.id.gifListContainer).height) {
                        findViewById<ConstraintLayout>(R.id.gifListContainer).visibility = View.GONE
                        findViewById<TextView>(R.id.gifListEmptyTV).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.btnGif).setImageResource(R.drawable.icon_message_gif)
                        mLayoutActionListener?.onClickFuncButton(CLICK_HIDE_GIF)
                        removeGifList()
                    }
                }
            }
        }
        extensionViewAnimator?.interpolator = LinearInterpolator()
        extensionViewAnimator?.duration = 200
        extensionViewAnimator?.start()
    }

    private fun showGifViewAnimator() {
        extensionViewAnimator?.cancel()

        Timber.d("showGifDialog")
        val hotTagAdapter = gifHotTagAdapter
        // The hot tags scroll back to the first entry every time the panel is raised, if there are
        // any.
        if ((hotTagAdapter?.itemCount ?: 0) > 0) {
            findViewById<NestedScrollRecyclerView>(R.id.gifHotTagRecyclerView).scrollToPosition(0)
        }

        val params = (findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as ConstraintLayout.LayoutParams)
        // Raising always animates the bottom margin back to 0 over 200 ms from its current value,
        // including from a partly finished hide.
        extensionViewAnimator = ValueAnimator.ofInt((findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0, 0)

        extensionViewAnimator?.let {
            it.addUpdateListener { valueAnimator ->
                if (findViewById<ConstraintLayout>(R.id.gifListContainer) != null) {
                    val value = valueAnimator.animatedValue as Int
                    params.bottomMargin = value
                    findViewById<ConstraintLayout>(R.id.gifListContainer).layoutParams = params
                }
            }
        }
        extensionViewAnimator?.interpolator = LinearInterpolator()
        extensionViewAnimator?.duration = 200
        extensionViewAnimator?.start()
    }

    /**
     * Shared by both slide directions so that each new slide can cancel the one before it.
     */
    private var extensionViewAnimator: ValueAnimator? = null

    fun insertAtFocusedPosition(text: String) {
        // Text goes in at the cursor. When the total would pass MAX_TEXT_SIZE, the overflow is
        // first deleted from the end of the existing text: 995 chars plus a 10-char insert
        // overflow by 5, chars 990 to 995 are removed, and the insert brings the total to exactly
        // 1000.
        val index = findViewById<ForbidInputEditText>(R.id.edtChatInput).selectionStart
        val editable = findViewById<ForbidInputEditText>(R.id.edtChatInput).editableText

        //计算文字总数是否超过限制
        if (text.length + editable.length > MAX_TEXT_SIZE) {
            editable.delete(editable.length - (text.length + editable.length - MAX_TEXT_SIZE), editable.length)
        }
        // The index is read before trimming, so both a missing selection and a cursor past the new
        // end fall back to append; in the example above, a cursor at 993 now lies past 990 and the
        // text is appended.
        if (index < 0 || index >= editable.length) {
            editable.append(text)
        } else {
            editable.insert(index, text)
        }
    }

    fun setReplyUI(isShow: Boolean, senderName: String) {
        findViewById<LinearLayout>(R.id.replyContainer)?.visibility = if (isShow) View.VISIBLE else View.GONE
        // In the hidden state the label text is also cleared, not just the bar hidden.
        findViewById<TextView>(R.id.replyText)?.text = if (isShow) resources.getString(R.string.fb_message_input_replying_title, senderName) + ": " else ""
    }

    private fun keyboardVisibilityEvent(isOpen: Boolean) {
        // Only the reply eraser calls this, with false. The button row comes back if the input is
        // empty, and a non-empty input keeps the send button.
        if (isOpen) {
            findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.btnSend).visibility = View.VISIBLE
        } else {
            if (findViewById<ForbidInputEditText>(R.id.edtChatInput).text.toString().isEmpty()) {
                findViewById<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.btnSend).visibility = View.GONE
            }
        }
    }

    fun edtClearFocus() {
        Timber.d("edtClearFocus")
        findViewById<ForbidInputEditText>(R.id.edtChatInput).clearFocus()
    }

    fun liveButtonVisible(isVisible: Boolean) {
        findViewById<AppCompatImageView>(R.id.btnLive).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * onResume only drops input focus; onPause also hides the keyboard and closes the GIF panel.
     */
    fun onResume() {
        edtClearFocus()
    }

    fun editShowKeyboard() {
        findViewById<ForbidInputEditText>(R.id.edtChatInput).requestFocus()
        showKeyboard(findViewById(R.id.edtChatInput))
    }

    fun editHideKeyboard() {
        findViewById<ForbidInputEditText>(R.id.edtChatInput).clearFocus()
        hideKeyboard(findViewById(R.id.edtChatInput))
        // Also closes the GIF panel, so the Like and Gift clicks and onPause all dismiss input
        // fully.
        hideGifDialog()
    }

    private fun onAtComplete(name: String, keyword: String) {
        // The mention must follow the last '@' in the input; with no '@' nothing is inserted.
        val keywordIndex = findViewById<ForbidInputEditText>(R.id.edtChatInput)?.text?.toString()?.lastIndexOf("@") ?: 100
        //在没有超过字数上限的情况下才能@
        if (keywordIndex >= 0) {
            // Counts the text before that '@', the name and one more char. An '@' at index 990
            // with a 10-char name gives 1001, which is over MAX_TEXT_SIZE, so only a toast is
            // shown.
            if (keywordIndex + name.length + 1 > MAX_TEXT_SIZE) {
                commonToast(this@MessageBottomLayout, context.getString(R.string.fb_text_up_to, "1000"))
            } else {
                //进行插入@名字
                val mention = Mention()
                mention.mentionName = name
                mentions.insertMention(mention)
            }
        }
    }

    /**
     * 根据管理员设置来确定输入框的状态
     */
    fun updateEditInputState() {
        // Typing is allowed when sending is not disabled or when the user counts as an owner.
        findViewById<ForbidInputEditText>(R.id.edtChatInput)?.isKeyboardEnabled = RecentConversation.conversationsEntity.disableSend == 0 || isOwner()
    }


    private fun showConversationMoreDialog() {
        // gif面板显示时延迟200ms再弹出
        val delay = if (findViewById<ConstraintLayout>(R.id.gifListContainer)?.visibility == View.VISIBLE) 200L else 0L

        // The 200 ms delay matches the slide duration in hideGifViewAnimator; the More click
        // starts that slide just before, so the popup opens once the panel is down.
        findViewById<AppCompatImageView>(R.id.btnMore).postDelayed(object : Runnable {
            override fun run() {
                // The popup is anchored to the More button and destroyed on dismiss; its three
                // callbacks forward CLICK_EVENT to the host or open the goal or poll dialog.
                XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .atView(findViewById<AppCompatImageView>(R.id.btnMore))
                        .asCustom(ConversationMoreBtnDialog(context, { mLayoutActionListener?.onClickFuncButton(CLICK_EVENT) },
                                { showCreateGoalDialog() },
                                { showCreatePollDialog() }))
                        .show()
            }
        }, delay)
    }

    internal fun showCreateGoalDialog() {
        // One goal at a time: hasGoal becomes true only when the dialog hands back a non-null
        // goal, which is also passed to the host. Closing the dialog reports CLICK_HIDE_GOAL.
        if (hasGoal) {
            commonToast(this, R.string.fb_chat_set_goal_limit_toast)
        } else {
            mLayoutActionListener?.onClickFuncButton(CLICK_SHOW_GOAL)
            XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(CreateGoalDialog(context, RecentConversation.conversationsEntity.conversationId, null, {
                        if (it != null) {
                            mLayoutActionListener?.onShowGoal(it)
                            hasGoal = true
                        }
                    }, {
                        mLayoutActionListener?.onClickFuncButton(CLICK_HIDE_GOAL)
                    }))
                    .show()
        }
    }

    internal fun showCreatePollDialog() {
        // Uses the same CLICK_SHOW_GOAL and CLICK_HIDE_GOAL codes as the goal dialog; unlike the
        // goal dialog, nothing here sets hasPoll.
        if (hasPoll) {
            commonToast(this, R.string.fb_chat_set_poll_limit_toast)
        } else {
            mLayoutActionListener?.onClickFuncButton(CLICK_SHOW_GOAL)
            XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .enableDrag(false)
                    .asCustom(CreatePollDialog(context, RecentConversation.conversationsEntity.conversationId, null, 1, {
                        mLayoutActionListener?.onClickFuncButton(CLICK_HIDE_GOAL)
                    }))
                    .show()
        }
    }


    private fun startTimer() {
        // The task runs on the Timer's own background thread every 120 ms, starting at once, so
        // listener calls made from it are off the main thread.
        mTimer = Timer()
        mTimerTask = object : java.util.TimerTask() {
            override fun run() {
                // Debounce trace: after the query listener sets 0, ticks move the count to 1, 2, 3
                // and 4, and the fifth tick sees 4 and fires, about 600 ms after the last query
                // change. -1 then matches neither branch, so the task idles until the next reset.
                // At start the keyword is empty, so the first firing sends a cancel.
                if (timerCount in 0..3) {
                    timerCount++
                } else if (timerCount > 3) {
                    // A keyword that is empty or fails the username check cancels the mention
                    // instead of searching.
                    if (StringUtils.isUsernameWord(keyword) && keyword.isNotEmpty()) {
                        // After an empty result, a longer keyword that still starts with the empty
                        // one is not searched again. With oldKeyword 'ab', 'abc' is skipped, but
                        // 'ax' or 'a' clears the empty state and searches.
                        if (isMentionResultEmpty) {
                            if (keyword.length > oldKeyword.length) {
                                if (keyword.substring(0, oldKeyword.length) != oldKeyword) {
                                    exitMentionEmpty()
                                    isMentioning = true
                                    mLayoutActionListener?.onAt(keyword)
                                }
                            } else {
                                if (keyword != oldKeyword) {
                                    exitMentionEmpty()
                                    isMentioning = true
                                    mLayoutActionListener?.onAt(keyword)
                                }
                            }
                        } else {
                            isMentioning = true
                            mLayoutActionListener?.onAt(keyword)
                        }
                    } else {
                        mLayoutActionListener?.onAt(keyword, true)
                    }
                    // Parks the counter so that each pause in typing sends one search.
                    timerCount = -1
                }
            }
        }
        mTimer?.schedule(mTimerTask, 0, 120)
    }

    fun exitMention() {
        // Full reset of the mention UI: the empty-result memory, the results, the flag, the list
        // visibility and this view's background.
        exitMentionEmpty()
        clearMentionAdapter()
        isMentioning = false
        findViewById<MaxLimitRecyclerView>(R.id.mentionListView)?.visibility = View.GONE
        setBackgroundResource(R.color.transparent)
    }

    fun mentionLoading(loading: Boolean) {
        // Any footer spinner is switched off first. The list and the loading animation show only
        // while mentioning, and the animation only when the input has text.
        if (footAdapter?.isLoading == true) {
            footAdapter?.isLoading = false
            footAdapter?.notifyItemChanged(0)
        }
        if (isMentioning) {
            findViewById<MaxLimitRecyclerView>(R.id.mentionListView)?.visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.loadingMention)?.visibility = if (findViewById<ForbidInputEditText>(R.id.edtChatInput).text.toString().isNotEmpty() && loading) View.VISIBLE else View.GONE
        } else {
            findViewById<MaxLimitRecyclerView>(R.id.mentionListView)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.loadingMention)?.visibility = View.GONE
        }
    }

    /**
     * mentionMemberLoading posts this with a 1 s delay to hide the footer spinner.
     */
    private val hiddenLoadingRunnable = Runnable {
        footAdapter?.isLoading = false
        footAdapter?.notifyItemChanged(0)
    }

    fun mentionMemberLoading(loading: Boolean) {
        // Outside a mention, a footer spinner that is showing is simply switched off. Starting a
        // load cancels any pending delayed hide, so an earlier stop cannot hide the new spinner;
        // stopping keeps the spinner up for 1 s more.
        if (!isMentioning) {
            if (footAdapter?.isLoading == true) {
                footAdapter?.isLoading = false
                footAdapter?.notifyItemChanged(0)
                return
            }
        }
        if (loading) {
            findViewById<MaxLimitRecyclerView>(R.id.mentionListView).removeCallbacks(hiddenLoadingRunnable)
            footAdapter?.isLoading = true
            footAdapter?.notifyItemChanged(0)
        } else {
            findViewById<MaxLimitRecyclerView>(R.id.mentionListView)?.postDelayed(hiddenLoadingRunnable, 1000)
        }

    }

    fun mentionShowEveryone(showEveryone: Boolean) {
        // While isShowEveryone is set, showMentionRecyclerViewByData counts two extra rows.
        mentionResultAdapter?.isShowEveryone = showEveryone
        mentionResultAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置搜索结果列表高度
     */
    fun mentionRecyclerViewLayoutParams(height: Int) {
        val layoutParams = findViewById<MaxLimitRecyclerView>(R.id.mentionListView).layoutParams
        // The height arrives in dp and is converted to px; 248 dp at density 3 is 744 px.
        layoutParams.height = (height * context.resources.displayMetrics.density).toInt()
        findViewById<MaxLimitRecyclerView>(R.id.mentionListView).layoutParams = layoutParams
    }

    /*
   @ 搜索结果空界面处理
    */
    fun mentionEmpty(keyword: String) {
        // Remembers the keyword that returned nothing so the timer can skip its longer forms.
        isMentionResultEmpty = true
        oldKeyword = keyword
    }

    /*
    根据结果长度调整，重新设定再显示
     */
    fun showMentionRecyclerViewByData(it: List<GroupMember>) {
        if (isMentioning) {
            // The list height follows the row count, which is the members plus 2 when the extra
            // rows show: 0 to 3 rows get 66 dp each and more rows get a fixed 248 dp. One member
            // plus the 2 extra rows gives 198 dp, and 0 rows collapses the list to 0.
            val mentionResultData = it.size + if (mentionResultAdapter?.isShowEveryone == true) 2 else 0
            when (mentionResultData) {
                in 0..3 -> mentionRecyclerViewLayoutParams(mentionResultData * 66)
                else -> mentionRecyclerViewLayoutParams(248)
            }
            // Results are dropped if the mention has already ended.
            mentionResultAdapter?.list = it
            mentionResultAdapter?.notifyDataSetChanged()
        }
    }

    /*
    @ 结果空界面恢复
     */
    fun exitMentionEmpty() {
        isMentionResultEmpty = false
        oldKeyword = ""
    }

    private fun clearMentionAdapter() {
        mentionResultAdapter?.list = emptyList()
        mentionResultAdapter?.notifyDataSetChanged()
    }

    fun getMentionSearchData(isRefresh: Boolean) {
        if (isRefresh) {
            // A fresh search on an empty list first opens the list at its full 248 dp.
            if (mentionResultAdapter?.list?.isEmpty() == true) {
                mentionRecyclerViewLayoutParams(248)
            }
        }
            mLayoutActionListener?.onRequestSearchData(isRefresh)
    }

    /**
     * 发送信息
     */
    private fun sendAction() {
        // Empty input sends nothing. Clearing the input after sending fires the text watcher,
        // which brings the button row back.
        if (!findViewById<ForbidInputEditText>(R.id.edtChatInput).text.isNullOrEmpty()) {
            mLayoutActionListener?.sendMessage(findViewById<ForbidInputEditText>(R.id.edtChatInput).text.toString())
            findViewById<ForbidInputEditText>(R.id.edtChatInput).setText("")
        }
    }

    /**
     * Every outgoing event of the layout. onAt receives either a keyword to search or
     * isCancelMention true to stop; the public inputs matching onLoadGif are updateGifList,
     * gifLoadingState and gifErrorMessage.
     */
    interface BottomLayoutActionListener {

        fun onStartAt(keyword: String)

        fun onAt(keyword: String, isCancelMention: Boolean = false)

        fun sendMessage(message: String)

        fun onClickMsgButton(buttonType: Int)

        fun onClickFuncButton(buttonType: Int)

        fun onRequestSearchData(isRefresh: Boolean)

        fun onShowGoal(data: GoalData)

        fun onLoadGif(isRefresh: Boolean, isSearch: Boolean = false, keyword: String = "")

        fun sendGifMessage(thumbnailUrl: String, url: String, size: List<Int>)
    }

    /**
     * Hides the keyboard and closes the GIF panel when the host pauses.
     */
    fun onPause() {
        editHideKeyboard()

    }

    fun onDestroy() {
        // Cancelling the Timer ends its background thread; until this runs, the 120 ms task keeps
        // ticking even after the view is gone.
        if (mTimerTask != null) {
            mTimerTask?.cancel()
            mTimerTask = null
        }
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
    }

    private fun isOwner(): Boolean {
        // Owner rights come from role 1 or a matching owner id; they gate typing, opening the GIF
        // panel and the touch toast.
        return RecentConversation.conversationsEntity.role == 1 ||
                RecentConversation.conversationsEntity.ownerId == SessionPreferences.id
    }


    fun gifLoadingState(refresh: Boolean, isLoading: Boolean) {
        // The view changes are posted to the main thread, so this can be called from any thread.
        // Refresh state drives the progress bar and load-more state drives the footer item.
        mainHandler.post {
            if (refresh) {
                // 刷新
                findViewById<ProgressBar>(R.id.gifListLoadingBar).visibility = if (isLoading) View.VISIBLE else View.GONE
            } else {
                // 加载更多
                gifFootAdapter?.apply {
                    this.isLoading = isLoading
                    notifyItemChanged(0)
                }
            }
        }
        // isGifLoading is cleared right away on the calling thread rather than in the posted
        // block, so loadGif accepts new pages from this point on.
        if (!isLoading) {
            isGifLoading = false
        }
    }

    fun gifErrorMessage(msg: String) {
        // An empty message leaves the view as it is; otherwise the empty view shows the message
        // with the error icon.
        if (msg.isNotEmpty()) {
            findViewById<TextView>(R.id.gifListEmptyTV).visibility = View.VISIBLE
            findViewById<TextView>(R.id.gifListEmptyTV).text = msg
            findViewById<TextView>(R.id.gifListEmptyTV).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_view_error, 0, 0)
        }
    }


}
