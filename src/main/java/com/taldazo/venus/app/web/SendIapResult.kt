/*
 * Sends the purchase result JSON to the web view, then stops the refresh spinner.
 */
package com.taldazo.venus.app.web

object SendIapResult {

    suspend fun sendIapResult(fragment: VenusWebFragment, json: String) {
        fragment.webView.send(json)
        fragment.swipeRefreshLayout.isRefreshing = false
    }

}
