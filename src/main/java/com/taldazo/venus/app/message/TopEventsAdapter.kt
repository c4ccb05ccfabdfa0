/*
 * Shows a conversation's top banners (live broadcast, goal, poll, event, pinned message and send
 * restriction) as one RecyclerView list of MessageTopEventData. Each item's type field is both its
 * view type and its sort key, and items are kept in ascending type order. The insert and update
 * methods put new items after the last item of equal or lower type, then call onScrollToPosition
 * and onUpdateCircleIndicator. Several view holders run one-second coroutine loops against
 * server-adjusted time. When a deadline passes, those loops either rebind the list or report back
 * through the constructor callbacks, and all user actions go out through those callbacks too.
 */
package com.taldazo.venus.app.message

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.databinding.ItemTopEventDisableSendBinding
import com.taldazo.venus.databinding.ItemTopEventEventBinding
import com.taldazo.venus.databinding.ItemTopEventGoalBinding
import com.taldazo.venus.databinding.ItemTopEventLiveWatchBinding
import com.taldazo.venus.databinding.ItemTopEventPinMessageBinding
import com.taldazo.venus.databinding.ItemTopEventPollBinding
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.DisableSendInfo
import com.taldazo.venus.model.EventData
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.LiveWithUserData
import com.taldazo.venus.model.MessageTopEventData
import com.taldazo.venus.model.PinMessageInfo
import com.taldazo.venus.model.PollData
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.TimeUtils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.dip
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.resources.color
import splitties.views.onLongClick
import timber.log.Timber
import java.util.Calendar

/**
 * Adapter for the top event banners.
 */
class TopEventsAdapter(
    val activity: Activity,
    var list: MutableList<MessageTopEventData>,
    var isOwner: Boolean,
    val onUpdateCircleIndicator: () -> Unit,
    val onCloseDisableSend: (Boolean, CompoundButton) -> Unit,
    val onDisableSendCountdownFinish: (MessageTopEventData) -> Unit,
    val onEventClick: (EventData) -> Unit,
    val onInterestClick: (Int, EventData) -> Unit,
    val onWatchClick: (LiveWithUserData) -> Unit,
    val onPollClick: (PollData) -> Unit,
    val onPinMessageClick: (PinMessageInfo?, String?) -> Unit,
    val onPinMessageLongClick: () -> Unit,
    val onGoalContributeClick: (GoalData?) -> Unit,
    val onScrollToPosition: (Int) -> Unit,
    val onTopBannerScroll: (enable: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are returned from getItemViewType and pick the holder in onCreateViewHolder.
     * Because they are compared with <= when inserting, they also set the top-to-bottom order:
     * live first and the send restriction last.
     */
    companion object {
        const val TOP_EVENT_TYPE_LIVE = 0
        const val TOP_EVENT_TYPE_GOAL = 1
        const val TOP_EVENT_TYPE_POLL = 2
        const val TOP_EVENT_TYPE_EVENT = 3
        const val TOP_EVENT_TYPE_PIN = 4
        const val TOP_EVENT_TYPE_DISABLE = 5
    }

    /**
     * Stateless holder; onBindViewHolder fills it from a LiveWithUserData item.
     */
    class LiveWatchViewHolder(val binding: ItemTopEventLiveWatchBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PinMessageViewHolder(val binding: ItemTopEventPinMessageBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * onDisableFinished is supplied by onCreateViewHolder and runs on the main thread once the
     * restriction's end time has passed.
     */
    class DisableSendViewHolder(
        val binding: ItemTopEventDisableSendBinding, val onDisableFinished: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so that a rebind can cancel the previous countdown before starting a new one;
         * without this, each bind would leave another loop running.
         */
        var disableSendJob: Job? = null

        /**
         * endTimestamp is in seconds, the same unit as the adjusted clock it is compared against.
         */
        fun startDisableSendJob(endTimestamp: Long) {
            disableSendJob?.cancel()
            // Each call creates a fresh CoroutineScope, so the only handle on the loop is
            // disableSendJob.
            disableSendJob = CoroutineScope(Dispatchers.IO).launch {
                // Wait until the send restriction ends, then notify on the main thread
                while (isActive) {
                    // Current time in seconds, with VenusApp.appInstance.timeDiscrepancy
                    // subtracted from the device clock first so that it lines up with
                    // endTimestamp.
                    val now = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
                    // Uses >=, so the callback fires in the same second the restriction ends. The
                    // break makes it fire at most once per started job.
                    if (now >= endTimestamp) {
                        withContext(Dispatchers.Main) {
                            onDisableFinished()
                        }
                        break
                    }
                    delay(1000L)
                }
            }
        }
    }

    class GoalViewHolder(val binding: ItemTopEventGoalBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * onEventTimeOut is invoked on the main thread once the event's switch start time has passed;
     * the adapter uses it to rebind.
     */
    class EventViewHolder(val binding: ItemTopEventEventBinding, val onEventTimeOut: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the running start-time watcher so that startTimeJob can cancel it before replacing
         * it.
         */
        var timeJob: Job? = null

        /**
         * eventTS is in seconds and is multiplied by 1000 for Calendar. The result looks like
         * "<today> at 3:07 PM", "<tomorrow> at ..." or "<month abbreviation> 14 at ...", chosen by
         * TimeUtils.isTargetDay with offsets 0 and 1.
         */
        fun buildEventTimeText(eventTS: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = eventTS * 1000

            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]

            // Calendar.HOUR is the 12-hour field (0–11), so each branch below prints 0 as 12. For
            // example, 00:05 gives HOUR 0, MINUTE 5, AM_PM AM, which prints "12:05 AM".
            val hour = calendar[Calendar.HOUR]
            val minute = calendar[Calendar.MINUTE]
            val amPm = calendar[Calendar.AM_PM]

            return when {
                // Checked before the offset 1 branch; any time matching neither offset falls
                // through to the month and day form.
                TimeUtils.isTargetDay(calendar = calendar, targetDay = 0) -> {
                    val today = binding.root.context.getString(R.string.fb_today)
                    // Minutes are zero-padded and hours are not, so 9:05 in the evening renders as
                    // "9:05 PM".
                    val hourText = if (hour != 0) "$hour" else "12"
                    val minuteText = if (minute < 10) "0$minute" else "$minute"
                    val amPmText = if (amPm != Calendar.AM) "PM" else "AM"
                    "$today at ${hourText}:${minuteText} $amPmText"
                }
                TimeUtils.isTargetDay(calendar = calendar, targetDay = 1) -> {
                    val tomorrow = binding.root.context.getString(R.string.fb_tomorrow)
                    val hourText = if (hour != 0) "$hour" else "12"
                    val minuteText = if (minute < 10) "0$minute" else "$minute"
                    val amPmText = if (amPm != Calendar.AM) "PM" else "AM"
                    "$tomorrow at ${hourText}:${minuteText} $amPmText"
                }
                else -> {
                    // Calendar.MONTH is 0-based, so Constants.monthAbbreviations is indexed from 0 and needs
                    // an entry for each of the 12 months.
                    val monthText = Constants.monthAbbreviations[month]
                    val hourText = if (hour != 0) "$hour" else "12"
                    val minuteText = if (minute < 10) "0$minute" else "$minute"
                    val amPmText = if (amPm != Calendar.AM) "PM" else "AM"
                    "$monthText $day at ${hourText}:${minuteText} $amPmText"
                }
            }
        }

        /**
         * switchStartTS is in seconds. This is started only for owners whose event has not reached
         * its start time yet, so the button can switch to "start" on its own.
         */
        fun startTimeJob(switchStartTS: Long, eventTS: Long) {
            timeJob?.cancel()
            timeJob = CoroutineScope(Dispatchers.IO).launch {
                // Wait until the event can be started, then notify on the main thread
                while (isActive) {
                    val now = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
                    // Strictly greater than, so the callback fires the first tick after
                    // switchStartTS, not at it. This matches the > 0 checks in onBindViewHolder,
                    // so the rebind sees the start state.
                    if (now - switchStartTS > 0) {
                        withContext(Dispatchers.Main) {
                            onEventTimeOut()
                        }
                        break
                    }
                    delay(1000L)
                }
            }
        }
    }

    /**
     * duration is a count of remaining seconds, set by onBindViewHolder before each
     * startPollTimeJob call.
     */
    class PollViewHolder(val binding: ItemTopEventPollBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * Non-null while a countdown loop exists; startPollTimeJob uses it to avoid starting a
         * second loop.
         */
        private var timeJob: Job? = null
        /**
         * Public and mutable on purpose. A rebind overwrites it, and the already running loop
         * picks up the new value on its next tick.
         */
        var duration = 0L

        /**
         * Starts only if no loop exists. Later calls just rely on the new duration being read by
         * the existing loop.
         */
        fun startPollTimeJob() {
            // The loop runs on IO but does every text update and decrement on Main, so binding
            // views are touched only from the UI thread.
            if (timeJob == null) {
                timeJob = CoroutineScope(Dispatchers.IO).launch {
                    while (isActive) {
                        // Shows the value, then decrements it. A duration of 3 displays 00:00:03,
                        // 00:00:02, 00:00:01, 00:00:00 over four ticks before going negative.
                        if (duration >= 0) {
                            withContext(Dispatchers.Main) {
                                binding.expirationTV.text = buildPollTimeText(duration)
                                duration--
                            }
                        } else {
                            // Once duration is below zero the text is pinned at 00:00:00.
                            withContext(Dispatchers.Main) {
                                binding.expirationTV.text = buildPollTimeText(0L)
                            }
                            // Cancelling its own job ends the loop at the next delay. Clearing the
                            // field lets a later bind start a fresh countdown.
                            timeJob?.cancel()
                            timeJob = null
                        }
                        delay(1000L)
                    }
                }
            }
        }


        /**
         * Formats seconds as HH:MM:SS. For example, 3725 gives hour 1, then 125 left, minute 2,
         * then 5 seconds, which prints "01:02:05".
         */
        fun buildPollTimeText(duration: Long): String {
            var curTime = duration
            // Hours are not capped at 24, so 90000 seconds renders as "25:00:00".
            val hour = curTime / 60 / 60

            curTime %= 3600
            val minute = curTime / 60

            curTime %= 60
            val seconds = curTime

            // Each part gets a leading zero only below 10; hours of 100 or more print with all
            // their digits.
            val hourText = if (hour < 10) "0$hour" else hour.toString()
            val minuteText = if (minute < 10) "0$minute" else minute
            val secondsText = if (seconds < 10) "0$seconds" else seconds

            return "$hourText:$minuteText:$secondsText"
        }
    }

    /**
     * Empties the banner list and resets the owner flag. notifyDataSetChanged is needed because
     * item positions are not tracked one by one here.
     */
    fun clearData() {
        list.clear()
        isOwner = false
        notifyDataSetChanged()
    }

    /**
     * Every branch inflates through DataBindingUtil with attachToParent false, as RecyclerView
     * requires. Unknown view types fall back to the pinned-message layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TOP_EVENT_TYPE_LIVE -> LiveWatchViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_live_watch,
                parent,
                false
            )
        )
        TOP_EVENT_TYPE_GOAL -> GoalViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_goal,
                parent,
                false
            )
        )
        TOP_EVENT_TYPE_POLL -> PollViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_poll,
                parent,
                false
            )
        )
        TOP_EVENT_TYPE_EVENT -> EventViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_event,
                parent,
                false
            ), onEventTimeOut = {
                val eventData = list.filter { it.type == TOP_EVENT_TYPE_EVENT }
                if (eventData.isNeitherNullNorEmpty()) {
                    // Any event item present triggers a full rebind, which recomputes every event
                    // button against the current time rather than only the holder whose timer
                    // fired.
                    notifyDataSetChanged()
                }
            }
        )
        TOP_EVENT_TYPE_PIN -> PinMessageViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_pin_message,
                parent,
                false
            )
        )
        // The finish callback reports the first send-restriction item found in list, not the item
        // this holder was bound to.
        TOP_EVENT_TYPE_DISABLE -> DisableSendViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_disable_send,
                parent,
                false
            ),
            onDisableFinished = {
                val disableSendItems = list.filter {
                    it.type == TOP_EVENT_TYPE_DISABLE
                }
                if (disableSendItems.isNeitherNullNorEmpty()) {
                    // Passes the whole MessageTopEventData so that the listener can decide how to
                    // remove or replace the restriction banner.
                    onDisableSendCountdownFinish.invoke(disableSendItems[0])
                }
            }
        )
        else -> PinMessageViewHolder(
            binding = DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_top_event_pin_message,
                parent,
                false
            )
        )
    }

    /**
     * Dispatches on the holder class. Each branch casts list[position].anything to the payload
     * type that matches that holder's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DisableSendViewHolder -> {
                // The variable name aside, this is the full DisableSendInfo; only its endTimestamp
                // field is passed to the countdown.
                val endTimestamp = list[position].anything as DisableSendInfo
                // Only the owner sees the switch; for everyone else it is GONE.
                holder.binding.switchBanned.visibility = VISIBLE.takeIf { isOwner } ?: GONE
                holder.binding.switchBanned.isChecked = true
                holder.startDisableSendJob(endTimestamp.endTimestamp)
                // The isPressed check limits the callback to user toggles. The programmatic
                // isChecked = true above, which could still reach a listener left from an earlier
                // bind, does not call onCloseDisableSend.
                holder.binding.switchBanned.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        onCloseDisableSend(isChecked, buttonView)
                    }
                }
            }
            is GoalViewHolder -> {
                // Progress is currentCoin / targetCoin scaled to the bar's max. For example, 250
                // of 1000 coins with max 100 gives 25.
                val data = list[position].anything as GoalData
                // The tag stores the goal id last shown. Only a different goal jumps the bar
                // straight to its value, so the animated call below only moves updates of the same
                // goal.
                if (holder.binding.imageProgressBar.tag != data.goalId) {
                    holder.binding.imageProgressBar.progress =
                        (data.currentCoin.toFloat() / data.targetCoin * holder.binding.imageProgressBar.max).toInt()
                    holder.binding.imageProgressBar.tag = data.goalId
                }
                // Two-argument setProgress with a 1000 ms duration, animating from the previous
                // value.
                holder.binding.imageProgressBar.setProgress(
                    (data.currentCoin.toFloat() / data.targetCoin * holder.binding.imageProgressBar.max).toInt(),
                    1000L
                )
                holder.binding.titleTV.text = data.description
                holder.binding.goalCoinsTV.text =
                    VenusNumberFormatter.formatThousand(data.currentCoin) + "/" + VenusNumberFormatter.formatThousand(
                        data.targetCoin
                    )
                // Owners get an edit button that opens the goal dialog; other users get a
                // contribute button that goes to onGoalContributeClick.
                holder.binding.btnEdit.setText(
                    if (isOwner) R.string.fb_edit else R.string.fb_chat_goal_contribute
                )
                // The whole banner is the click target, debounced, and the same owner check picks
                // the action.
                holder.itemView.debounceClick {
                    if (isOwner) {
                        showCreateGoalDialog(data)
                    } else {
                        onGoalContributeClick.invoke(data)
                    }
                }
            }
            is EventViewHolder -> {
                // The button has three looks. Non-owners see interest state from isInterest.
                // Owners see "start" once switchStartTS has passed, and before that their own
                // isOwnerInterest.
                val eventData = list[position].anything as EventData
                holder.binding.eventName.text = eventData.name
                holder.binding.eventTime.text = holder.buildEventTimeText(eventData.eventTS)
                // Text, color and background below each repeat the same owner and time test, so
                // the three results always agree for a given bind.
                val startText = if (!isOwner) {
                    if (!eventData.isInterest) R.string.fb_event_interest
                    else R.string.fb_event_interested
                } else {
                    // The same server-adjusted time in seconds as the holders use. A strictly
                    // positive difference means the start time has passed.
                    if (((System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000 - eventData.switchStartTS) > 0) {
                        //start btn
                        R.string.fb_event_start
                    } else {
                        // Before start time the owner's holder arms a watcher whose timeout
                        // rebinds the list, and that rebind flips this branch to "start".
                        holder.startTimeJob(eventData.switchStartTS, eventData.eventTS)
                        if (!eventData.isOwnerInterest) R.string.fb_event_interest
                        else R.string.fb_event_interested
                    }
                }
                val startColor = if (!isOwner) {
                    if (!eventData.isInterest) R.color.default_yellow
                    else R.color.text_gray_color_3
                } else {
                    if (((System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000 - eventData.switchStartTS) > 0) {
                        //start btn
                        R.color.default_yellow
                    } else {
                        if (!eventData.isOwnerInterest) R.color.default_yellow
                        else R.color.text_gray_color_3
                    }
                }

                holder.binding.startLiveBtn.setText(startText)
                holder.binding.startLiveBtn.setTextColor(
                    holder.binding.startLiveBtn.context.color(
                        startColor
                    )
                )
                // bg_primary_button_stroke goes with the yellow "interest" or "start" states; the
                // 434f68 stroke goes with the gray "interested" state.
                val startBg = if (!isOwner) {
                    if (!eventData.isInterest) R.drawable.bg_primary_button_stroke
                    else R.drawable.bg_primary_button_434f68stroke_8r
                } else {
                    if (((System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000 - eventData.switchStartTS) > 0) {
                        //start btn
                        R.drawable.bg_primary_button_stroke
                    } else {
                        if (!eventData.isOwnerInterest) R.drawable.bg_primary_button_stroke
                        else R.drawable.bg_primary_button_434f68stroke_8r
                    }
                }
                holder.binding.startLiveBtn.setBackgroundResource(startBg)
                holder.itemView.setOnClickListener {
                    onEventClick(eventData)
                }

                // Sends a code to onInterestClick: 2 means start the event, 1 means already
                // interested, and 0 means not yet interested.
                holder.binding.startLiveBtn.setOnClickListener {
                    if (isOwner) {
                        // Re-evaluates the time at click time rather than reusing the bound label,
                        // so a click just after the start time sends 2 even before a rebind.
                        if (((System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000 - eventData.switchStartTS) > 0) {
                            //start
                            onInterestClick.invoke(2, eventData)
                        } else {
                            onInterestClick.invoke(
                                if (eventData.isOwnerInterest) 1 else 0, eventData
                            )
                        }
                    } else {
                        // Non-owners only ever send 1 or 0, based on isInterest.
                        onInterestClick.invoke(if (eventData.isInterest) 1 else 0, eventData)
                    }
                }
            }
            is LiveWatchViewHolder -> {
                // The avatar is loaded with corners rounded to 12 dp, converted to pixels for the
                // current density.
                val liveData = list[position].anything as LiveWithUserData
                val radius = holder.itemView.context.dip(12)
                val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
                Glide.with(holder.itemView.context).load(liveData.userInfo.portrait).apply(options)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.avatar)
                holder.binding.name.text = liveData.userInfo.nickname
                // The gift icon follows a live type saved through RecentConversation, not a field
                // of liveData; the extension icon follows liveData.extensionSwitch equal to 1.
                val liveType = RecentConversation.getSpLiveType(holder.itemView.context)
                holder.binding.extensionLiveIcon.visibility =
                    if (liveData.extensionSwitch == 1) VISIBLE else GONE
                // A live type of 1 shows the gift icon; any other value hides it.
                holder.binding.giftLiveIcon.visibility = if (liveType == 1) VISIBLE else GONE
                holder.binding.liveTitleTV.visibility =
                    if (liveData.title.isNeitherNullNorEmpty()) VISIBLE else GONE
                holder.binding.liveTitleTV.text = liveData.title
                holder.itemView.setOnClickListener {
                    onWatchClick(liveData)
                }
            }
            is PinMessageViewHolder -> {
                // A pin item's payload is either a PinMessageInfo or a plain String, and the two
                // are bound differently.
                val topEventData = list[position]
                // The smart-cast check decides the branch; the else branch casts anything to
                // String directly.
                if (topEventData.anything is PinMessageInfo) {
                    val pinMessageInfo = topEventData.anything as PinMessageInfo
                    // Text messages show "nickname: content", or nothing when content is empty,
                    // and hide the image frame. Image messages show "nickname:" with the
                    // thumbnail.
                    if (MessageEntity.textTypeList.contains(pinMessageInfo.type)) {
                        holder.binding.announcementText.text =
                            if (pinMessageInfo.payload.content.isNeitherNullNorEmpty()) {
                                "${pinMessageInfo.userInfo.nickname}: ${pinMessageInfo.payload.content}"
                            } else {
                                ""
                            }
                        holder.binding.fLayout.visibility = GONE
                    } else if (MessageEntity.imageTypeList.contains(pinMessageInfo.type)) {
                        holder.binding.announcementText.text =
                            "${pinMessageInfo.userInfo.nickname}:"
                        // Loads the thumbnail with memory caching on and DiskCacheStrategy.ALL, so
                        // both the source and the transformed result are kept on disk.
                        Glide.with(holder.itemView.context)
                            .load(pinMessageInfo.payload.thumbnail)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.binding.announcementImg)
                        holder.binding.fLayout.visibility = VISIBLE
                    }
                    holder.itemView.setOnClickListener {
                        onPinMessageClick(pinMessageInfo, null)
                    }
                    holder.itemView.onLongClick {
                        onPinMessageLongClick()
                    }
                } else {
                    // Plain-text pins pass the text as the second argument and null as the
                    // PinMessageInfo. The String is the first argument only for structured pins.
                    val messageText = topEventData.anything as String
                    holder.binding.announcementText.text = messageText
                    // Here the click listener is set on the text view, while structured pins use
                    // the whole item.
                    holder.binding.announcementText.setOnClickListener {
                        onPinMessageClick(null, messageText)
                    }
                    holder.itemView.onLongClick {
                        onPinMessageLongClick()
                    }
                }
            }
            is PollViewHolder -> {
                val topEventData = list[position]
                // Binding is skipped when the payload is not PollData, and the holder keeps its
                // previous state.
                if (topEventData.anything is PollData) {
                    val pollData = topEventData.anything as PollData
                    holder.binding.contentTV.text = pollData.question
                    holder.binding.btnView.setText(
                        if (isOwner) R.string.fb_view else R.string.fb_poll_vote
                    )
                    holder.itemView.setOnClickListener {
                        onPollClick(pollData)
                    }
                    val now = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
                    Timber.d("data.localExpirationTS != null: ${pollData.localExpirationTS != null}")
                    // A locally stored remaining time takes priority; otherwise it is expirationTS
                    // minus now. For example, 1,000,100 minus 1,000,000 gives 100 seconds.
                    val duration =
                        pollData.localExpirationTS.takeIf { it != null } ?: (pollData.expirationTS - now)
                    // The local value is used for one bind only. Later rebinds compute from
                    // expirationTS again instead of restarting from a stale count.
                    pollData.localExpirationTS = null
                    holder.duration = duration
                    // Starts the countdown if none is running; otherwise the running loop uses the
                    // new duration.
                    holder.startPollTimeJob()
                }
            }
        }
    }

    /**
     * Returns the stored type unchanged, so each item's type must be one of the TOP_EVENT_TYPE
     * values for onCreateViewHolder to pick the matching holder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Merges a full set of events into the list. The snapshot of current events is taken before
     * any change, so the removals below compare against the old state.
     */
    fun updateEventData(eventDataList: List<EventData>) {
        val eventDataItems = list.filter { it.type == TOP_EVENT_TYPE_EVENT }.map {
            it.anything as EventData
        }
        // A known event keeps the viewer's old isInterest and its old item is removed. Every
        // incoming event is then appended after the last item of type <= event, so updated events
        // move to the end of the event group.
        eventDataList.forEach { newEventData ->
            (eventDataItems.firstOrNull { it.eventId == newEventData.eventId })?.let {
                newEventData.isInterest = it.isInterest
                removeTopEventDataAdapter(newEventData)
            }
            addTopEventDataAdapter(newEventData)
        }

        // Removes events that are no longer in the incoming list. An id that is in both lists was
        // already replaced above and is skipped here.
        eventDataItems.forEach { eventData ->
            if (eventDataList.none { it.eventId == eventData.eventId }) {
                removeTopEventDataAdapter(eventData)
            }
        }

    }

    /**
     * Replaces the matching event in place by id and does nothing if no item matches, so its
     * position and the other items stay put.
     */
    fun changeTopEventDataAdapter(eventData: EventData) {
        val index =
            list.indexOfFirst { it.type == TOP_EVENT_TYPE_EVENT && (it.anything as EventData).eventId == eventData.eventId }
        if (index > -1) {
            list[index] = MessageTopEventData(TOP_EVENT_TYPE_EVENT, eventData)
            notifyItemChanged(index)
        }
    }

    /**
     * Unlike updateTopEventAdapter, this always inserts, so several event banners can coexist.
     */
    fun addTopEventDataAdapter(eventData: EventData) {
        // The last item whose type is live, goal, poll or event. For example, with types [0,2,4]
        // the index is 1, and the event is inserted at 2, ahead of the pin.
        val index = list.indexOfLast { it.type <= TOP_EVENT_TYPE_EVENT }
        if (index > -1) {
            list.add(index + 1, MessageTopEventData(TOP_EVENT_TYPE_EVENT, eventData))
            notifyItemInserted(index + 1)
            onScrollToPosition.invoke(index + 1)
        } else {
            list.add(0, MessageTopEventData(TOP_EVENT_TYPE_EVENT, eventData))
            notifyItemInserted(0)
            onScrollToPosition.invoke(0)
        }
        onUpdateCircleIndicator.invoke()
    }

    /**
     * The cast to EventData runs only on items already checked to be events. Any exception is sent
     * to Crashlytics instead of crashing.
     */
    fun removeTopEventDataAdapter(eventData: EventData) {
        try {
            val index =
                list.indexOfFirst { it.type == TOP_EVENT_TYPE_EVENT && (it.anything as EventData).eventId == eventData.eventId }
            if (index > -1) {
                list.removeAt(index)
                notifyItemRemoved(index)
            }
            // Runs even when no item matched, so the indicator is refreshed after every call.
            onUpdateCircleIndicator.invoke()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Keeps at most one banner per type. A pinned-message banner also logs a pin_show event with
     * the conversation id and chat state.
     */
    fun updateTopEventAdapter(topEventData: MessageTopEventData, conId: String) {
        if (topEventData.type == TOP_EVENT_TYPE_PIN) {
            CollectHelper.commonEvent(
                mapOf(
                    "action" to "banner",
                    "event" to "pin_show",
                    "con_id" to conId,
                    "chat_state" to RecentConversation.conversationsEntity.chatState.toString()
                )
            )
        }
        // With the list sorted by type this is the insertion point. For example, with types
        // [0,2,4], adding a goal (1) gives index 0, and the goal goes in at 1. If nothing has an
        // equal or lower type the index is -1, and the insert goes at 0.
        val index = list.indexOfLast { it.type <= topEventData.type }
        val currentTopEvent = list.filter { it.type == topEventData.type }
        // No banner of this type yet, so it is inserted after the found index and scrolled to.
        if (currentTopEvent.isEmpty()) {
            list.add(index + 1, topEventData)
            notifyItemInserted(index + 1)
            onScrollToPosition.invoke(index + 1)
        } else {
            // When a banner of this type exists, sorted order makes the last item of equal or
            // lower type that banner, so it is replaced in place.
            list[index] = topEventData
            notifyItemChanged(index)
        }
        onUpdateCircleIndicator.invoke()
    }

    /**
     * Removing a pin also logs a pin_remove analytics event for the conversation.
     */
    fun removeTopEventAdapter(type: Int, conId: String) {
        try {
            if (type == TOP_EVENT_TYPE_PIN) {
                CollectHelper.commonEvent(
                    mapOf("action" to "banner", "event" to "pin_remove", "con_id" to conId)
                )
            }
            // Iterates over a copy so that removing from list does not disturb the iteration.
            // Exceptions are reported to Crashlytics.
            list.toList().forEachIndexed { index, messageTopEventData ->
                if (messageTopEventData.type == type) {
                    list.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
            onUpdateCircleIndicator.invoke()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Opens the goal editor as an XPopup that is destroyed on dismiss, for the current
     * conversation.
     */
    private fun showCreateGoalDialog(data: GoalData) {
        // Banner scrolling is turned off while the dialog is open and turned back on by the
        // dialog's second callback.
        onTopBannerScroll.invoke(false)
        XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(
            CreateGoalDialog(activity,
                RecentConversation.conversationsEntity.conversationId,
                data,
                { gData ->
                    if (gData != null) {
                        // A non-null result from the dialog inserts or replaces the goal banner
                        // through the same one-per-type path.
                        updateTopEventAdapter(
                            MessageTopEventData(TOP_EVENT_TYPE_GOAL, gData),
                            RecentConversation.conversationsEntity.conversationId
                        )
                    } else {
                        // A null result removes the goal banner.
                        removeTopEventAdapter(
                            TOP_EVENT_TYPE_GOAL,
                            RecentConversation.conversationsEntity.conversationId
                        )
                    }
                },
                {
                    // Restores banner scrolling that was turned off when the dialog opened.
                    onTopBannerScroll.invoke(true)
                })
        ).show()
    }
}
