/*
 * Sets the layout's loading animation container to VISIBLE when given true and to GONE otherwise;
 * nothing happens if the view is absent.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class LoadingVisibilityCallback(private val detailLayout: ConversationDetailLayout) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        this.detailLayout.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }
}
