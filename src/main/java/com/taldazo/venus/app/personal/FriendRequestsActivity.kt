/*
 * Shows the user's incoming friend requests in a list and lets them accept or reject each one, or
 * open the sender's profile. initData sets up the toolbar, builds the adapter in initList, asks
 * the view model for the list and then fills the adapter from the observed result. Accept and
 * reject go through the view model, and their completion callbacks update the matching row on the
 * main thread. The adapter's busy flags are cleared when a request succeeds and also when the view
 * model reports an error. Opening this screen resets the stored count of pending requests to zero.
 */
package com.taldazo.venus.app.personal

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityFriendRequestsBinding
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import splitties.intents.start
import splitties.mainhandler.mainHandler

class FriendRequestsActivity :
    BaseActivity<FriendRequestsViewModel, ActivityFriendRequestsBinding>() {


    /**
     * Assigned in initList, which initData calls before any observer can use it.
     */
    lateinit var friendRequestListAdapter: FriendRequestListAdapter

    /**
     * Kept so that a tap while a profile dialog is already showing does not open a second one.
     */
    private var otherProfileDialog: OtherProfileDialog? = null

    override fun initData(savedInstanceState: Bundle?) {
        //顶部栏
        BarUtils.setStatusBarLightMode(this, false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""
        val back = findViewById<ImageView>(R.id.back)
        back.setOnClickListener {
            onBackPressed()
        }

        initList()

        //加载好友请求列表
        viewModel.getFriendRequestList(0)
        // The result is copied into a new mutable list because the adapter later changes its list
        // in place (set on accept, removeAt on reject). Without the copy, those edits would change
        // the list held by the LiveData.
        viewModel.friendRequestList.observe(this) {
            val tmpList = mutableListOf<FriendInfo>()
            tmpList.addAll(it)
            friendRequestListAdapter.friendRequestInfoList = tmpList
            friendRequestListAdapter.notifyDataSetChanged()
            findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
            findViewById<TextView>(R.id.emptyFriends)?.visibility =
                if (it.isEmpty()) View.VISIBLE else View.GONE

        }

        //错误
        viewModel.errorInfo.observe(this) {
            friendRequestListAdapter.deleteDoing = false
            friendRequestListAdapter.acceptDoing = false
            commonToast(this, it.second)
        }


        // Both the saved request count and the app-wide count are zeroed, since the user is now
        // looking at the requests.
        SessionPreferences.friendRequestCount = 0
        VenusApp.appInstance.friendRequestCount.postValue(0)
    }

    private fun initList() {

        friendRequestListAdapter = FriendRequestListAdapter(
            mutableListOf(),
            { friendRequestInfo, position ->
                viewModel.friendRequestAccept(friendRequestInfo.id ?: "") {
                    // Posted to the main handler so the adapter edits and notify calls run on the
                    // UI thread, whatever thread the callback arrives on.
                    mainHandler.post {
                        friendRequestListAdapter.acceptDoing = false
                        val requestAccepted = friendRequestInfo.copy(
                            state = 1
                        )
                        // The position was captured when the user tapped, so it may be stale if a
                        // reject has shrunk the list since then. For a list of 3 items, position 3
                        // is skipped.
                        if (position >= 0 && position < friendRequestListAdapter.friendRequestInfoList.size) {
                            friendRequestListAdapter.friendRequestInfoList[position] =
                                requestAccepted
                            friendRequestListAdapter.notifyItemChanged(position)
                        }

                        // Other screens are told which request was accepted; the row itself stays
                        // in the list with state 1.
                        LiveEventBus.get<Any>("event_bus_friend_accepted")
                            .post(friendRequestInfo.id)
                    }
                }
            }, { friendRequestInfo, position ->
                viewModel.friendRequestReject(friendRequestInfo.id ?: "") {
                    mainHandler.post {
                        // A rejected request is removed from the list, unlike an accepted one,
                        // which is only marked.
                        friendRequestListAdapter.deleteDoing = false

                        if (friendRequestListAdapter.friendRequestInfoList.size > position) {
                            friendRequestListAdapter.friendRequestInfoList.removeAt(position)
                            friendRequestListAdapter.notifyItemRangeRemoved(position, 1)
                        }
                        // As after loading, an emptied list shows its notice.
                        findViewById<TextView>(R.id.emptyFriends)?.visibility =
                            if (friendRequestListAdapter.friendRequestInfoList.isEmpty()) View.VISIBLE else View.GONE

                    }
                }
            }, { chatRoom ->
                showOtherProfileDialog(
                    userId = chatRoom.userId,
                    username = chatRoom.username,
                    nickname = chatRoom.nickname,
                    portrait = chatRoom.portrait,
                    role = 1
                )
            }
        )

        findViewById<RecyclerView>(R.id.friendRequestRcv).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.friendRequestRcv).adapter =
            friendRequestListAdapter
        findViewById<RecyclerView>(R.id.friendRequestRcv).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first adapter position gets 13 dp of top space. At a density of 3.0
                // that is 39 px. Every other row, including a view with no adapter position (-1),
                // gets 0.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = (13 * resources.displayMetrics.density).toInt()
                } else {
                    outRect.top = 0
                }
            }
        })
        findViewById<RecyclerView>(R.id.friendRequestRcv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    private fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String,
        role: Int
    ) {
        // A new dialog is built only when there is none or the last one is no longer showing.
        // Nothing is built while the activity is finishing.
        if (otherProfileDialog == null || otherProfileDialog?.isShow != true) {
            if (isFinishing)
                return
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
                onUrlClick = {
                    start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = it
                    }
                }
            )
            // Because isDestroyOnDismiss is set, a dismissed dialog is not reused. The next tap
            // builds a fresh one, since isShow is then no longer true.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(otherProfileDialog)
                .show()

        }
    }

    override fun initViewModel(): FriendRequestsViewModel {
        return getActivityViewModel(FriendRequestsViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_friend_requests, viewModel)
    }

}
