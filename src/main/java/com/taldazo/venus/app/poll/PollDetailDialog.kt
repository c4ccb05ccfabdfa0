/*
 * Shows a poll as a bottom popup with its question, creator, countdown, and each option's vote
 * ratio and voter avatars; non-owners can vote and owners can delete. Poll data comes from the
 * constructor, from a fetch through the view model, and from poll events on the event bus, and all
 * three paths replace the mutable pollData and push it into PollVoteDetailAdapter. A vote is first
 * applied to the adapter locally and then sent through the view model: success adopts the returned
 * poll and tells the caller, failure restores the previous choice. A coroutine ticks once a second
 * to show the remaining time and sets isExpiration, which the adapter reads to refuse late votes.
 * initList must run before initView, and dismissal cancels the timer.
 */
package com.taldazo.venus.app.poll

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.databinding.ItemPollVoteDetailBinding
import com.taldazo.venus.model.OptionVoteRatioData
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.event.PollGroupEvent
import com.taldazo.venus.model.event.PollLiveEvent
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.android.synthetic.main.dialog_poll_detail.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.alertdialog.appcompat.titleResource
import splitties.resources.color
import timber.log.Timber

class PollDetailDialog(
    context: Context,
    val liveId: String?,
    val pollId: String,
    val isOwner: Boolean,
    val from: Int,
    val isCompleted: Boolean,
    var pollData: PollData,
    var onUpdatePollData: (PollData?) -> Unit,
    var onShowVoteUserList: (OptionVoteRatioData, Int, Int) -> Unit,
    val onDismissed: (() -> Unit)? = null
) : VenusBottomPopup<PollDetailViewModel>(context) {

    companion object {
        const val FROM_GROUP = 1
        const val FROM_LIVE = 2
    }

    /**
     * Created in initList; every later refresh reassigns its list, totals and current option and
     * then calls notifyDataSetChanged.
     */
    private lateinit var pollVoteDetailAdapter: PollVoteDetailAdapter

    /**
     * The running countdown coroutine; startTimeJob cancels any previous one before launching, so
     * at most one job updates the views.
     */
    private var timeJob: Job? = null

    /**
     * Set to true on the main thread once the countdown passes expiry or the poll is completed;
     * the adapter reads it through getExpiration.
     */
    private var isExpiration: Boolean = false

    override fun initData() {
        // initList must come first because initView writes into the lateinit adapter it creates.
        initList()
        initView()
        // The first render uses the pollData passed in, and this fetch replaces it through the
        // pollDataLD observer below.
        viewModel.getPollData(pollId)

        btnOK.setOnClickListener { dismiss() }
        btnDelete.setOnClickListener { showDeleteDialog() }
        // The empty listener makes the loading overlay clickable, so touches on it are consumed
        // and do not reach the vote rows or buttons underneath.
        loadingAnimContainer.setOnClickListener { }

        // A full re-render, including the creator, the current user's option and a restarted
        // timer; the caller is only told about fresh data while the poll is not completed.
        viewModel.pollDataLD.observe(this, {
            pollData = it
            initView()

            if (!isCompleted) {
                onUpdatePollData.invoke(it)
            }
        })

        // The error is a pair of a code and a message; the message is always shown, and only code
        // 6079 also closes the dialog.
        viewModel.errorInfo.observe(this, {
            commonToast(it.second)
            if (it.first == 6079) {
                dismiss()
            }
        })

        // Only a dialog opened with a non-empty liveId closes when the shared in-live flag turns
        // false.
        sharedViewModel.isInLive().observe(this, {
            if (!it && liveId.isNeitherNullNorEmpty()) {
                dismiss()
            }
        })

        // Live events are filtered by liveId here, while group events pass straight through; both
        // are filtered by pollId in updatePollDataBySocket.
        LiveEventBus.get<Any>("event_bus_live").observe(this, { message ->
            if (message is PollLiveEvent) {
                if (message.liveId != liveId) {
                    return@observe
                }

                updatePollDataBySocket(message.pollData)

            } else if (message is PollGroupEvent) {
                updatePollDataBySocket(message.pollData)
            }
        })
    }

    /**
     * Rebuilds every view from pollData and restarts the countdown for its expirationTS.
     */
    private fun initView() {
        findViewById<TextView>(R.id.pollQuestionTV).text = pollData.question
        voteCountTV.text = totalVoteString(pollData.totalVoteCount)
        btnDelete.visibility = if (isOwner) View.VISIBLE else View.GONE
        startTimeJob(pollData.expirationTS)

        Glide.with(this)
            .load(pollData.creator.portrait)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.ic_default_avatar)
            .into(findViewById<RoundImageView>(R.id.avatar))
        findViewById<TextView>(R.id.nicknameTV).text = pollData.creator.nickname

        pollVoteDetailAdapter.currentUserOption = pollData.currentUserOption
        pollVoteDetailAdapter.totalVoteCount = pollData.totalVoteCount
        pollVoteDetailAdapter.list = pollData.optionVoteRatio
        pollVoteDetailAdapter.notifyDataSetChanged()
    }

    /**
     * Any change in polling interface data
     */
    private fun updatePollDataBySocket(pollData: PollData?) {
        // Let the place where the current voting options are not emptied again
        if (pollData != null
            && pollData.currentUserOption == "-1"
        ) {
            pollData.currentUserOption = this.pollData.currentUserOption
        }

        if (pollData == null || pollData.pollId != this.pollId) {
            return
        }

        this.pollData = pollData
        voteCountTV.text = totalVoteString(this.pollData.totalVoteCount)

        refreshVoteDetailAdapter()
    }

    private fun getExpiration() = isExpiration

    /**
     * Counts above 1 go through VenusNumberFormatter with the plural string; 0 and 1 use the raw
     * number with the singular string, so 0 gives "0" followed by the singular label.
     */
    private fun totalVoteString(totalVoteCount: Int) =
        if (totalVoteCount > 1) "${VenusNumberFormatter.format(totalVoteCount.toLong())} ${
            context.getString(
                R.string.fb_poll_votes
            )
        }" else "$totalVoteCount ${context.getString(R.string.fb_poll_vote)}"

    /**
     * The positive button only exists after the dialog is shown, so its red text color is applied
     * in the show listener. Confirming calls deletePoll, which toggles the loading overlay and
     * calls deletedPoll on success.
     */
    private fun showDeleteDialog() {
        context?.let {
            AlertDialog.Builder(it).apply {
                titleResource = R.string.fb_poll_remove_confirm
                setPositiveButton(
                    R.string.fb_remove
                ) { _, _ ->
                    viewModel.deletePoll(pollId, { deletedPoll() },
                        { isBtnLoading(it) })
                }
                setNegativeButton(android.R.string.cancel) { _, _ -> }
            }.create()
                .apply { setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE)?.let { button -> button.setTextColor(button.color(R.color.text_red)) } } }
                .show()
        }
    }

    /**
     * Passing null to onUpdatePollData is how the caller learns that the poll was removed, before
     * the popup closes.
     */
    private fun deletedPoll() {
        onUpdatePollData.invoke(null)
        dismiss()
    }

    private fun isBtnLoading(loading: Boolean) {
        loadingAnimContainer?.isVisible = loading
    }

    //region list
    private fun initList() {
        // The adapter starts empty, with no option, a total of 0 and an empty list; initView fills
        // it right after.
        pollVoteDetailAdapter = PollVoteDetailAdapter(
            null,
            0,
            isOwner,
            listOf(),
            { getExpiration() },
            { optionId ->
                viewModel.voteOption(
                    RecentConversation.conversationsEntity.conversationId,
                    liveId,
                    pollId,
                    optionId,
                    {
                        // voteSuccess ignores a null result, so the local state stays as it is.
                        voteSuccess(it)
                    },
                    {_,_ ->
                        pollVoteDetailAdapter.currentUserOption = pollData.currentUserOption
                        refreshVoteDetailAdapter()
                    },
                    {isBtnLoading(it)}
                )
            },
            { option, index ->
                onShowVoteUserList.invoke(option, index, container.height)
            }
        )

        voteRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        voteRecyclerView.adapter = pollVoteDetailAdapter
    }

    /**
     * refreshVoteDetailAdapter copies pollData.totalVoteCount into the adapter, so the label
     * written last shows the server's total.
     */
    private fun voteSuccess(pollData: PollData?) {
        if (pollData == null) {
            return
        }

        this.pollData = pollData
        refreshVoteDetailAdapter()
        onUpdatePollData.invoke(pollData)
        voteCountTV.text = totalVoteString(pollVoteDetailAdapter.totalVoteCount)
    }

    /**
     * Leaves currentUserOption untouched; callers that need the selection reset set it themselves.
     */
    private fun refreshVoteDetailAdapter() {
        pollVoteDetailAdapter.list = pollData.optionVoteRatio
        pollVoteDetailAdapter.totalVoteCount = pollData.totalVoteCount
        pollVoteDetailAdapter.notifyDataSetChanged()
    }

    /**
     * Renders one row per option and handles clicks. A non-owner's vote is applied to list and
     * totalVoteCount immediately, and the dialog then confirms or reverts it.
     */
    class PollVoteDetailAdapter(
        var currentUserOption: String?,
        var totalVoteCount: Int,
        var isOwner: Boolean,
        var list: List<OptionVoteRatioData>,
        val getExpiration: () -> Boolean,
        val onSelectedOption: (String) -> Unit,
        val gotoVoteOptionUserList: (OptionVoteRatioData, Int) -> Unit
    ) :
        RecyclerView.Adapter<PollVoteDetailViewHolder>() {

        /**
         * Maps each optionId to the last ratio drawn, so the next bind animates from there;
         * options not seen before start from 0.
         */
        private val oldRatioMap = mutableMapOf<String, Int>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PollVoteDetailViewHolder =
            PollVoteDetailViewHolder(
                DataBindingUtil.inflate(
                    parent.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater, R.layout.item_poll_vote_detail, parent, false
                )
            )

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: PollVoteDetailViewHolder, position: Int) {
            val itemData = list[position]

            // Each row is prefixed by Utils.numberToLetter of its position.
            holder.binding.optionContentTV.text =
                "${Utils.numberToLetter(position)}. ${itemData.optionContent}"
            holder.binding.voteRatioTV.text = "${itemData.ratio}%"

            // highlight the option the current user voted for
            if (currentUserOption != null
                && currentUserOption == itemData.optionId
            ) {
                holder.binding.progressView.setProgressColor(Color.parseColor("#33ffcc33"))
                holder.binding.container.setBackgroundResource(R.drawable.layer_poll_option_selected)
            } else {
                holder.binding.progressView.setProgressColor(Color.parseColor("#374055"))
                holder.binding.container.setBackgroundResource(R.drawable.layer_poll_option_unselect)
            }

            // animate progress from the previously shown ratio
            val oldRatio = oldRatioMap[itemData.optionId] ?: 0
            // The progress first jumps to the previously shown value and then animates over 400 ms
            // to the new one, both scaled by 5. For example, a ratio going from 20 to 35 jumps to
            // 100 and animates to 175.
            holder.binding.progressView.setProgress(oldRatio * 5)
            holder.binding.progressView.setProgress(itemData.ratio * 5, 400L)
            oldRatioMap[itemData.optionId] = itemData.ratio

            // first three user
            val voteUserList = itemData.voteUserList
            // Shows at most the first three voters' portraits; any further voters are ignored, and
            // a null or empty list hides all three.
            if (voteUserList != null) {
                if (voteUserList.count() >= 3) {
                    holder.binding.firstAvatar.glideLoadImage(voteUserList[0].portrait)
                    holder.binding.secondAvatar.glideLoadImage(voteUserList[1].portrait)
                    holder.binding.thirdAvatar.glideLoadImage(voteUserList[2].portrait)

                    holder.binding.firstAvatar.visibility = View.VISIBLE
                    holder.binding.secondAvatar.visibility = View.VISIBLE
                    holder.binding.thirdAvatar.visibility = View.VISIBLE

                } else if (voteUserList.count() == 2) {
                    holder.binding.firstAvatar.glideLoadImage(voteUserList[0].portrait)
                    holder.binding.secondAvatar.glideLoadImage(voteUserList[1].portrait)

                    holder.binding.firstAvatar.visibility = View.VISIBLE
                    holder.binding.secondAvatar.visibility = View.VISIBLE
                    holder.binding.thirdAvatar.visibility = View.GONE

                } else if (voteUserList.count() == 1) {
                    holder.binding.firstAvatar.glideLoadImage(voteUserList[0].portrait)

                    holder.binding.firstAvatar.visibility = View.VISIBLE
                    holder.binding.secondAvatar.visibility = View.GONE
                    holder.binding.thirdAvatar.visibility = View.GONE

                } else {
                    holder.binding.firstAvatar.visibility = View.GONE
                    holder.binding.secondAvatar.visibility = View.GONE
                    holder.binding.thirdAvatar.visibility = View.GONE
                }
            } else {
                holder.binding.firstAvatar.visibility = View.GONE
                holder.binding.secondAvatar.visibility = View.GONE
                holder.binding.thirdAvatar.visibility = View.GONE
            }

            // click event
            holder.binding.voteUserDataView.setOnClickListener {
                gotoVoteOptionUserList(itemData, position)
            }

            // Owners cannot vote, and tapping the option already chosen does nothing. After expiry
            // a toast is shown instead, and voteOption runs before onSelectedOption so the row
            // updates before the request goes out.
            holder.itemView.debounceClick {
                if (!isOwner) {
                    if (currentUserOption != itemData.optionId) {
                        if (getExpiration()) {
                            commonToast(R.string.fb_poll_vote_ended)
                            return@debounceClick
                        }

                        voteOption(itemData, position)
                        onSelectedOption(itemData.optionId)
                    }
                }
            }
        }

        /**
         * Moves the user's vote locally. A first vote, when currentUserOption is null or empty,
         * raises the total by one before the ratios are recomputed. The previous option gets
         * removeMe and the target gets addMe, both with the new total.
         */
        private fun voteOption(itemData: OptionVoteRatioData, position: Int) {
            // If no previous option matches, this stays 0, so row 0 is redrawn along with the
            // tapped row.
            var oldSelectPosition = 0
            var targetSelectData = itemData

            if (currentUserOption.isNullOrEmpty()) {
                totalVoteCount++
            }

            val newList = arrayListOf<OptionVoteRatioData>()
            // The iteration runs over a copy and builds a new list, because list is reassigned
            // afterwards.
            list.toList().forEachIndexed { index, data ->
                var newData = data
                val optionId = data.optionId
                if (optionId == currentUserOption) {
                    oldSelectPosition = index
                    newData = newData.removeMe(totalVoteCount)
                } else if (optionId == targetSelectData.optionId) {
                    newData = newData.addMe(totalVoteCount)
                }
                newList.add(newData)
            }

            currentUserOption = targetSelectData.optionId
            list = newList
            notifyItemChanged(position)
            notifyItemChanged(oldSelectPosition)
        }

        private fun ImageView.glideLoadImage(url: String?) {
            Glide.with(context)
                .load(url)
                .placeholder(com.taldazo.venus.R.drawable.ic_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(this)
        }
    }

    class PollVoteDetailViewHolder(val binding: ItemPollVoteDetailBinding) :
        RecyclerView.ViewHolder(binding.root)
    //endregion

    private fun buildPollTimeText(duration: Long): String {
        val hour = duration / 60 / 60
        val rest = duration % 3600
        val minute = rest / 60
        val seconds = rest % 60
        return "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}:${if (seconds < 10) "0$seconds" else seconds}"
    }

    /**
     * Loops about once a second on the IO dispatcher and does all view work inside
     * withContext(Main).
     */
    private fun startTimeJob(expirationTS: Long) {
        timeJob?.cancel()
        timeJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // The current time in seconds, shifted by the app's timeDiscrepancy in
                // milliseconds, which is compared with expirationTS in seconds.
                val now =
                    (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
                // A completed poll ends the loop on its first pass, whatever the time.
                if (now > expirationTS || isCompleted) {
                    withContext(Dispatchers.Main) {
                        isExpiration = true
                        findViewById<TextView>(R.id.expirationTV).setText(R.string.fb_result)
                        findViewById<TextView>(R.id.btnOK).isVisible = true
                    }
                    // This clears the reference before returning, so a later startTimeJob has
                    // nothing to cancel.
                    timeJob?.cancel()
                    timeJob = null
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    // For example, an expirationTS of 1000 with now at 990 gives 10, which shows
                    // as "00:00:10".
                    val duration = expirationTS - now
                    Timber.d("duration:$duration")
                    findViewById<TextView>(R.id.expirationTV).text = buildPollTimeText(duration)
                }
                delay(1000)
            }
        }
    }

    override fun initViewModel(): PollDetailViewModel {
        return PollDetailViewModel()
    }

    /**
     * Cancelling the timer stops it from writing to the views after the popup has closed.
     */
    override fun onDismiss() {
        super.onDismiss()
        timeJob?.cancel()
        timeJob = null
        onDismissed?.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_poll_detail
    }
}
