/*
 * Shows a bottom popup with two non-cyclic wheels: hours from 0h to 72h and minutes from 0m to
 * 59m. The wheels start on the entries that exactly match currentHour and currentMin. On Done, the
 * chosen labels (for example "5h" and "30m") go to the listener's onCityConfirm, with an empty
 * third value, and the popup closes. The listener has to be set before initData runs for the
 * change-logging hook to be registered. Done checks for the listener when it is tapped.
 */
package com.taldazo.venus.app.poll

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.contrarywind.view.WheelView
import com.taldazo.venus.R
import com.taldazo.venus.app.message.EmptyViewModel
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.xpopupext.listener.CityPickerListener
import com.taldazo.venus.xpopupext.view.WheelHMDuration

import timber.log.Timber

class CustomPollDurationDialog(
    context: Context,
    private val currentHour: String,
    private val currentMin: String
) :
    VenusBottomPopup<EmptyViewModel>(context) {

    /**
     * Wheel labels for hours and minutes. buildOptionData fills them, and the selected indexes
     * from the wheel are looked up in them.
     */
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<String> = ArrayList()

    /**
     * These stay 0 (0h, 0m) unless a label matches the given current value exactly.
     */
    private var currentHourIndex = 0
    private var currentMinIndex = 0

    private var wheelHMDuration: WheelHMDuration<String>? = null
    private var dividerWidth = 2
    private var cityPickerListener: CityPickerListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_custom_poll_duration
    }

    override fun initData() {
        val dialog = this

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { _ ->
            dialog.dismiss()
        }

        findViewById<TextView>(R.id.btnDone).setOnClickListener { v ->
            if (dialog.cityPickerListener != null) {
                // currentItems holds the hour index first and the minute index second.
                val indexes = dialog.wheelHMDuration!!.currentItems
                val hourIndex = indexes[0]
                val minIndex = indexes[1]
                cityPickerListener?.onCityConfirm(
                    options1Items[hourIndex],
                    options2Items[minIndex],
                    "",
                    v
                )
            }

            dialog.dismiss()
        }

        wheelHMDuration =
            WheelHMDuration<String>(findViewById<View>(R.id.timepicker) as LinearLayout, false)

        // The change hook is only registered if a listener is already present at this point.
        if (cityPickerListener != null) {
            wheelHMDuration!!.setDurationSelectChangeListener { option1, option2 ->
                if (option1 >= options1Items.size) {
                    return@setDurationSelectChangeListener
                }
                if (option1 >= options2Items.size || option2 >= options2Items.size) {
                    return@setDurationSelectChangeListener
                }
                Timber.d("province: ${options1Items[option1]}   city: ${options2Items[option2]}")
            }
        }

        wheelHMDuration?.setTextContentSize(18)
        wheelHMDuration?.setItemsVisible(7)

        wheelHMDuration?.setAlphaGradient(true)
        wheelHMDuration?.setCyclic(false)

        // One dp of divider in pixels, for example 3 px at density 3.
        wheelHMDuration?.setDividerWidth((1 * context.resources.displayMetrics.density).toInt())

        wheelHMDuration?.setDividerColor(Color.parseColor("#434f68"))

        wheelHMDuration?.setDividerType(WheelView.DividerType.FILL)

        wheelHMDuration?.setTypeface(Typeface.DEFAULT)
        wheelHMDuration?.setItemSpaceHeight(60f)

        wheelHMDuration?.setTextColorOut(Color.parseColor("#FFFFFF"))

        wheelHMDuration?.setTextColorCenter(Color.parseColor("#FFFFFF"))

        wheelHMDuration?.isCenterLabel(false)

        // The lists must be filled before setPicker, and setCurrentItems must come after
        // setPicker, so the indexes point into data the wheel already holds.
        buildOptionData()
        wheelHMDuration?.setPicker(options1Items, options2Items)

        // 设置当前选择item
        wheelHMDuration?.setCurrentItems(currentHourIndex, currentMinIndex)
    }

    private fun buildOptionData() {
        // 73 entries give "0h" through "72h".
        for (i in 0 until 73) {
            var temp = "${i}h"
            options1Items.add(temp)
            // The match is by exact string, so "12h" gives index 12. A value such as "12" matches
            // nothing, and the index stays 0.
            if (temp == currentHour) {
                currentHourIndex = i
            }
        }
        for (i in 0 until 60) {
            var temp = "${i}m"
            options2Items.add("${i}m")
            if (temp == currentMin) {
                currentMinIndex = i
            }
        }

        if (currentHourIndex < 0) currentHourIndex = 0
        if (currentMinIndex < 0) currentMinIndex = 0
    }

    override fun initViewModel(): EmptyViewModel {
        return EmptyViewModel()
    }

    /**
     * Returns the dialog so calls can be chained.
     */
    fun setItemDividerWidth(dividerWidth: Int): CustomPollDurationDialog {
        this.dividerWidth = dividerWidth
        return this
    }

    /**
     * Needed for Done to report a choice. Without it Done only closes the popup.
     */
    fun setCityPickerListener(cityPickerListener: CityPickerListener?): CustomPollDurationDialog {
        this.cityPickerListener = cityPickerListener
        return this
    }
}
