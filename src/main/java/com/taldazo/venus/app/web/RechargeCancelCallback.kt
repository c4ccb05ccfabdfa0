/*
 * The recharge tip's cancel action; it only stops the refresh spinner.
 */
package com.taldazo.venus.app.web

class RechargeCancelCallback(private val fragment: VenusWebFragment): Function0<Unit> {

    override fun invoke() {
        fragment.swipeRefreshLayout.isRefreshing = false
    }

}
