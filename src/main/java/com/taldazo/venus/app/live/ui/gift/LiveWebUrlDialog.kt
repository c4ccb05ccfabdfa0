/*
 * A bottom popup that loads one URL into a WebView with JavaScript and DOM storage on. A Lottie
 * spinner shows between each page start and finish, and each received page title is copied into
 * the title text. The views are wired in onCreate, and the WebView is destroyed in onDismiss.
 */
package com.taldazo.venus.app.live.ui.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.core.BottomPopupView
import com.taldazo.venus.R

/**
 * Bottom sheet showing one web page of the app (coin terms, diamond FAQ, a user's level) over the
 * live. The sheet's title follows the page's title; type 1 pages bring their own header, so the
 * sheet's title bar is hidden for them.
 */
class LiveWebUrlDialog(
    context: Context,
    private val url: String,
    private val type: Int = 0,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.live_coins_dialog

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate() {
        super.onCreate()
        val loading = findViewById<LottieAnimationView>(R.id.loadingAnim)
        val title = findViewById<TextView>(R.id.title)
        // Only type 1 hides the bar; any other value, including the default 0, shows it.
        findViewById<ConstraintLayout>(R.id.titleContainer).visibility = if (type == 1) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<WebView>(R.id.liveWebFragment).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The spinner follows every navigation, so a redirect or a tapped link shows
                    // it again until that page finishes.
                    loading.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    loading.visibility = View.GONE
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                    // A null title clears the text rather than leaving the previous page's title.
                    title.text = pageTitle ?: ""
                }
            }
            // The class qualifier is needed because inside apply a bare url would resolve to the
            // WebView's own url property, which is null before anything loads.
            loadUrl(this@LiveWebUrlDialog.url)
        }
    }

    override fun onDismiss() {
        // Destroying the WebView ends its page and scripts when the sheet closes; this happens
        // before the popup's own dismissal steps.
        findViewById<WebView>(R.id.liveWebFragment)?.destroy()
        super.onDismiss()
    }
}
