/*
 * Builds the two option lists shown when a member is made a performer and sends the request. Each
 * option pairs a localized label with its number. The UI shows the label lists, and the picked
 * index is mapped back to the bean with the getters. makePerformer launches the repository call in
 * viewModelScope, and the result is posted to makePerformerLiveData.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.base.BaseViewModel
import com.taldazo.venus.utils.PerformerValidTimeBean
import kotlinx.coroutines.launch

/**
 * The choices of MakePerformerActivity: how long the member stays a performer (days) and the take
 * rate (percent of the performer's income kept by the group), and the make_performer request.
 */
class MakePerformerViewModel : BaseViewModel() {

    /**
     * Each label is the resource string formatted with the number, for example 30 fills the
     * valid-days text, and the bean keeps 30 as its value.
     */
    private val validTimes = listOf(7, 30, 90, 180, 365).map {
        PerformerValidTimeBean(VenusApp.appInstance.getString(R.string.fb_make_performer_valid_days, it), it)
    }
    private val takeRates = listOf(0, 10, 20, 30, 40, 50).map {
        PerformerValidTimeBean(VenusApp.appInstance.getString(R.string.fb_make_performer_take_rate, it), it)
    }

    val performerValidTimeData: List<String> = validTimes.map { it.name }
    val performerTakeRateData: List<String> = takeRates.map { it.name }

    /** Posts the new performer's user id once the server made them one. */
    val makePerformerLiveData = MutableLiveData<Any>()

    /**
     * which is an index into performerValidTimeData, which has the same order; an index outside
     * 0..4 throws IndexOutOfBoundsException.
     */
    fun getPerformerValidTime(which: Int) = validTimes[which]

    /**
     * The index runs 0..5 against performerTakeRateData; index 2 gives a take rate of 20.
     */
    fun getPerformerTakeRate(which: Int) = takeRates[which]

    /**
     * The repository takes userId before validTime and takeRate, unlike this method's parameter
     * order; the call is cancelled if the ViewModel is cleared.
     */
    fun makePerformer(conversationId: String, validTime: Int, takeRate: Int, userId: String) {
        viewModelScope.launch {
            DataRepository.makePerformer(conversationId, userId, validTime, takeRate, makePerformerLiveData, this@MakePerformerViewModel)
        }
    }
}
