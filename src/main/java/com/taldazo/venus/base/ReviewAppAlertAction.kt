/*
 * Runs when the user agrees to rate the app. It clears the pending rate-dialog data, opens a
 * review flow chosen by rateMethod, and reports the action with rateAlertReport.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.ReviewAppData
import com.taldazo.venus.utils.SysUtils

private class ReviewAppAlertAction(
    private val reviewAppData: ReviewAppData,
    private val activity: BaseActivity<*, *>,
) : () -> Unit {

    override fun invoke() {
        // Clearing the data first means the rate dialog data is gone before any review flow
        // starts.
        SESSION.rateDialogData = null

        // A rateMethod of 2 opens showPlayReview; any other value uses triggerReviewFlow.
        if (reviewAppData.rateMethod == 2) {
            SysUtils.showPlayReview(activity)
        } else {
            SysUtils.triggerReviewFlow(activity)
        }

        // A missing guideId is sent as "" and a missing triggerType as 0.
        DataRepository.rateAlertReport(
            reviewAppData.guideId ?: "",
            2,
            reviewAppData.triggerType ?: 0,
            SessionPreferences.id,
            null,
        )
    }
}

/** "Yes" action of the rate-the-app dialog. */
internal fun reviewAppAlertDialogCallback(reviewAppData: ReviewAppData, activity: BaseActivity<*, *>): () -> Unit =
    ReviewAppAlertAction(reviewAppData, activity)
