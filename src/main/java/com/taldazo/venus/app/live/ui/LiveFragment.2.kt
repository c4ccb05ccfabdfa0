package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.launch

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener {

    private var divideIncomeState: Boolean = false

    private var divideIncomeOption = 0

    private var paidLiveState = false

    private fun setDivideIncomeState(state: Boolean, options: Int) {
        // view!! throws if this runs while the fragment has no view.
        val view: ImageView = this.view!!.findViewById(R.id.divideIncomeBtn)
        view.setImageResource(
            if (state) R.drawable.button_divide_income_on else R.drawable.button_divide_income
        )
        divideIncomeOption = options
        divideIncomeState = state
    }

    private fun setPaidLiveState(state: Boolean) {
        paidLiveState = state
        val view: ImageView = this.view!!.findViewById(R.id.paidLiveBtn)
        view.setImageResource(
            if (state) R.drawable.button_paid_live_on else R.drawable.button_paid_live
        )
    }

    private var liveStateStatus: Boolean = false

    private fun startGetLiveState() {
        // liveStateStatus allows only one request chain; it is set before the request and reset
        // only by the status callback or an empty liveId.
        if (!liveStateStatus && sharedViewModel.isInLive().value == true) {
            liveStateStatus = true
            if (liveId.isNeitherNullNorEmpty()) {
                viewModel.getLiveState(liveId,
                    sharedViewModel.getLiveStateInfoLiveData(),
                    { code, _ ->
                        // Any code other than 6102 schedules another live state request
                        if (code != 6102) {
                            // Launching in lifecycleScope stops the polling once the fragment is
                            // destroyed. The nested call does nothing while liveStateStatus is
                            // still true.
                            lifecycleScope.launch {
                                startGetLiveState()
                            }
                        }
                    },
                    {
                        liveStateStatus = it
                    })
            } else {
                // Clearing the flag lets a later call retry once liveId is set.
                liveStateStatus = false
            }
        }
    }
}
