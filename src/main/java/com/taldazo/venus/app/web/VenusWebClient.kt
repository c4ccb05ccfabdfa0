/*
 * Connects the bridge web view client's page and error callbacks to the fragment. A page start
 * clears the fragment's error flag, and a main-frame load error sets it. When the page finishes,
 * the client reads that flag to show the error page or remove the error view, and it also stops
 * the spinner and reports the title. Main-frame HTTP errors toast a retry message instead, and
 * both kinds of error are reported through CollectHelper on the IO dispatcher.
 */
package com.taldazo.venus.app.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.lifecycle.lifecycleScope

import com.taldazo.venus.R
import com.taldazo.venus.app.web.bridge.BridgeWebViewClient
import com.taldazo.venus.app.web.bridge.NewNestedScrollWebView
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.commonToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class VenusWebClient(private val webView: NewNestedScrollWebView, private val fragment: VenusWebFragment) : BridgeWebViewClient(webView) {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Cleared on each start so an error from a previous load does not carry into this one.
        fragment.isInErrorState = false
    }

    override fun doOnPageFinished(view: WebView?, url: String?) {
        super.doOnPageFinished(view, url)
        fragment.swipeRefreshLayout.isRefreshing = false
        // A null view or title is reported as an empty string.
        fragment.onTitle?.invoke(view?.title.orEmpty())
        if (fragment.isInErrorState) {
            fragment.showErrorPage()
        } else {
            webView.removeView(fragment.mErrorView)
        }
        Timber.d("doOnPageFinished url:${url}")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Timber.d("onReceivedHttpError request?.isForMainFrame:${request?.isForMainFrame}")
        super.onReceivedHttpError(view, request, errorResponse)
        // Subresource failures are ignored, so only the main document triggers the toast and the
        // report.
        if (request?.isForMainFrame == true) {
            fragment.commonToast(fragment.context?.getString(R.string.fb_service_snap_err_msg_try).orEmpty())
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // toString on a null value yields the text "null" rather than throwing.
                CollectHelper.reportAction(errorResponse?.reasonPhrase.toString(), null, null, errorResponse?.statusCode.toString())
            }
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        Timber.d("onReceivedError request?.isForMainFrame:${request?.isForMainFrame}")
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            // The error is only flagged here, and the error page is shown later in
            // doOnPageFinished.
            fragment.isInErrorState = true
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                CollectHelper.reportAction(error?.description.toString(), null, null, error?.errorCode.toString())
            }
        }

    }

}
