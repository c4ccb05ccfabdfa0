/*
 * Drives a RecyclerView of live-room menu rows from a shared mutable list, where goal and poll
 * entries get their own rows and any other element is shown as an empty full-screen row.
 * getItemViewType maps each element's runtime type to a layout id, and onCreateViewHolder switches
 * on that id to inflate the matching binding and holder. The update and remove methods change the
 * list in place, keeping a goal at the front and a poll at the end, notify the adapter, then call
 * onNotify. Each poll row runs its own once-per-second countdown coroutine, which stops while the
 * row is detached.
 */
package com.taldazo.venus.app.live.ui.poll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.poll.MemberListAdapter
import com.taldazo.venus.databinding.ItemEmptyFullScreenLayoutBinding
import com.taldazo.venus.databinding.ItemLiveFuncMenuGoalBinding
import com.taldazo.venus.databinding.ItemLiveFuncMenuPollBinding
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.PollData
import com.taldazo.venus.utils.VenusNumberFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The list is mutated in place by the update and remove methods, so any other holder of this
 * reference sees the same changes.
 */
class FuncMenuAdapter(
    val list: MutableList<Any>,
    val onGoalClicked: (GoalData) -> Unit,
    val onPollClicked: (PollData) -> Unit,
    val onNotify: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_live_func_menu_goal -> {
                val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding: ItemLiveFuncMenuGoalBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_live_func_menu_goal, parent, false)
                GoalViewHolder(binding)
            }

            R.layout.item_live_func_menu_poll -> {
                val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding: ItemLiveFuncMenuPollBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_live_func_menu_poll, parent, false)
                PollViewHolder(binding)
            }

            else -> {
                val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val binding = DataBindingUtil.inflate<ItemEmptyFullScreenLayoutBinding>(layoutInflater, R.layout.item_empty_full_screen_layout, parent, false)
                MemberListAdapter.EmptyViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can inflate directly from
     * the returned value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is GoalData -> R.layout.item_live_func_menu_goal
            is PollData -> R.layout.item_live_func_menu_poll
            else -> R.layout.item_empty_full_screen_layout
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GoalViewHolder) {
            val data = list[position] as GoalData
            // The coin ratio is scaled to the bar's max, for example 250 of 1000 coins with a max
            // of 100 gives progress 25.
            holder.binding.goalProgressBar.setProgress(
                ((data.currentCoin.toFloat() / data.targetCoin) * holder.binding.goalProgressBar.max).toInt(),
                1000
            )
            holder.binding.goalDescTV.text = data.description
            holder.binding.goalCoinsTV.text = "${
                VenusNumberFormatter.formatThousand(data.currentCoin)
            }/${VenusNumberFormatter.formatThousand(data.targetCoin)}"
            holder.itemView.setOnClickListener {
                onGoalClicked(data)
            }
        } else if (holder is PollViewHolder) {
            val data = list[position] as PollData
            // Seconds on the adjusted clock: local milliseconds minus the app's timeDiscrepancy,
            // divided by 1000.
            val currentTS =
                (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) / 1000
            // A pending localExpirationTS is taken as the remaining seconds. Otherwise the
            // remaining time is expirationTS minus the current second, for example 1000 minus 940
            // gives 60, shown as 00:01:00.
            holder.duration = data.localExpirationTS ?: (data.expirationTS - currentTS)
            // Clearing the value makes later rebinds compute the remaining time from expirationTS.
            data.localExpirationTS = null  // remove local expiration second after using
            // startTimeJob cancels any running job first, so rebinding a recycled holder does not
            // stack countdowns.
            holder.startTimeJob()
            holder.binding.pollQuestionTV.text = data.question

            holder.itemView.setOnClickListener {
                onPollClicked(data)
            }
        }
    }

    /**
     * Every existing goal is removed and one is reinserted at index 0, which is reported as a
     * change rather than an insertion.
     */
    fun updateGoalData(data: GoalData) {
        if (list.any { it is GoalData }) {
            list.removeAll { it is GoalData }
            list.add(0, data)
            notifyItemChanged(0)
        } else {
            list.add(0, data)
            notifyItemInserted(0)
        }
        onNotify()
    }

    fun removeGoalData() {
        val index = list.indexOfFirst { it is GoalData }
        if (index >= 0) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
        onNotify()
    }

    /**
     * Returns the poll's position, which is always the last index after the append.
     */
    fun updatePollData(data: PollData): Int {
        if (list.any { it is PollData }) {
            list.removeAll { it is PollData }
            list.add(data)
            notifyItemChanged(list.size - 1)
        } else {
            list.add(data)
            notifyItemInserted(list.size - 1)
        }
        onNotify()
        return list.size - 1
    }

    fun removePollData() {
        val index = list.indexOfFirst { it is PollData }
        if (index >= 0) {
            list.removeAt(index)
            notifyItemRemoved(index)
        }
        onNotify()
    }

    class GoalViewHolder(val binding: ItemLiveFuncMenuGoalBinding) : RecyclerView.ViewHolder(binding.root)

    class PollViewHolder(val binding: ItemLiveFuncMenuPollBinding) : RecyclerView.ViewHolder(binding.root) {
        private var timeJob: Job? = null
        /**
         * Remaining seconds, which the running countdown decrements once per tick.
         */
        var duration = 0L
        /**
         * Set once the countdown passes zero and never reset inside this holder.
         */
        var isExpiration = false

        init {
            // The countdown runs only while the row is attached and picks up again when it returns.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The job only restarts if none is running, so the start from onBindViewHolder
                    // is not duplicated on attach.
                    if (timeJob == null) startTimeJob()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // The job is dropped on detach so the next attach sees null and resumes from
                    // the current duration.
                    timeJob?.cancel()
                    timeJob = null
                }
            })
        }

        /**
         * Hours are not capped or wrapped, for example 3725 seconds gives 01:02:05, and 360000
         * seconds gives 100:00:00.
         */
        fun buildPollTimeText(duration: Long): String {
            val hour = duration / 60 / 60
            val minute = (duration % 3600) / 60
            val second = (duration % 3600) % 60;

            val hText = if (hour < 10) "0$hour" else "$hour"
            val minuteText = if (minute < 10) "0$minute" else "$minute"
            val secondText = if (second < 10) "0$second" else "$second"
            return "$hText:$minuteText:$secondText"
        }

        fun startTimeJob() {
            timeJob?.cancel()
            timeJob = CoroutineScope(Dispatchers.IO).launch {
                while (isActive) {
                    // Zero is still displayed as 00:00:00, and the following tick drops below zero
                    // and switches the text to the result string.
                    if (duration >= 0) {
                        withContext(Dispatchers.Main) {
                            Timber.d("duration:$duration")
                            binding.expirationTV.text = buildPollTimeText(duration)
                            duration--
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            isExpiration = true
                            binding.expirationTV.setText(R.string.fb_result)
                        }
                        // The job cancels itself from inside its own coroutine, so the following
                        // delay throws and ends the loop.
                        timeJob?.cancel()
                        timeJob = null
                    }
                    // Each tick waits one second after its update, so the displayed time can drift
                    // by however long the Main hop takes.
                    delay(1000)
                }
            }
        }
    }
}
