package com.taldazo.venus.app.web.bridge

import android.webkit.WebView
import android.webkit.WebViewClient

import timber.log.Timber

/**
 * Web view client of a NewNestedScrollWebView: after each page load it puts the page side of the
 * JS bridge (assets/WebViewJavascriptBridge.js) into the page, then calls doOnPageFinished.
 */
open class BridgeWebViewClient(private val webView: NewNestedScrollWebView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.onPageLoaded(bridgeScript(webView))
        doOnPageFinished(view, url)
    }

    /** Runs after the bridge is in the page. */
    open fun doOnPageFinished(view: WebView?, url: String?) {
    }

    companion object {
        const val BRIDGE_SCRIPT = "WebViewJavascriptBridge.js"
        private var script: String? = null

        private fun bridgeScript(webView: WebView): String {
            script?.let { return it }
            return try {
                webView.context.assets.open(BRIDGE_SCRIPT).bufferedReader().use { it.readText() }.also { script = it }
            } catch (e: Exception) {
                Timber.e(e, "bridge script missing")
                ""
            }
        }
    }
}
