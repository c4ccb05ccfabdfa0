/*
 * Error callback that only stops the fragment's pull-to-refresh spinner.
 */
package com.taldazo.venus.app.web

internal class IapErrorRefreshAction(private val fragment: VenusWebFragment): Function0<Unit> {
    override fun invoke() {
        fragment.swipeRefreshLayout.isRefreshing = false
    }
}
