/*
 * Shows the user's friends as a searchable list split into letter sections, with a side index for
 * jumping between sections. A tap on a friend opens a profile dialog, or in select mode passes the
 * friend to a web page; a call action starts a private call. Friends arrive through
 * FriendsViewModel's allFriendsEntityLD, and both that LiveData and debounced edits in the search
 * box run searchConversationList, which filters and hands the result to showConversationList to
 * reorder, build sections and refresh both adapters. The main-looper handler carries the 400 ms
 * search debounce and the delayed hiding of the loading row. Calls first pass the view model's
 * price check, then either a review dialog or a microphone permission request, before a call
 * screen opens.
 */
package com.taldazo.venus.app.personal

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.doAfterTextChanged
import androidx.core.widget.doBeforeTextChanged
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.live.ui.ConnectCallReviewDialog
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.call.ConnectCallReviewV2Dialog
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.main.conversationtag.AlphabetItem
import com.taldazo.venus.app.main.conversationtag.ConversationIndexAdapter
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityFriendsBinding
import com.taldazo.venus.db.entity.FriendsEntity
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.utils.VibrateUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.requestMicrophonePermission
import com.lxj.xpopup.XPopup

import java.net.URLEncoder
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_friends.*

import splitties.activities.start
import splitties.intents.start
import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.title
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec
import splitties.mainhandler.mainHandler

import timber.log.Timber

class FriendsActivity : BaseActivity<FriendsViewModel, ActivityFriendsBinding>() {
    /**
     * Select mode, copied from the launch extras; when true, tapping a friend opens the web page
     * at url with that friend's details instead of the profile dialog.
     */
    private var isSelect = false

    private lateinit var loadingAdapter: FootAdapter
    private lateinit var friendListAdapter: FriendListAdapter
    private lateinit var conRecyclerLayoutManager: LinearLayoutManager
    private var otherProfileDialog: OtherProfileDialog? = null
    /**
     * Page address that select mode puts in front of the friend's query parameters; null counts as
     * an empty string.
     */
    private var url: String? = null
    private val MSG_SEARCH = 1
    /**
     * Section letters already met in the current pass of showConversationList, used so each letter
     * gets one section; cleared on every pass.
     */
    private val alphabetList: MutableList<String> = ArrayList()
    private val indexList: MutableList<Int> = ArrayList()
    /**
     * One AlphabetItem per distinct section letter, holding the index of that section's first
     * friend in the reordered list; this is what the side index shows.
     */
    private val sectionItemList: MutableList<AlphabetItem> = ArrayList()
    private lateinit var indexAdapter: ConversationIndexAdapter
    /**
     * Index row last jumped to during the current touch, so holding a finger on one letter scrolls
     * and vibrates once; -1 means no touch in progress.
     */
    private var currentIndex: Int = -1
    /**
     * Bound to the main looper, so the debounced search and the delayed loading reset both run on
     * the UI thread.
     */
    private val mHandler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SEARCH -> {
                    doSearch()
                }
            }
        }
    }

    override fun initViewModel(): FriendsViewModel = getActivityViewModel(FriendsViewModel::class.java)
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_friends, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Extras are read first because the title, the back icon and the FriendListAdapter built
        // in initList all depend on isSelect.
        withExtras(FriendsExtraSpec) {
            this@FriendsActivity.isSelect = isSelect
            this@FriendsActivity.url = url
        }
        if (isSelect) {
            titleTV.setText(R.string.fb_send_coin_friend_list_title)
            btnClose.setImageResource(R.drawable.icon_back_white)
        }
        initListener()
        initList()
        initObserver()
        // Only starts the load; the result reaches the screen through the observer registered in
        // initObserver.
        viewModel.getAllFriends()

        // Registered after initList because the observer can fire at once and uses the lateinit
        // friendListAdapter; each count change redraws only that adapter's first row.
        VenusApp.appInstance.friendRequestCount.observe(this) {
            friendListAdapter.notifyItemChanged(0)
        }
    }

    object FriendsExtraSpec : BundleSpec() {
        var userId: String by bundle()
        var nickname: String? by bundleOrNull()
        var url: String? by bundleOrNull()
        /**
         * Defaults to false, so a launch without the flag shows the plain friend list.
         */
        var isSelect: Boolean by bundleOrDefault(false)
    }

    /**
     * Lets callers write start(FriendsActivity) { _, extras -> ... } and fill FriendsExtraSpec,
     * the same pattern this class uses to open TaldazoWebActivity.
     */
    companion object : ActivityIntentSpec<FriendsActivity, FriendsExtraSpec> by activitySpec(
        FriendsExtraSpec)

    private fun initListener() {
        btnClose.setOnClickListener {
            finish()
        }
        searchEraser.setOnClickListener {
            // Clearing the text fires the same text watchers, so the eraser hides and an empty
            // search runs after the debounce.
            editSearch.setText("")
        }
        container.setOnClickListener {
            editSearch.hideKeyboard()
        }
        editSearch.doBeforeTextChanged { text, _, _, _ ->
            Timber.d("doBeforeTextChanged $text")
            // Each edit cancels the pending search, so typing "ab" quickly posts a search after
            // "a", cancels it on "b" and runs one search 400 ms after the last key.
            if (mHandler.hasMessages(MSG_SEARCH)) {
                mHandler.removeMessages(MSG_SEARCH)
            }
        }
        editSearch.doAfterTextChanged {
            Timber.d("doAfterTextChanged $it")
            searchEraser.visibility = if (it.toString().isNotEmpty()) View.VISIBLE else View.GONE
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 400)
        }
    }


    fun initList() {
        loadingAdapter = FootAdapter(false, false)
        // Callbacks in order: open friend requests, handle a friend tap, and start a call.
        friendListAdapter = FriendListAdapter(isSelect, emptyList(), {
            startActivity(Intent(this, FriendRequestsActivity::class.java))
        }, {
            if (isSelect) {
                // Every field is URL-encoded as UTF-8 and the string is appended directly to url;
                // no separator is inserted between them.
                val param =
                    "user_id=${URLEncoder.encode(it.ownerId, "utf-8")}&user_name=${URLEncoder.encode(it.username, "utf-8")}&nickname=${URLEncoder.encode(it.nickname, "utf-8")}&portrait=${URLEncoder.encode(it.portrait ?: "", "utf-8")}"
                Timber.d("${url ?: ""}${param}")
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = "${url ?: ""}${param}"
                }
            } else {
                Timber.d("it.userId: " + it.userId + ", it.ownerId: " + it.ownerId)
                showOtherProfileDialog(it.ownerId, it.username, it.nickname, it.portrait ?: "")
            }
        }, {
            //判断是否在通话
            if (isCalling) {
                // A call already in progress blocks a new one; the toast shows and the lambda
                // returns before any price check.
                commonToast(this, R.string.fb_private_call_received_ban_live)
                return@FriendListAdapter
            }
            // The list uses only the V2 price check, and conId stays null.
            startCallV2(it.ownerId, it.nickname, it.portrait ?: "")
        })
        conRecyclerLayoutManager = LinearLayoutManager(this)
        friendRecyclerView.layoutManager = conRecyclerLayoutManager
        // The loading row's adapter comes first, so friend rows sit after its rows in the combined
        // list.
        friendRecyclerView.adapter =
            ConcatAdapter(loadingAdapter, friendListAdapter)
        friendRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging the list drops focus and hides the keyboard so it does not cover the
                // rows being scrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    editSearch.clearFocus()
                    editSearch.hideKeyboard()
                }
            }
        })
        val dataList: MutableList<AlphabetItem> = ArrayList()
        indexAdapter = ConversationIndexAdapter(dataList)
        friendIndexRecycler.layoutManager = LinearLayoutManager(this)
        friendIndexRecycler.adapter = indexAdapter
        friendIndexRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // Down and move both look up the letter under the finger, so sliding along the
                    // index scrolls from section to section.
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        val itemView = rv.findChildViewUnder(e.x, e.y)
                        itemView?.let {
                            val position = rv.getChildAdapterPosition(it)
                            Timber.d("Intercept ACTION_MOVE,ACTION_DOWN position:$position")
                            val item = indexAdapter.list[position]
                            if (currentIndex != position) {
                                currentIndex = position
                                // item.position indexes the reordered friend list and one is added
                                // before scrolling the combined list; offset 0 puts the row at the
                                // top, so section B at index 1 scrolls to position 2.
                                conRecyclerLayoutManager.scrollToPositionWithOffset(item.position + 1,
                                    0)
                                VibrateUtils.vibrate(this@FriendsActivity, 50, 100)
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        Timber.d("Intercept ACTION_UP")
                        // Reset so the next touch on the same letter scrolls again.
                        currentIndex = -1
                    }
                }
                // The default does not intercept, so the index list keeps its own touch handling
                // and onTouchEvent below is not reached.
                return super.onInterceptTouchEvent(rv, e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        })
    }

    private fun initObserver() {
        viewModel.allFriendsEntityLD.observe(this) {
            // Re-applies whatever is in the search box, so a reload after a delete keeps the
            // current filter.
            searchConversationList(editSearch.text.toString())
        }
    }


    private fun doSearch() {
        val searchName = editSearch.text.toString()
        // The loading row appears only for a non-empty query; showConversationList hides it 600 ms
        // later either way.
        if(searchName.isNotEmpty()){
            loadingAdapter.isLoading = true
            loadingAdapter.notifyItemChanged(0)
        }
        friendListAdapter.setSearching(searchName.isNotEmpty())
        searchConversationList(searchName)
    }

    private fun searchConversationList(keyWord: String) {
        val dataList = viewModel.allFriendsEntityLD.value
        // Until the first load the LiveData has no value, and the search does nothing.
        if (dataList != null) {
            if (keyWord.isEmpty()) {
                showConversationList(dataList)
            } else {
                // Case-sensitive substring match on nickname or username: "al" matches "Sally" but
                // not "Alice".
                val list = dataList.filter {
                    it.nickname.contains(keyWord)
                            .or(it.username.contains(keyWord))
                }
                showConversationList(list)
            }
        }
    }

    private fun showConversationList(it: List<FriendsEntity>) {
        // Entries before the first letter-initial nickname are moved to the end
        val curIndex = it.indexOfFirst { user ->
            val first = user.nickname.first()
            first.isLetter() && (first.isLowerCase() || first.isUpperCase())
        }
        // A letter counts only if it has case, so digits, symbols and caseless scripts fall under
        // "#". curIndex is -1 when no name qualifies and 0 when the first already does, and both
        // leave the order unchanged.
        val list0 = it.toMutableList()
        // Only the leading run moves: ["1a","_b","Alice","bob","9z"] has curIndex 2 and becomes
        // ["Alice","bob","9z","1a","_b"], so "9z" keeps its place.
        if (curIndex > 0) {
            val sublist = it.subList(0, curIndex).toList()
            list0.removeAll(sublist)
            list0.addAll(sublist)
        }
        sectionItemList.clear()
        alphabetList.clear()
        indexList.clear()
        // A letter gets a section at its first occurrence only; the example yields A at 0, B at 1
        // and # at 2, and the moved "1a" and "_b" join that existing "#" section.
        list0.forEachIndexed { index, item ->
            var alphabet = ""
            item.nickname.first().let { nameFirst ->
                alphabet = if (nameFirst.isLetter() && (nameFirst.isLowerCase() || nameFirst.isUpperCase())) {
                    nameFirst.toString()
                } else {
                    "#"
                }
            }
            // Uppercasing merges "a" and "A" into one section.
            alphabet = alphabet.uppercase()
            if (!alphabetList.contains(alphabet)) {
                sectionItemList.add(AlphabetItem(index, alphabet))
                alphabetList.add(alphabet)
                indexList.add(index)
            }
        }
        // The adapter gets a new list and both lists are fully redrawn, without diffing.
        friendListAdapter.friendInfoList = list0.toMutableList()
        friendListAdapter.notifyDataSetChanged()
        indexAdapter.list = sectionItemList
        indexAdapter.notifyDataSetChanged()
        // Posted after every list update, including those not started by doSearch, so the loading
        // row clears 600 ms after the list appears.
        mHandler.postDelayed({
            loadingAdapter.isLoading = false
            loadingAdapter.notifyItemChanged(0)
        }, 600)
    }

    private fun startCall(
        memberUserId: String,
        memberNickname: String,
        memberPortrait: String,
        conId: String? = null
    ) {
        // The overlay background is made fully transparent so it does not tint the screen while
        // the check runs.
        loadingAnimContainer.setBackgroundColor(Color.parseColor("#00000000"))
        // Nothing happens unless switch is 1; then price 0 goes straight to callPre, a positive
        // price opens the review dialog, and a negative price does nothing.
        val success: (CallSettingsDataV2) -> Unit = { callDetails: CallSettingsDataV2 ->
            if (callDetails.switch == 1) {
                if (callDetails.price == 0) {
                    // 免费
                    callPre(memberUserId, callDetails.price)
                } else if (callDetails.price > 0) {
                    //付费
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            ConnectCallReviewDialog(
                                this,
                                memberUserId,
                                memberNickname,
                                memberPortrait,
                                callDetails,
                                conId
                            )
                        )
                        .show()
                }
            }
        }
        // Receives a visibility flag and shows or hides the loading overlay with it.
        val error: (Boolean) -> Unit = { progressVisible: Boolean ->
            loadingAnimContainer?.visibility = if (progressVisible) View.VISIBLE else View.GONE
        }
        // Error code 8002 opens a dialog titled with the friend's nickname; any other code shows
        // errMsg as a toast.
        val error1: (Int, String) -> Unit = { errCode: Int, errMsg: String ->
            if (errCode == 8002) {
                //弹窗
                alertDialog {
                    title = getString(R.string.fb_live_private_call_need_upgrade_title, memberNickname)
                    messageResource = R.string.fb_live_private_call_need_upgrade_message
                    setPositiveButton(android.R.string.ok, null)
                }.show()
            } else {
                commonToast(this, errMsg)
            }

        }
        viewModel.privateCallCheck(memberUserId, success, error, error1)
    }

    // 查询主播私密直播的费用
    private fun startCallV2(memberUserId: String,
                            memberNickname: String,
                            memberPortrait: String,
                            conId: String? = null) {
        loadingAnimContainer.setBackgroundColor(Color.parseColor("#00000000"))

        // Unlike startCall there is no switch check: price 0 calls callPre in V2 mode, a positive
        // price opens ConnectCallReviewV2Dialog, and a negative price does nothing.
        val success: (CallSettingsV2Data) -> Unit = { callDetails: CallSettingsV2Data ->
            if (callDetails.price == 0) {
                // 免费
                callPre(memberUserId, callDetails.price, true)
            } else if (callDetails.price > 0) {
                // 付费
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(ConnectCallReviewV2Dialog(this,
                        memberUserId,
                        memberNickname,
                        memberPortrait,
                        callDetails,
                        conId))
                    .show()
            }
        }
        val error: (Boolean) -> Unit = { progressVisible: Boolean ->
            loadingAnimContainer?.visibility = if (progressVisible) View.VISIBLE else View.GONE
        }
        val error1: (Int, String) -> Unit = { errCode: Int, errMsg: String ->
            if (errCode == 8002) {
                //弹窗
                alertDialog {
                    title = getString(R.string.fb_live_private_call_need_upgrade_title, memberNickname)
                    messageResource = R.string.fb_live_private_call_need_upgrade_message
                    setPositiveButton(android.R.string.ok, null)
                }.show()
            } else {
                commonToast(this, errMsg)
            }

        }
        // The three callbacks work as in startCall but follow privateShowCheck.
        viewModel.privateShowCheck(memberUserId, success, error, error1)
    }

    private fun callPre(
        recipientId: String,
        priv: Int,
        isCallV2: Boolean = false
    ) {
        // The call screen opens only after microphone permission is granted; the second lambda
        // handles refusal with a toast.
        requestMicrophonePermission({
            if (isCallV2) {
                val intent = Intent(this, PrivateCallV2Activity::class.java).apply {
                    putExtra("target_user_id", recipientId)
                    // Both call screens get the same two extra keys; isCallV2 only picks the
                    // activity.
                    putExtra("call_price", priv)
                }
                startActivity(intent)
            } else {
                val intent = Intent(this, PrivateCallActivity::class.java).apply {
                    putExtra("target_user_id", recipientId)
                    putExtra("call_price", priv)
                }
                startActivity(intent)
            }
        }, {
            commonToast(this, R.string.fb_live_private_call_microphone_refuse_toast)
        })
    }

    private fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String
    ) {
        // Prevents a second dialog from quick repeated taps and any dialog on a finishing
        // activity.
        if (otherProfileDialog?.isShow == true) {
            return
        }
        if (isFinishing) {
            return
        }
        otherProfileDialog = OtherProfileDialog(
            this,
            userId,
            username,
            nickname,
            portrait,
            1,
            1,
            null,
            false,
            false,
            false,
            false,
            1,
            null,
            onUrlClick = { userId ->
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = userId
                }
            },
            deleteFriend = ::deleteFriend
        )
        // The string handed to onUrlClick is opened as the web page's url, and deleteFriend runs
        // when the dialog reports a deletion.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(otherProfileDialog)
            .show()
    }

    /**
     * Ignores userId and reloads all friends; the observer then re-runs the current search.
     */
    fun deleteFriend(userId: String) {
        viewModel.getAllFriends()
    }


    /**
     * DiffUtil callback over FriendInfo; the constructor takes the new list first and the old list
     * second.
     */
    class FriendComparator constructor(
        val newList: List<FriendInfo>,
        val oldList: List<FriendInfo>,
    ) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are the same friend when userId matches.
            return oldList[oldItemPosition].userId == newList[newItemPosition].userId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only userId and nickname are compared, so a change to any other field is not
            // reported as changed content.
            return oldList[oldItemPosition].userId == newList[newItemPosition].userId
                    && oldList[oldItemPosition].nickname == newList[newItemPosition].nickname
        }
    }
}
