/*
 * Shows a bottom popup with three income division choices drawn as radio buttons. The current
 * choice, 0, 1 or 2, is kept in defaultOption. onCreate selects the initial choice, and each row
 * tap overwrites it. Confirm passes the stored index to onConfirmOption and then closes the popup.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.utils.debounceClick
import com.lxj.xpopup.core.BottomPopupView

class DivideLiveIncomeDialog(
    context: Context,
    var divideIncomeOption: Int?,
    val onConfirmOption: (option: Int) -> Unit
) : BottomPopupView(context) {
    /**
     * Despite its name, this holds the live selection, not just a default value.
     */
    private var defaultOption = 0

    override fun onCreate() {
        super.onCreate()
        // A non-null value is used as given. A value such as 5 marks no button but is still what
        // confirm reports.
        divideIncomeOption?.apply {
            chooseDivideIncomeOptions(this)
        } ?: kotlin.run {
            chooseDivideIncomeOptions(defaultOption)
        }

        findViewById<RelativeLayout>(R.id.divideOptionContainer1).setOnClickListener {
            chooseDivideIncomeOptions(0)
        }

        findViewById<RelativeLayout>(R.id.divideOptionContainer2).setOnClickListener {
            chooseDivideIncomeOptions(1)
        }

        findViewById<RelativeLayout>(R.id.divideOptionContainer3).setOnClickListener {
            chooseDivideIncomeOptions(2)
        }

        findViewById<TextView>(R.id.confirmBtn).debounceClick {
            // The callback runs before dismiss, so it still sees the popup open.
            onConfirmOption(defaultOption)
            dismiss()
        }
    }

    /**
     * All three icons are redrawn on every call so that at most one looks selected. For example,
     * option 1 marks radioBtn2 and clears radioBtn1 and radioBtn3.
     */
    private fun chooseDivideIncomeOptions(option: Int) {
        defaultOption = option
        findViewById<ImageView>(R.id.radioBtn1).setImageResource(if (option == 0) R.drawable.ic_radio_btn_selected else R.drawable.ic_radio_btn_unselected)
        findViewById<ImageView>(R.id.radioBtn2).setImageResource(if (option == 1) R.drawable.ic_radio_btn_selected else R.drawable.ic_radio_btn_unselected)
        findViewById<ImageView>(R.id.radioBtn3).setImageResource(if (option == 2) R.drawable.ic_radio_btn_selected else R.drawable.ic_radio_btn_unselected)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_divide_live_income
    }
}
