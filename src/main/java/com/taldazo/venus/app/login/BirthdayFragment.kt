/*
 * Runs the sign-up birthday step: the user picks a date in a time-picker popup, and the Next
 * button sends it to BirthdayViewModel as yyyy-MM-dd once checkAdult passes. A birthday-error flag
 * in SessionPreferences is shared state across the whole flow. When set, it paints the error look,
 * blocks the picker and makes the toolbar finish the activity. showBirthdayError sets the flag and
 * hideBirthdayError clears it. A successful check hands phone, passcode, full name and the date to
 * LoginActivity.redirectUsername.
 */
package com.taldazo.venus.app.login

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentBirthdayBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.taldazo.venus.xpopupext.listener.TimePickerListener
import com.taldazo.venus.xpopupext.popup.TimePickerPopup
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import splitties.fragmentargs.argOrNull
import splitties.fragmentargs.arg
import java.util.Calendar
import java.util.Date

class BirthdayFragment : BaseFragment<BirthdayViewModel, FragmentBirthdayBinding>() {

    /**
     * Last date picked in the popup. It stays null until setBirthday runs, and while it is null
     * Next does nothing.
     */
    private var currentDate: Calendar? = null
    var phone by argOrNull<String>()
    var passcode by argOrNull<String>()
    var fullName by argOrNull<String>()

    var source by arg<String>()
    var title by arg<String>()


    override fun initViewModel() =  getFragmentViewModel(BirthdayViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_birthday, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "login_view"

        (activity as LoginActivity).phone = phone
        (activity as LoginActivity).fullName = fullName

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // While the error flag is set, back closes the whole activity. Otherwise the flag is
            // cleared first, so the error does not reappear on the next visit.
            if (SessionPreferences.getBirthdayError()) {
                activity!!.finish()
            } else {
                hideBirthdayError()
                activity!!.onBackPressed()
            }
        }
        // Restores the error state and the birthday text saved when the error was raised, since
        // the flag outlives this fragment.
        if (SessionPreferences.getBirthdayError()) {
            showBirthdayError()
            requireView().findViewById<TextView>(R.id.birthdayText).setText(SessionPreferences.getBirthday())
            if (SessionPreferences.getBirthday().length > 0) {
                requireView().findViewById<TextView>(R.id.birthdayText).setText(SessionPreferences.getBirthday())
            }
        }

        requireView().findViewById<TextView>(R.id.next).setOnClickListener {
            val cDate = currentDate
            cDate?.let {
                if (checkAdult(cDate.time)) {
                    val year = cDate.get(Calendar.YEAR)
                    val month = cDate.get(Calendar.MONTH) + 1
                    val dayOfMonth = cDate.get(Calendar.DAY_OF_MONTH)
                    // Calendar.MONTH is zero-based, hence the +1, and month and day are
                    // zero-padded. For example, month index 2 and day 5 give "-03-05".
                    val bb = "$year-${if (month > 9) "$month" else "0$month"}-${if (dayOfMonth > 9) "$dayOfMonth" else "0$dayOfMonth"}"

                    // The error callback re-enables Next, which is disabled below while the
                    // request runs.
                    viewModel.checkBirthday(bb) { _, msg ->
                        requireView().findViewById<TextView>(R.id.next).isEnabled = true
                        commonToast(msg)
                    }

                    // Clearing old observers keeps repeated taps from stacking observers on the
                    // same LiveData. checkBirthday above was handed this same instance, so it must
                    // be reassigned only after the observe call.
                    viewModel.birthDayData.removeObservers(this)
                    viewModel.birthDayData.observe(this) { b ->
                        if (activity is LoginActivity && currentDate != null) {
                            SessionPreferences.setBirthdayError(false)
                            (activity as LoginActivity).redirectUsername(phone ?: "", passcode
                                ?: "", fullName ?: "", bb)

                            requireView().findViewById<TextView>(R.id.next).isEnabled = true
                        }
                        // A fresh instance is observed on the next tap, so the response already
                        // delivered here is not replayed to that observer.
                        viewModel.birthDayData = MutableLiveData()
                    }

                    requireView().findViewById<TextView>(R.id.next).isEnabled = false
                } else {
                    // Under the age limit, the shown text is saved so the error screen can restore
                    // it later.
                    SessionPreferences.setBirthday(requireView().findViewById<TextView>(R.id.birthdayText).text.toString())
                    showBirthdayError()
                }
            }
        }

        viewModel.loadingStatsLiveData.observe(this) {
            // Progress is visible only while the view model reports LOADING.
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = if (it == StatusEvent.LOADING) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.birthdayText).setOnClickListener {
            // The picker is blocked while the error flag is set.
            if (!SessionPreferences.getBirthdayError()) {
                showBirthdayDialog()
            }
        }

        viewModel.errorInfo.observe(this) {
            // Error code 1161 is treated as a birthday error
            if (it.first == 1161) {
                SessionPreferences.setBirthday(requireView().findViewById<TextView>(R.id.birthdayText).text.toString())
                showBirthdayError()
            }
        }

        // Without a stored error, the picker opens straight away on entry.
        if (!SessionPreferences.getBirthdayError()) {
            showBirthdayDialog()
        }
    }

    private fun showBirthdayError() {
        if (activity == null) return
        BarUtils.setStatusBarColor(activity!!, -0x10000)
        requireView().findViewById<AppBarLayout>(R.id.appBar)?.setBackgroundColor(-0x10000)
        requireView().findViewById<TextView>(R.id.errText)?.text = getString(R.string.fb_login_birthday_error)
        requireView().findViewById<TextView>(R.id.next)?.isEnabled = false
        SessionPreferences.setBirthdayError(true)
    }

    private fun hideBirthdayError() {
        if (activity == null) return
        BarUtils.setStatusBarColor(activity!!, 0x00000000)
        requireView().findViewById<AppBarLayout>(R.id.appBar)?.setBackgroundColor(0x00000000)
        requireView().findViewById<TextView>(R.id.errText)?.text = ""
        requireView().findViewById<TextView>(R.id.next)?.isEnabled = true
        SessionPreferences.setBirthdayError(false)
    }

    private fun showBirthdayDialog() {
        val passedCalendar = Calendar.getInstance()
        // Only the month is moved, so the picker's upper bound is December of the current year,
        // not today.
        passedCalendar[Calendar.MONTH] = Calendar.DECEMBER
        val defaultCalendar = Calendar.getInstance()
        // The default is 1 January 2000 unless a date was picked before.
        defaultCalendar[2000, Calendar.JANUARY] = 1
        val startCalendar = Calendar.getInstance()
        startCalendar[1900, Calendar.JANUARY] = 1

        val timePickerPopup = TimePickerPopup(activity)
                .setDefaultDate(this@BirthdayFragment.currentDate ?: defaultCalendar)
                .setItemDividerWidth(activity!!.dip(1))
                .setYearRange(1900, passedCalendar[Calendar.YEAR])
                .setDateRange(startCalendar, passedCalendar)
                .setTimePickerListener(object : TimePickerListener {
                    override fun onTimeChanged(date: Date) {}
                    override fun onTimeConfirm(date: Date, v: View?) {
                        // Confirm and dismiss both route their date through setBirthday.
                        setBirthday(date)
                    }
                })
                .setOnDialogDismissListener {
                    setBirthday(it)
                }

        timePickerPopup.dividerColor = -0x877f6d
        XPopup.Builder(activity)
                .isDarkTheme(true)
                .asCustom(timePickerPopup)
                .show()
    }

    /**
     * Records the picked date, shows it as month abbreviation/day/year and enables Next. An
     * underage date does not raise the error here; that happens only when Next is tapped.
     */
    private fun setBirthday(date: Date) {
        if (checkAdult(date)) {
            hideBirthdayError()
        }
        val calendar = Calendar.getInstance()
        calendar.time = date
        currentDate = calendar

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The month name comes from Constants.monthAbbreviations by zero-based index. The day is padded to two
        // digits.
        val bb = "${Constants.monthAbbreviations[month]}/${if (day < 10) "0$day" else "$day"}/$year"

        requireView().findViewById<TextView>(R.id.birthdayText)?.text = bb

        requireView().findViewById<TextView>(R.id.next)?.isEnabled = true
    }

    /**
     * Reopens the picker each time the fragment is shown again, unless the error flag is set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !SessionPreferences.getBirthdayError() && isAdded) {
            showBirthdayDialog()
        }
    }

    /**
     * Returns true when at least 12 full years have passed since the date, comparing year, then
     * month, then day. For example, with a year difference of exactly 12 and the same month, a
     * birth day one later than today's gives dayDiff -1 and so false. The same day gives 0 and so
     * true.
     */
    private fun checkAdult(date: Date): Boolean {
        val currentDate = Calendar.getInstance()
        val birthdate = Calendar.getInstance()
        birthdate.time = date
        val yearDiff = currentDate.get(Calendar.YEAR) - birthdate.get(Calendar.YEAR)
        if (yearDiff > 12) return true
        if (yearDiff < 12) return false
        val monthDiff = currentDate.get(Calendar.MONTH) - birthdate.get(Calendar.MONTH)
        if (monthDiff > 0) return true
        if (monthDiff < 0) return false
        val dayDiff = currentDate.get(Calendar.DATE) - birthdate.get(Calendar.DATE)
        return if (dayDiff >= 0) true else false
    }
}
