/*
 * Shows a bottom popup listing the members who voted for one poll option, paged through a
 * PollDetailViewModel. initData gives the view model the conversation, live and option ids and
 * fills in the header, then sets up the observers and the list, which starts with a refresh load.
 * Each member list from the view model replaces the member adapter's contents, while the footer
 * adapter shows the loading state of later pages. A failed refresh queues a later page load on a
 * main-looper handler, and dismissing the popup clears that queue.
 */
package com.taldazo.venus.app.poll

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.OptionVoteRatioData
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.taldazo.venus.utils.VenusNumberFormatter
import splitties.mainhandler.mainHandler

class VoteOptionUserListDialog(
  context: Context,
  val liveId: String?,
  val isOwner: Boolean,
  val optionIndex: Int,
  val from: Int,
  var ratioData: OptionVoteRatioData,
  val onShowProfile: (GroupMember) -> Unit,
): VenusBottomPopup<PollDetailViewModel>(context) {

  companion object {
    const val REFRESH_MEMBER_LIST = 1
  }

  lateinit var footAdapter: FootAdapter
  private lateinit var memberAdapter: MemberListAdapter

  /**
   * Runs on the main looper, so a queued load touches the adapters on the UI thread; any message
   * other than REFRESH_MEMBER_LIST is ignored.
   */
  val mHandler = object : Handler(mainHandler.looper) {
    override fun handleMessage(msg: Message) {
      when (msg.what) {
        REFRESH_MEMBER_LIST -> loadRemoveUserList(false)
      }
    }
  }
  override fun initViewModel(): PollDetailViewModel {
    return  PollDetailViewModel()
  }

  override fun getImplLayoutId(): Int {
    return R.layout.dialog_vote_option_user_list
  }

  override fun initData() {
    // These ids are set before initAdapter starts the first load.
    viewModel.conId = RecentConversation.conversationsEntity.conversationId
    viewModel.liveId = liveId
    viewModel.optionId = ratioData.optionId

    findViewById<TextView>(R.id.titleTV).text = ratioData.optionContent + " "
    // Only counts above one take the plural string, so 1 reads "(1 vote)" and 0 also takes the
    // singular.
    findViewById<TextView>(R.id.countTV).text = "(" + VenusNumberFormatter.format(ratioData.voteUserCount.toLong()) + " " + context?.getString(if (ratioData.voteUserCount > 1) R.string.fb_poll_votes else R.string.fb_poll_vote)  + ")"

    val btnBackIV = findViewById<ImageView>(R.id.btnBack)
    btnBackIV.setOnClickListener {
      dismiss()
    }

    initObserver()
    initAdapter()
  }

  private fun initObserver() {
    viewModel.errorInfo.observe(this) { (_, errMsg) ->
      commonToast(errMsg)
    }

    viewModel.memberList.observe(this) { memberList->
      if (memberList.isEmpty()) {
        // An empty result keeps the old list and only turns on the empty flag.
        memberAdapter.isShowEmpty = true
        memberAdapter.notifyItemInserted(0)
      } else {
        memberAdapter.isShowEmpty = false
        // A non-empty result replaces the whole list, so every row is rebound.
        memberAdapter.list = memberList.toMutableList()
        memberAdapter.notifyDataSetChanged()
      }
    }
  }

  private fun initAdapter() {
    footAdapter = FootAdapter(false, false)
    memberAdapter = MemberListAdapter(
      false,
      mutableListOf<GroupMember>(),
      R.string.fb_poll_option_no_vote_user,
      onItemClick = { groupMember, _ ->

      }
    )
    findViewById<RecyclerView>(R.id.userRecyclerView).layoutManager = LinearLayoutManager(context)
    findViewById<RecyclerView>(R.id.userRecyclerView).onLinearTaldazoLoadMore {
      // A null meta counts as having no next page, so scrolling then loads nothing.
      if (viewModel.meta.value?.hasNext == true) {
        loadRemoveUserList(false)
      }
    }
    // The footer comes after every member row, and index 0 in footAdapter is its own row.
    findViewById<RecyclerView>(R.id.userRecyclerView).adapter = ConcatAdapter(memberAdapter, footAdapter)
    loadRemoveUserList (true)
  }

  private fun loadRemoveUserList(isRefresh: Boolean) {
    // Drops a pending retry so that it and this load do not both run.
    mHandler.removeMessages(REFRESH_MEMBER_LIST)
    // After a failed refresh, a non-refresh load is queued 2000 ms later through mHandler.
    // Non-refresh loads queue nothing.
    viewModel.getPollUser(
      isRefresh,
      isLoading = { loading ->
        if (!isRefresh) {
          // Only page loads drive the footer spinner; a refresh never shows it.
          footAdapter.isLoading = loading
          footAdapter.notifyItemChanged(0)
        }
      },
      onError = {
        if (isRefresh) {
          // handler 消息队列
          mHandler.sendMessageDelayed(
            mHandler.obtainMessage(REFRESH_MEMBER_LIST),
            2000L
          )
        }
      }
    )
  }

  override fun onDismiss() {
    super.onDismiss()
    // Removes any queued retry, so no load starts after the popup closes.
    mHandler.removeCallbacksAndMessages(null)
  }

}
