package com.taldazo.venus.app.main

import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.main.conversationtag.ConversationFilterPopup
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.XLogManager
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var loadingState: Int = 0
    private var loadingTimeOut = 120
    private var conversationListMode: Int = 0
    private var currentConversationTagId: String? = null
    private var currentConversationTagData: ConversationTagData? = null

    fun setTitleContent(titleContent: String, conversationType: Int){
        // Conversation type 1 gets an "@ " prefix on its title.
        val title = if (conversationType == 1) "@ $titleContent" else titleContent
        findViewById<TextView>(R.id.conversationName).text = title
    }

    fun setConversationIcon(type: Int,vUserId:String? = null, official: Int = 0) {
        val officialUserIds =
            VenusApp.appInstance.appInitData.value
                ?.appFeature?.vUserIDs
                ?: emptyList()
        // For type 1 the icon needs a non-empty vUserId that appears in the app feature list.
        // Passing official == 1 shows it regardless.
        val showOfficialIcon =
            (type == 1 && vUserId.isNeitherNullNorEmpty() && officialUserIds.contains(vUserId)) || official == 1
        val conversationName = findViewById<TextView>(R.id.conversationName)
        // The official icon goes on the end side of the text. That is the right drawable in LTR
        // layouts and the left drawable otherwise.
        conversationName.setCompoundDrawablesWithIntrinsicBounds(
            if(conversationName.layoutDirection == View.LAYOUT_DIRECTION_LTR)0 else if(showOfficialIcon) R.drawable.icon_taldazo_official_16 else 0,
            0,
            if(conversationName.layoutDirection == View.LAYOUT_DIRECTION_LTR)if(showOfficialIcon) R.drawable.icon_taldazo_official_16 else 0 else 0,
            0
        )
    }

    /**
     * Counts from 1000 up are truncated, not rounded, to one decimal place. For example, 12345
     * shows "(12.3k)" and 1999 shows "(1.9k)". Negative counts fall into the same branch: -5 shows
     * "(0.0k)".
     */
    fun setMemberCount(memberCount: Int) {
        findViewById<TextView>(R.id.memberCount).text = when {
            memberCount == 0 -> {
                ""
            }
            memberCount in 1..999 -> {
                "($memberCount)"
            }
            else -> {
                val count = memberCount / 1000
                val countTd = memberCount / 100 % 10
                "($count.${countTd}k)"
            }
        }
    }

    fun conversationUI(isShow: Boolean) {
        updateConversationDetailUI(isShow);
        findViewById<ImageView>(R.id.rankListBtn).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun updateConversationDetailUI(isShow: Boolean){
        findViewById<ImageView>(R.id.conversationDetail).visibility = if (isShow) View.VISIBLE else View.GONE
        // While the detail button is hidden, the end drawer is locked closed so it cannot be
        // swiped open.
        if (isShow) findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(LOCK_MODE_UNLOCKED, GravityCompat.END) else findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
            LOCK_MODE_LOCKED_CLOSED, GravityCompat.END
        )
    }

    fun setOnlineIcon(isOnline: Boolean) {
        findViewById<AppCompatImageView>(R.id.onlineIcon).visibility = if (isOnline) View.VISIBLE else View.GONE
    }
    fun setRankList(disableRankList: Boolean) {
        findViewById<ImageView>(R.id.rankListBtn).visibility = if (!disableRankList) View.VISIBLE else View.GONE
    }

    /**
     * The popup is destroyed on dismiss, so each show rebuilds it from the current tag list.
     * Deleting a tag falls back to mode 0 with no tag.
     */
    private fun showConversationTagListPopup(view:View) {
        val popupView = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .atView(view)
            .asCustom(
            ConversationFilterPopup(
                context = this,
                tagList = getViewModel().conversationTagLiveData.value?.tagList?: emptyList(),
                selectTagId = currentConversationTagId,
                onTagSelected = { id, type ->
                    XLogManager.conversationFilter(screenName ?: "", type)
                    selectConversationList(tagId = id, listMode = type)
                },
                onCustomTagSelected = { listData ->
                    XLogManager.filterCustomTag(screenName ?: "", listData.name)
                    selectConversationList(tagId = listData.tagId, listMode = 5, tagData = listData)
                },
                onDeleteTag = {
                    selectConversationList(tagId = null, listMode = 0)
                }
            )
        )
        popupView.show()
    }

    /**
     * Mode 2 highlights the chat button, mode 1 the group button, and modes 3 to 7 the filter
     * button. Mode 5 is the custom-tag mode, and only it passes tagData. Every other call clears
     * the stored tag data back to null.
     */
    private fun selectConversationList(tagId: String?, listMode: Int, tagData:ConversationTagData?=null) {
        currentConversationTagId = tagId
        conversationListMode = listMode
        currentConversationTagData = tagData
        findViewById<ImageView>(R.id.btnSelectChat).setImageResource(
            if (listMode == 2) R.drawable.ic_conversation_chat_selected else R.drawable.ic_conversation_chat_unselect
        )
        findViewById<ImageView>(R.id.btnSelectGroup).setImageResource(
            if (listMode == 1) R.drawable.ic_conversation_group_selected else R.drawable.ic_conversation_group_unselect
        )
        findViewById<ImageView>(R.id.btnConversationFilter).setImageResource(
            if (otherConversationFilter.contains(listMode))R.drawable.btn_conversation_list_filter_select else R.drawable.btn_conversation_list_filter
        )
        getAllConversations()
    }

    private fun initNetworkListener(){
        // registerDefaultNetworkCallback needs API 24. Below that, no callback is registered and
        // both fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback = InitNetworkCallback()
            connectivityManager?.registerDefaultNetworkCallback(networkCallback as ConnectivityManager.NetworkCallback)
        }
    }

    /**
     *loading逻辑
     */
    private var loadingJob: Job? = null
    /**
     * The codes are 6 for no network, 1 for connecting, 2 for connect failed, 3 for loading, 4 for
     * loaded and 5 for load failed. Any other code changes no UI, but it is still stored in
     * loadingState.
     */
    private fun handleSocketConnectState(state: Int){
        when(state){
            6->{
                noNetwork()
            }
            1->{
                connecting()
            }
            2->{
                connectFailed()
            }
            3->{
                startLoading()
            }
            4->{
                shopLoading()
            }
            5->{
                loadFailed()
            }
        }
        loadingState = state
    }

    fun startLoading(){
        findViewById<TextView>(R.id.loadingText).text = getString(R.string.fb_message_loading_title)
        findViewById<TextView>(R.id.leftMenuLoadingText).text = getString(R.string.fb_message_loading_title)
        startLoadingJob { loadFailed() }
    }

    private fun loadFailed(){
        stopLoadingJob()
        // When offline, both load failure and no-network use the same text. Offline triggers a
        // socket reconnect; online triggers an unread pull instead.
        var failStateTip = if(NetworkUtils.isConnected(this@MainActivity)) R.string.fb_message_load_failed_title else R.string.fb_loading_no_network
        findViewById<TextView>(R.id.loadingText).setText(failStateTip)
        findViewById<TextView>(R.id.leftMenuLoadingText).setText(failStateTip)
        if(!NetworkUtils.isConnected(this@MainActivity)){
            VenusSocketIO.startReconnectJob()
        } else {
            VenusSocketIO.startPullUnreadJob()
        }
    }

    private fun shopLoading(){
        // The loading animation is stopped before the banners are hidden, so no later frame can
        // update them.
        stopLoadingJob()
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.GONE
        getViewModel().loadingUIStateLD.postValue(false)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.GONE
    }

    private fun noNetwork(){
        stopLoadingJob()
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.VISIBLE
        getViewModel().loadingUIStateLD.postValue(true)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loadingText).text = getString(R.string.fb_loading_no_network)
        findViewById<TextView>(R.id.leftMenuLoadingText).text = getString(R.string.fb_loading_no_network)
        VenusSocketIO.startReconnectJob()
    }

    private fun connecting(){
        findViewById<TextView>(R.id.loadingText).text = getString(R.string.fb_loading_connecting)
        findViewById<TextView>(R.id.leftMenuLoadingText).text = getString(R.string.fb_loading_connecting)
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.VISIBLE
        getViewModel().loadingUIStateLD.postValue(true)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.VISIBLE
        startLoadingJob { connectFailed() }
    }
    private fun connectFailed(){
        stopLoadingJob()
        val failState = if(NetworkUtils.isConnected(this@MainActivity)) R.string.fb_ios_message_connect_failed_title else R.string.fb_loading_no_network
        findViewById<TextView>(R.id.loadingText).setText(failState)
        findViewById<TextView>(R.id.leftMenuLoadingText).setText(failState)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.VISIBLE
        VenusSocketIO.startReconnectJob()
    }

    /**
     * Each tick is 350 ms, and the job stops once loadingTimeOut drops below zero. From the reset
     * value of 120 that is 121 frames, about 42 seconds. The dots cycle through "", ".", "..",
     * "..." and back to "". The callback is handed to every frame update.
     */
    private fun startLoadingJob(cb: () -> Unit){
        // This cancels any earlier animation and resets loadingTimeOut to 120, so each new state
        // gets a full timeout budget.
        stopLoadingJob()
        var dotContent = ""
        loadingJob = lifecycleScope.launch(Dispatchers.IO) {
            if(!this.isActive || loadingTimeOut<0) return@launch
            delay(350L)
            while (true){
                loadingTimeOut -= 1
                dotContent = if (dotContent.length>=3) "" else "$dotContent."
                // The loop runs on the IO dispatcher, so view updates must switch to the main
                // thread.
                withContext(Dispatchers.Main){
                    updateLoadingFrame(dotContent,cb)
                }
                if(!this@launch.isActive || loadingTimeOut<0) return@launch
                delay(350L)
            }
        }
    }

    private fun stopLoadingJob(){
        findViewById<TextView>(R.id.leftMenuLoadingDot).text = ""
        findViewById<TextView>(R.id.loadingDot).text = ""
        // The counter is shared by every loading job. It only starts fresh because each new job
        // calls this first.
        loadingTimeOut = 120
        loadingJob?.cancel()
    }

    companion object {
        private val otherConversationFilter = listOf(3, 4, 5, 6, 7)
    }
}
