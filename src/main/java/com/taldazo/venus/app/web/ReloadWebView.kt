/*
 * Reloads the fragment's web view and turns on the refresh spinner.
 */
package com.taldazo.venus.app.web

object ReloadWebView {

    suspend fun reloadWebView(fragment: VenusWebFragment) {
        fragment.webView.reload()
        fragment.swipeRefreshLayout.isRefreshing = true
    }

}
