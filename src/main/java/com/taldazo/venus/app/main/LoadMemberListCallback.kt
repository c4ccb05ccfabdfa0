/*
 * Reflects the member-list load state in the detail layout. A refresh toggles the loading
 * animation container, while a later page toggles the footer adapter's loading row at position 0.
 * Both paths update memberListRefreshing.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class LoadMemberListCallback(
    private val isRefresh: Boolean,
    private val detailLayout: ConversationDetailLayout
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        if (this.isRefresh) {
            this.detailLayout.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility =
                if (loading) View.VISIBLE else View.GONE
        } else {
            this.detailLayout.footAdapter?.isLoading = loading
            this.detailLayout.footAdapter?.notifyItemChanged(0)
        }
        this.detailLayout.memberListRefreshing = loading
    }
}
