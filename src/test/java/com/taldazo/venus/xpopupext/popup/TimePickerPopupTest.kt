/*
 * Shows a TimePickerPopup through XPopup in a Robolectric activity, turns its year, month and day
 * wheels by index and presses confirm. It then checks the date passed to onTimeConfirm. The main
 * looper is idled for one second after show so that the popup's pending show work runs before its
 * wheels are looked up.
 */
package com.taldazo.venus.xpopupext.popup

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.contrarywind.view.WheelView
import com.lxj.xpopup.XPopup
import com.taldazo.venus.R
import com.taldazo.venus.xpopupext.listener.TimePickerListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Birthday step (job 3): the picker opens on the default date and confirms the date turned to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimePickerPopupTest {

    @Test
    fun confirmsThePickedDate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val start = Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }
        val end = Calendar.getInstance().apply { set(2020, Calendar.DECEMBER, 31) }
        var confirmed: Date? = null
        val popup = TimePickerPopup(activity)
            .setDefaultDate(Calendar.getInstance().apply { set(2000, Calendar.JANUARY, 1) })
            .setYearRange(1900, 2020)
            .setDateRange(start, end)
            .setTimePickerListener(object : TimePickerListener {
                override fun onTimeChanged(date: Date) {}
                override fun onTimeConfirm(date: Date, view: View?) {
                    confirmed = date
                }
            })
        XPopup.Builder(activity).isDarkTheme(true).asCustom(popup).show()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val year = popup.findViewById<WheelView>(R.id.year)
        // The year wheel must open on the default date's year, 2000, not on the first year of the
        // range.
        assertEquals(2000, year.adapter.getItem(year.currentItem))
        // Year indices count from the range start, so index 1995 - 1900 = 95 selects 1995.
        year.currentItem = 1995 - 1900
        // Month and day indices start at zero: month 5 is June and day 14 is the 15th, which gives
        // the expected 1995-06-15.
        popup.findViewById<WheelView>(R.id.month).currentItem = 5
        popup.findViewById<WheelView>(R.id.day).currentItem = 14
        popup.findViewById<TextView>(R.id.btnConfirm).performClick()

        // Locale.US keeps the formatted digits and separators independent of the test machine's
        // default locale.
        assertEquals("1995-06-15", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(confirmed!!))
    }
}
