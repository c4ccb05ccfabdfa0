/*
 * Loads the URL in the fragment and turns on the refresh spinner.
 */
package com.taldazo.venus.app.web

object LoadUrlAndRefresh {

    suspend fun loadUrlAndRefresh(fragment: VenusWebFragment, url: String) {
        fragment.loadUrl(url)
        fragment.swipeRefreshLayout.isRefreshing = true
    }

}
