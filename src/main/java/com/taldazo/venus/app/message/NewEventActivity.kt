/*
 * Lets the user create a new event for the current conversation or edit an existing one. The mode
 * and, when editing, the serialized event come from the launching intent. initView seeds
 * dateCalendar and the labels, initListener wires the text fields and buttons, and initObserver
 * closes the screen once the view model reports success. dateCalendar is the shared state: the
 * date and time pickers change it in place, buildDateText and buildTimeText render it, and publish
 * sends it to the view model in seconds.
 */
package com.taldazo.venus.app.message

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import com.taldazo.venus.R
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityNewEventBinding
import com.taldazo.venus.model.EventData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.TimeUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusStringTemplate
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.hideKeyboard
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_new_event.*
import timber.log.Timber

class NewEventActivity : BaseActivity<NewEventViewModel, ActivityNewEventBinding>() {

    /**
     * Selected event date and time. It is assigned in initView before any listener or picker reads
     * it.
     */
    private lateinit var dateCalendar: Calendar
    /**
     * 1 means create and 2 means edit. It is read from the intent and defaults to create.
     */
    private var type: Int = 1
    private var eventData: EventData? = null
    /**
     * Time of the loaded event in milliseconds. Save compares it with dateCalendar to detect
     * whether the time changed.
     */
    private var oldEventTS: Long? = null

    override fun initViewModel(): NewEventViewModel {
        return getActivityViewModel(NewEventViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_new_event, viewModel)
    }

    /**
     * The order matters: the mode and event must be known before initView picks the labels and the
     * starting time, and initView must set dateCalendar before any listener can use it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        screenName = javaClass.simpleName
        BarUtils.setStatusBarLightMode(this, false)
        type = intent.getIntExtra("extra_activity_type", 1)
        if (type == 2) {
            // Edit mode needs this extra, because the non-null cast throws if it is absent.
            eventData = intent.getSerializableExtra("extra_event_data") as EventData
        }

        initView()
        initListener()
        initObserver()
    }

    private fun initView() {
        edtEventName.filters =
            arrayOf(mInputFilter, MyLengthFilter(50, fun (maxCount: Int) {
                commonToast(getString(R.string.fb_text_up_to, maxCount.toString()))
            }))
        edtEventDescription.filters =
            arrayOf(MyLengthFilter(200, fun(maxCount: Int) {
                commonToast(getString(R.string.fb_text_up_to, maxCount.toString()))
            }))
        dateCalendar = Calendar.getInstance()

        if (type == 1) {
            val date = Date()
            // A new event starts 10 minutes from now (60 * 10 * 1000 = 600000 ms), so it passes
            // the past-time check on publish.
            date.time = date.time + 60 * 10 * 1000L

            dateCalendar.time = date
            activityTitle.setText(R.string.fb_event_nav_title)
            btnPublish.setText(R.string.fb_event_nav_publish)
        } else {
            // eventTS is in seconds and is converted to milliseconds. A missing value falls back
            // to 0.
            dateCalendar.timeInMillis = (eventData?.eventTS ?: 0L) * 1000
            oldEventTS = dateCalendar.timeInMillis

            activityTitle.setText(R.string.fb_edit_event)
            btnPublish.setText(R.string.fb_save)
        }

        eventNotesContent.text = VenusStringTemplate.template.create_event_rule
        buildDateText(dateCalendar)
        buildTimeText(dateCalendar)
    }

    private fun initListener() {
        container.setOnClickListener {
            edtEventDescription.hideKeyboard()
            edtEventName.hideKeyboard()
        }
        // Both listeners on this field run on every change: this one updates the counter and the
        // next one sets whether publish is enabled.
        edtEventName.doAfterTextChanged {
            updateEventNameTextCount(it)
        }
        edtEventName.doAfterTextChanged {
            // Publish is enabled only when the name has non-blank characters, so a name of "   "
            // keeps it disabled.
            btnPublish.isEnabled = String(it.toString().toCharArray()).trim().isNotEmpty()
        }
        edtEventDescription.doAfterTextChanged {
            updateEventDescTextCount(it)
        }
        // The text is set after the listeners are attached, so the counters and the publish button
        // reflect the loaded values right away.
        if (type == 2) {
            edtEventName.setText(eventData?.name)
            edtEventDescription.setText(eventData?.description)
        }
        close.setOnClickListener {
            onBackPressed()
        }

        btnPublish.setOnClickListener {
            // The past check runs again at publish time, because a time picked earlier may have
            // passed while the screen stayed open.
            if (dateCalendar.timeInMillis < System.currentTimeMillis()) {
                commonToast(R.string.fb_event_publish_past)
            } else if (type == 1) {
                // The time is sent in whole seconds, and integer division drops the milliseconds.
                // The callback's flag shows or hides the loading animation.
                viewModel.createEvent(
                    SessionPreferences.recentConversationID,
                    dateCalendar.timeInMillis / 1000,
                    Utils.keepOneSpaceAtEnd(edtEventName.text.toString()),
                    edtEventDescription.text.toString()
                ) {
                    loadingAnim?.visibility = if (it) View.VISIBLE else View.GONE
                }
            } else {
                val name = edtEventName.text.toString()
                val description = edtEventDescription.text.toString()
                // Nothing changed: close without saving
                if (
                    name == (eventData?.name ?: "") &&
                    description == (eventData?.description ?: "") &&
                    dateCalendar.timeInMillis == oldEventTS
                ) {
                    finish()
                    return@setOnClickListener
                }

                // If eventData is null, an empty id is sent.
                viewModel.updateEvent(
                    eventData?.eventId ?: "",
                    dateCalendar.timeInMillis / 1000,
                    Utils.keepOneSpaceAtEnd(name),
                    description
                ) {
                    loadingAnim?.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }

        eventDate.setOnClickListener {
            showDateDialog()
        }
        eventTime.setOnClickListener {
            showTimeDialog()
        }
    }

    // Removes line breaks and collapses double spaces in entered text.
    private val mInputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            Timber.d("source: $source start: $start end: $end dest: $dest dstart: $dstart dend: $dend")
            // A non-null return replaces the typed or pasted text, and null keeps it as is. For
            // example, "a\nb  c" becomes "ab c".
            if (source.contains("\n") || source.contains("  ")) {
                source.toString().replace("\n", "").replace("  ", " ")
            } else {
                null
            }
        }

    private fun initObserver() {
        // One observer serves both modes: it shows the message that fits the mode and then closes
        // the screen.
        viewModel.createEventData.observe(this) {
            if (type == 1) {
                commonToast(R.string.fb_event_success)
            } else {
                commonToast(R.string.fb_saved)
            }
            finish()
        }
        // Only the second element of the error pair, the message, is shown.
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }
    }

    private fun buildDateText(calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        // Offsets 0 and 1 select the relative labels. Every other day falls through to the month,
        // padded day and year form.
        if (TimeUtils.isTargetDay(calendar, 0)) {
            eventDate.setText(R.string.fb_today)
        } else if (TimeUtils.isTargetDay(calendar, 1)) {
            eventDate.setText(R.string.fb_tomorrow)
        } else {
            // The day is zero-padded, so 5 becomes "05". monthAbbreviations is indexed by the zero-based
            // Calendar.MONTH.
            val dayStr = if (day < 10) "0$day" else "$day"
            val date = Constants.monthAbbreviations[month] + " " + dayStr + ", " + year
            eventDate.text = date
        }
    }

    private fun buildTimeText(calendar: Calendar) {
        // HOUR is the 12-hour field, 0 to 11, so 0 shows as 12. For example, 00:05 gives "12:05
        // AM" and 13:07 gives "1:07 PM".
        var hour = calendar.get(Calendar.HOUR)
        val minute = calendar.get(Calendar.MINUTE)
        val flag = calendar.get(Calendar.AM_PM)

        var hourStr = if (hour == 0) "12" else "$hour"
        val minuteStr = if (minute < 10) "0$minute" else "$minute"
        val flagStr = if (flag == 0) "AM" else "PM"

        eventTime.text = "$hourStr:$minuteStr $flagStr"
    }

    private fun showDateDialog() {
        edtEventName.hideKeyboard()
        edtEventDescription.hideKeyboard()
        val dialogListener =
            DatePickerDialog.OnDateSetListener { dp, year, month, dayOfMonth ->
                val current = Calendar.getInstance()
                current.time = Date()
                Timber.d("year:$year current year: ${current.get(Calendar.YEAR)} " +
                        "month:$month current month: ${current.get(Calendar.MONTH)} " +
                        "day: $dayOfMonth current day: ${current.get(Calendar.DAY_OF_MONTH)}")

                // A picked day before today is rejected by comparing year, then month, then day.
                // The picker is reset to today and dateCalendar stays unchanged.
                if (current.get(Calendar.YEAR) > year ||
                    (current.get(Calendar.YEAR) == year &&
                            (current.get(Calendar.MONTH) > month ||
                                    (current.get(Calendar.DAY_OF_MONTH) > dayOfMonth && current.get(Calendar.MONTH) == month)))
                ) {
                    dp.updateDate(
                        current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                        current.get(Calendar.DAY_OF_MONTH)
                    )

                    commonToast(R.string.fb_event_publish_past)

                    return@OnDateSetListener
                }

                // Only the date fields change, and the chosen time of day is kept.
                dateCalendar.set(Calendar.YEAR, year)
                dateCalendar.set(Calendar.MONTH, month)
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                buildDateText(dateCalendar)
            }

        val dialog = DatePickerDialog(
            this, dialogListener, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
            dateCalendar.get(Calendar.DAY_OF_MONTH)
        )
        val today = Date()
        // The picker limits the range to today through 7 days ahead, since 7 * 24 * 3600 * 1000 =
        // 604800000 ms.
        dialog.datePicker.minDate = today.time
        dialog.datePicker.maxDate = (today.time + 7 * 24 * 3600 * 1000L)

        dialog.show()
    }

    private fun showTimeDialog() {
        edtEventName.hideKeyboard()
        edtEventDescription.hideKeyboard()

        // On a rejected time, a tip dialog is shown and dateCalendar keeps its previous time.
        val timeDialog = TimePickerDialog(
            this, R.style.CustomDatePickerDialog,
            { _, hour, minute ->
                val current = Calendar.getInstance()
                current.time = Date()
                if (TimeUtils.isTargetDay(dateCalendar, 0)) {
                    // On today, a time before now is refused. For example, at 14:30 the time 14:29
                    // is refused and 14:30 is accepted.
                    if (hour < current.get(Calendar.HOUR_OF_DAY) || (hour == current.get(Calendar.HOUR_OF_DAY) &&
                                minute < current.get(Calendar.MINUTE))
                    ) {
                        showDateTipDialog(R.string.fb_event_publish_past)
                        return@TimePickerDialog
                    }
                } else if (TimeUtils.isTargetDay(dateCalendar, maxLimit_date)) {
                    // On the last allowed day the time may not pass the current time of day
                    if (hour > current.get(Calendar.HOUR_OF_DAY) || (hour == current.get(Calendar.HOUR_OF_DAY) &&
                                minute > current.get(Calendar.MINUTE))
                    ) {
                        showDateTipDialog(R.string.fb_event_select_date_error)
                        return@TimePickerDialog
                    }
                }

                // HOUR_OF_DAY takes the picker's 0 to 23 hour, while buildTimeText renders it in
                // 12-hour form.
                dateCalendar.set(Calendar.HOUR_OF_DAY, hour)
                dateCalendar.set(Calendar.MINUTE, minute)
                buildTimeText(dateCalendar)
            },
            dateCalendar.get(Calendar.HOUR_OF_DAY),
            dateCalendar.get(Calendar.MINUTE),
            false
        )
        timeDialog.show()
    }

    /**
     * Shows a title-only alert whose confirm button just dismisses it.
     */
    private fun showDateTipDialog(resId: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(resId)
        builder.setPositiveButton(R.string.fb_confirm) { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun updateEventNameTextCount(s: Editable?) {
        // The count uses the current text length. Because the length filter stops input at 50, the
        // color changes once the field is full.
        nameLength.text = "${s.toString().length}/50"
        if (s.toString().length >= 50) {
            nameLength.setTextColor(Color.parseColor("#ff3131"))
        } else {
            nameLength.setTextColor(Color.parseColor("#65779e"))
        }
    }

    private fun updateEventDescTextCount(s: Editable?) {
        // Same scheme as the name counter, with the 200-character cap from initView.
        descriptionLength.text = "${s.toString().length}/200"
        if (s.toString().length >= 200) {
            descriptionLength.setTextColor(Color.parseColor("#ff3131"))
        } else {
            descriptionLength.setTextColor(Color.parseColor("#65779e"))
        }
    }

    companion object {
        // Events can be scheduled at most this many days ahead.
        private const val maxLimit_date = 7
    }
}
