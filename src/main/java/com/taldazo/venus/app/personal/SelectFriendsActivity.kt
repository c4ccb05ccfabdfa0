/*
 * Lets the user pick friends to add to a new group conversation with themselves and the current
 * recipient. The activity owns the selectedIds list, seeds it with both of those ids and hands it
 * to SelectFriendsAdapter, whose select and unselect callbacks change it and refresh the done
 * button. FriendsViewModel loads the friend list in pages into the adapter. Tapping done sends
 * every selected id to createGroup, and the new group's id is posted on the event bus so the
 * conversation can be opened.
 */
package com.taldazo.venus.app.personal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivitySelectFriendsBinding
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import org.json.JSONArray
import splitties.activities.start
import splitties.intents.start
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrNull
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec

class SelectFriendsActivity: BaseActivity<FriendsViewModel, ActivitySelectFriendsBinding>() {

    private lateinit var selectFriendsAdapter: SelectFriendsAdapter
    /**
     * Holds user ids in the order they were added; the first two entries are always the
     * preselected ones from initList.
     */
    private val selectedIds = ArrayList<String>()
    /**
     * Kept so that showOtherProfileDialog can check whether a profile popup is already showing
     * before it opens another.
     */
    private var otherProfileDialog: OtherProfileDialog? = null

    override fun initData(savedInstanceState: Bundle?) {

        BarUtils.setStatusBarLightMode(this, false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.title = ""

        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        initList()

        viewModel.friendList.observe(this) {
            // The diff is computed before the adapter's list is replaced, because the comparator
            // needs the previous contents.
            val diffResult = DiffUtil.calculateDiff(FriendsActivity.FriendComparator(it, selectFriendsAdapter.friendInfoList))
            selectFriendsAdapter.friendInfoList = it
            diffResult.dispatchUpdatesTo(selectFriendsAdapter)
            selectFriendsAdapter.notifyDataSetChanged()
            // The loading overlay is hidden only once a page of friends has arrived.
            findViewById<FrameLayout>(R.id.loadingAnimContainer).visibility = View.GONE
        }

        viewModel.createResultData.observe(this) {
            // Posts the created group's id with a null second value; whatever listens on this
            // event key opens the conversation.
            LiveEventBus.get<Any>("event_posh_message")
                .post(OpenConversationOrLiveData(it.id, null))
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        findViewById<TextView>(R.id.done).setOnClickListener {
            // Serialises all selected ids, including the two preselected ones, into a JSON array
            // string for the request.
            val participant = JSONArray()
            selectedIds.forEach {
                participant.put(it)
            }
            viewModel.createGroup(SessionPreferences.nickName + "‘s group",
                null,
                1,
                participant.toString()) { isLoading ->
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility =  if (isLoading) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.done).isEnabled = !isLoading
            }
        }
    }

    fun initList() {
        // Own id and the current recipient are always preselected, hence the "- 2" in the counter
        selectedIds.add(SessionPreferences.id)
        selectedIds.add(RecentConversation.conversationsEntity.recipientId)
        // The adapter gets the same selectedIds instance that its callbacks change, so it can show
        // the two preselected rows as checked.
        selectFriendsAdapter = SelectFriendsAdapter(emptyList<FriendInfo>(), selectedIds, { friendInfo ->
            showOtherProfileDialog(friendInfo.userId, friendInfo.username, friendInfo.nickname, friendInfo.portrait)
        }, { friendInfo ->
            selectedIds.add(friendInfo.userId)
            // Example: choosing one friend makes the size 3, so "(1)" is added to the label and
            // the button is enabled; with only the two preselected ids there is no suffix.
            findViewById<TextView>(R.id.done).text = getString(R.string.fb_done) + if (selectedIds.size - 2 > 0) "(${selectedIds.size - 2})" else ""
            findViewById<TextView>(R.id.done).isEnabled = selectedIds.size >= 3
        }) { friendInfo ->
            selectedIds.remove(friendInfo.userId)
            findViewById<TextView>(R.id.done).text = getString(R.string.fb_done) + if (selectedIds.size - 2 > 0) "(${selectedIds.size - 2})" else ""
            findViewById<TextView>(R.id.done).isEnabled = selectedIds.size >= 3
        }
        findViewById<RecyclerView>(R.id.friendRecyclerView).layoutManager =  LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.friendRecyclerView).adapter = selectFriendsAdapter
        // Scrolling near the end asks for the next page with false, while onStart reloads with
        // true.
        findViewById<RecyclerView>(R.id.friendRecyclerView).onLinearTaldazoLoadMore {
            viewModel.getFriendList(false)
        }
    }

    /**
     * Lets callers start this activity with typed extras through splitties, for example
     * start(SelectFriendsActivity) { _, extras -> extras.userId = ... }.
     */
    companion object: ActivityIntentSpec<SelectFriendsActivity, FriendsExtraSpec> by activitySpec<SelectFriendsActivity, FriendsExtraSpec>(FriendsExtraSpec)

    object FriendsExtraSpec: BundleSpec() {
        var userId by bundle<String>()
        var nickname by bundleOrNull<String>()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the list is requested again each time the activity comes back
        // to the foreground.
        viewModel.getFriendList(true)
    }

    private fun showOtherProfileDialog(userId: String, username: String, nickname: String, portrait: String) {
        // Opens a new dialog only when none is showing and the activity is not finishing; a new
        // instance is built each time because isDestroyOnDismiss destroys the popup when it is
        // dismissed.
        if (otherProfileDialog?.isShow != true) {
            if (!isFinishing) {
                otherProfileDialog = OtherProfileDialog(this, userId, username, nickname, portrait, 1, 1, null, false, false, false, false, 1, null, onUrlClick = {
                    start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = it
                    }
                })
                val popupView = XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .asCustom(otherProfileDialog)
                popupView.show()
            }
        }
    }

    /**
     * The view model is scoped to this activity, so it survives configuration changes along with
     * its LiveData.
     */
    override fun initViewModel() = getActivityViewModel(FriendsViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_select_friends, viewModel)
    }
}
