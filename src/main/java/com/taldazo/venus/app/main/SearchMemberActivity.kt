/*
 * Lets the user search either the members of the current conversation or their chats and friends,
 * depending on the "search_type" intent extra. Each text change restarts a 400 ms timer on
 * mHandler, and when it fires doSearch runs. Member results come back through the view model's
 * searchLiveData observer. Chat and friend results come back through nested callbacks. Results go
 * into the adapter for the chosen mode, which sits inside a ConcatAdapter between a loading header
 * and a footer. Tapping a member opens either the self profile popup or another user's profile
 * popup.
 */
package com.taldazo.venus.app.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.DialogSearchMemberBinding
import com.taldazo.venus.model.InitConversationData
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.taldazo.venus.utils.onSearch
import com.taldazo.venus.utils.showKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup

import splitties.intents.intent
import splitties.mainhandler.mainHandler

class SearchMemberActivity : BaseActivity<SearchMemberViewModel, DialogSearchMemberBinding>() {
    companion object {
        const val SEARCH_TYPE_MEMBER = 1
        const val SEARCH_TYPE_CHAT = 2
    }

    private lateinit var footAdapter: FootAdapter
    lateinit var headerLoadingAdapter: FootAdapter

    private var loadingCount = 0

    /**
     * Only the adapter matching this mode is ever created, and doSearch, clearAdapter and initList
     * all branch on this same value.
     */
    private var SEARCH_TYPE = SEARCH_TYPE_MEMBER

    private lateinit var groupMemberAdapter: GroupMemberAdapter
    lateinit var searchChatAdapter: SearchChatAdapter

    private var meProfileDialog: MeProfileDialog? = null
    private var otherProfileDialog: OtherProfileDialog? = null

    override fun initViewModel(): SearchMemberViewModel {
        return getActivityViewModel(SearchMemberViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_search_member, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<ConstraintLayout>(R.id.container).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // Must be read before initList below, because initList picks which adapter to build from
        // it.
        SEARCH_TYPE = intent.getIntExtra("search_type", SEARCH_TYPE_MEMBER)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.searchEdt).imeOptions = EditorInfo.IME_ACTION_SEARCH
        findViewById<EditText>(R.id.searchEdt).onSearch {
            doSearch(true)
            hideKeyboard(findViewById<EditText>(R.id.searchEdt))
        }
        // This watcher only shows or hides the clear button and empties the results when the text
        // becomes empty; searching is left to the second watcher.
        findViewById<EditText>(R.id.searchEdt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.clear).visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (s.isNullOrEmpty()) {
                    clearAdapter()
                    findViewById<TextView>(R.id.noResultsText).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {  }
        })
        findViewById<EditText>(R.id.searchEdt).requestFocus()
        showKeyboard(findViewById<EditText>(R.id.searchEdt))
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.searchEdt).setText("")
            clearAdapter()
            findViewById<TextView>(R.id.noResultsText).visibility = View.GONE
        }
        // An empty click listener makes the overlay clickable, so taps on it are consumed and do
        // not reach the list underneath.
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {  }
        // Debounce typing: the search runs 400 ms after the last change
        findViewById<EditText>(R.id.searchEdt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Dropping the pending message restarts the window, so typing "abc" quickly yields
                // a single search for "abc"; clearing the text still schedules one, but doSearch
                // returns on an empty keyword.
                if (mHandler.hasMessages(MSG_SEARCH)) {
                    mHandler.removeMessages(MSG_SEARCH)
                }
                mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 400)
            }

            override fun afterTextChanged(s: Editable?) {  }
        })
        initList()
        viewModel.run {
            // Member mode only; noResultsText is shown when the delivered list is null or empty.
            searchLiveData.observe(this@SearchMemberActivity) {
                groupMemberAdapter.memberList = it
                groupMemberAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.noResultsText)?.visibility = if (groupMemberAdapter.memberList.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            createConversation.observe(this@SearchMemberActivity) {
                // A created conversation is announced on the "event_posh_message" bus with no
                // second value.
                LiveEventBus.get<OpenConversationOrLiveData>("event_posh_message").post(OpenConversationOrLiveData(it.conversationId, null))
            }
        }
    }

    private fun initList() {
        headerLoadingAdapter = FootAdapter(false, false)
        footAdapter = FootAdapter(false, false)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recommendList).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recommendList).onLinearTaldazoLoadMore {
            // More pages are requested only when the last search metadata reports hasNext, using
            // the non-refresh path of doSearch.
            viewModel.searchMeta.value?.run {
               if (hasNext) doSearch(false)
            }
        }
        findViewById<RecyclerView>(R.id.recommendList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any change of scroll state, including the start of a drag, hides the keyboard.
                hideKeyboard(findViewById<EditText>(R.id.searchEdt))
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        if (SEARCH_TYPE == SEARCH_TYPE_CHAT) {
            // Tapping a conversation posts its id on the "default" bus and closes the screen;
            // tapping a friend asks the view model to start a conversation and shows any returned
            // message as a toast.
            searchChatAdapter = SearchChatAdapter(listOf(), listOf(),
                { conversation ->
                    LiveEventBus.get<InitConversationData>("default").post(InitConversationData(conversation.conversationId))
                    finish()
                },
                { friend ->
                    viewModel.initConversation(friend.ownerId) { _, msg -> commonToast(this, msg) }
                }
            )
            findViewById<RecyclerView>(R.id.recommendList).adapter = ConcatAdapter(headerLoadingAdapter, searchChatAdapter, footAdapter)
        } else {
            groupMemberAdapter = GroupMemberAdapter(mutableListOf()) {
                // The current user's own row opens the self dialog with session data; if SESSION
                // has no stored info, nothing opens.
                if (it.userId == SessionPreferences.getId()) {
                    SESSION.retrieveMeInfo()?.run {
                        showMeProfileDialog(this)
                    }
                } else {
                    showOtherProfileDialog(it.userId, it.username, it.nickname, it.portrait, it.userRole, it.isPerformer)
                }
                hideKeyboard(findViewById<EditText>(R.id.searchEdt))
            }
            findViewById<RecyclerView>(R.id.recommendList).adapter = ConcatAdapter(headerLoadingAdapter, groupMemberAdapter, footAdapter)
        }
    }


    private val MSG_SEARCH = 1
    /**
     * Created with the current thread's looper while the activity is constructed, so handleMessage
     * runs on that thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SEARCH) {
                doSearch(true)
            }
        }
    }


    /**
     * In chat mode isRefresh is not used, and every search replaces both lists; in member mode it
     * is passed to the view model along with the conversation id.
     */
    fun doSearch(isRefresh: Boolean) {
        val kw = findViewById<EditText>(R.id.searchEdt).text.toString()
        if (kw.isEmpty()) return
        if (SEARCH_TYPE != SEARCH_TYPE_MEMBER) {
            // The header spinner shows at once, but the actual query waits 500 ms so a keyword
            // that changes in the meantime is dropped.
            headerLoadingAdapter.isLoading = true
            headerLoadingAdapter.notifyItemChanged(0)
            mainHandler.postDelayed({
                val current = findViewById<EditText>(R.id.searchEdt).text.toString()
                // For example, if a search for "ab" is queued and the user types "abc" within 500
                // ms, this run exits and the later run handles "abc"; if the field was cleared
                // instead, the spinner is switched off here.
                if (current != kw) {
                    if (current.isEmpty()) {
                        headerLoadingAdapter.isLoading = false
                        headerLoadingAdapter.notifyItemChanged(0)
                    }
                    return@postDelayed
                }
                // Friend search runs only after chat results arrive, because the friend filter
                // below needs the new chat list.
                viewModel.chatSearch(kw) { chatList ->
                    searchChatAdapter.chatList = chatList
                    searchChatAdapter.notifyDataSetChanged()
                    viewModel.friendSearch(kw) {
                        // Friends already shown as conversations are left out
                        val conversationNames = searchChatAdapter.chatList.map { it.recipientName }
                        // The match is on display names, so a friend whose nickname equals any
                        // conversation's recipientName is hidden even if they are a different
                        // person.
                        searchChatAdapter.friendList = it.filter { !conversationNames.contains(it.nickname) }
                        searchChatAdapter.notifyDataSetChanged()
                        // The spinner stops and the empty state is decided only after both
                        // searches have returned.
                        findViewById<TextView>(R.id.noResultsText)?.visibility = if (searchChatAdapter.itemCount == 0) View.VISIBLE else View.GONE
                        headerLoadingAdapter.isLoading = false
                        headerLoadingAdapter.notifyItemChanged(0)
                    }
                }
            }, 500)
        } else {
            // The boolean callback drives the header spinner and noResultsText, while the result
            // rows themselves arrive through searchLiveData.
            viewModel.memberSearch(isRefresh, RecentConversation.conversationsEntity.conversationId, kw, {
                headerLoadingAdapter.isLoading = it
                findViewById<TextView>(R.id.noResultsText).visibility = if (!it) View.VISIBLE else View.GONE
                headerLoadingAdapter.notifyItemChanged(0)
            }) {

            }
        }
    }

    private fun clearAdapter() {
        // Clears only the adapter that exists for the current mode, matching the choice made in
        // initList.
        if (SEARCH_TYPE == SEARCH_TYPE_MEMBER) {
            groupMemberAdapter.memberList = listOf()
            groupMemberAdapter.notifyDataSetChanged()
        } else {
            searchChatAdapter.chatList = listOf()
            searchChatAdapter.friendList = listOf()
            searchChatAdapter.notifyDataSetChanged()
        }
    }

    private fun showMeProfileDialog(userData: UserData) {
        // A new dialog is built only when none is showing, so repeated taps do not stack popups;
        // nothing opens while the activity is finishing.
        if (meProfileDialog == null || !meProfileDialog!!.isShow) {
            if (isFinishing) {
                return
            }
            meProfileDialog = MeProfileDialog(this, userData, { true },
                { nickname ->
                    if (nickname.isEmpty()) {
                        startActivity(Intent(this, EditProfileActivity::class.java))
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(nickname))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                })
            XPopup.Builder(this).isDestroyOnDismiss(true).moveUpToKeyboard(false)
                .asCustom(meProfileDialog)
                .show()
        }
    }

    private fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String,
        targetUserRole: Int,
        isPerformer: Boolean,
    ) {
        // Follows the same single-instance and finishing checks as the self dialog.
        if (otherProfileDialog == null || !otherProfileDialog!!.isShow) {
            if (isFinishing) {
                return
            }
            // The viewer's role and the conversation id come from RecentConversation, and link
            // taps open TaldazoWebActivity with the tapped URL.
            otherProfileDialog = OtherProfileDialog(this, userId,
                username, nickname, portrait, RecentConversation.conversationsEntity.role, targetUserRole, RecentConversation.conversationsEntity.conversationId,
                false, false, false, false, 0, null, 2, false,
                isPerformer = isPerformer,
                onUrlClick = {url ->
                    startActivity(TaldazoWebActivity.intent { _, extrasSpec -> extrasSpec.url = url })
                })
            XPopup.Builder(
                this
            )
                .isDestroyOnDismiss(true)
                .asCustom(otherProfileDialog)
                .show()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.anim_activity_stay, R.anim.fb_dialog_fragment_slide_down)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued debounced search so doSearch is not run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
