package com.taldazo.venus.app.web

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.TaldazoWebActivityBinding

import org.json.JSONObject

import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec

/**
 * The app's web page screen: a title bar over one VenusWebFragment that shows the page at
 * WebExtraSpec.url. The page drives the bar through the JS bridge (change_title, show/hide the back
 * or close icon, add_menu/remove_menu) and asks for the loading cover while payments are checked.
 */
class TaldazoWebActivity : BaseActivity<TaldazoWebViewModel, TaldazoWebActivityBinding>() {

    object WebExtraSpec : BundleSpec() {
        var url: String? by bundleOrNull()
        /** 1 hides the title bar; the page then draws its own. */
        var hideAppBar: Int by bundleOrDefault(0)
        /** Keeps the page out of screenshots and screen recordings (payment pages). */
        var secure: Boolean by bundleOrDefault(false)
        /** The screen that opened the page, handed back with the card events. */
        var sourceFrom: String by bundleOrDefault("")
    }

    companion object : ActivityIntentSpec<TaldazoWebActivity, WebExtraSpec> by activitySpec(WebExtraSpec)

    private lateinit var webFragment: VenusWebFragment

    /** Text menu entries the page added: title (with its colour and weight) and what a tap does. */
    private class MenuEntry(val title: CharSequence, val url: String?, val action: String?)

    private val menuEntries = mutableListOf<MenuEntry>()

    override fun initViewModel(): TaldazoWebViewModel = getActivityViewModel(TaldazoWebViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.taldazo_web_activity, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "web_view"
        var url: String? = null
        var hideAppBar = 0
        var secure = false
        var sourceFrom = ""
        withExtras(WebExtraSpec) {
            url = WebExtraSpec.url
            hideAppBar = WebExtraSpec.hideAppBar
            secure = WebExtraSpec.secure
            sourceFrom = WebExtraSpec.sourceFrom
        }
        if (secure) windowSecure()
        binding.topAppBar.visibility = if (hideAppBar == 1) View.GONE else View.VISIBLE
        setSupportActionBar(binding.topToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.backBtn.setOnClickListener { onBackPressed() }

        val existing = supportFragmentManager.findFragmentById(R.id.web_fragment) as? VenusWebFragment
        webFragment = existing ?: VenusWebFragment().also {
            it.url = url
            if (sourceFrom.isNotEmpty()) it.sourceFrom = sourceFrom
        }
        webFragment.setTitle { binding.activityTitle.text = it }
        webFragment.setIcon { binding.backBtn.setImageResource(it) }
        webFragment.setHideBackIcon { binding.backBtn.visibility = View.INVISIBLE }
        webFragment.setShowBackIcon { binding.backBtn.visibility = View.VISIBLE }
        if (existing == null) {
            supportFragmentManager.beginTransaction().replace(R.id.web_fragment, webFragment).commit()
        }
    }

    /** Back goes back in the page's history first; on its first page it closes the screen. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::webFragment.isInitialized && webFragment.isAdded && webFragment.webView.canGoBack()) {
            webFragment.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /** Covers the page with the loading animation while show is true. */
    fun loadUI(show: Boolean) {
        binding.loadingAnimContainer.visibility = if (show) View.VISIBLE else View.GONE
        if (show) binding.loadingAnim.playAnimation() else binding.loadingAnim.cancelAnimation()
    }

    /** The page's "delete_account": the account is removed from this device and another one is used. */
    fun logoutCurrent() {
        removeCurrentAccount(SessionPreferences.id)
    }

    /** An icon menu (image URL): a tap is handed back to the page as "on_menu_click". */
    fun addMenu(icon: String) {
        binding.btnImgMenu.visibility = View.VISIBLE
        Glide.with(this).load(icon).into(binding.btnImgMenu)
        binding.btnImgMenu.setOnClickListener {
            webFragment.webView.send(JSONObject().put("act", "on_menu_click").toString())
        }
    }

    /** A text menu that opens url in this page. */
    fun addMenu(title: String, url: String) {
        menuEntries.add(MenuEntry(title, url, null))
        invalidateOptionsMenu()
    }

    /** A text menu whose tap sends action back to the page as its "act"; color is "#RRGGBB". */
    fun addMenuAction(title: String, action: String, color: String?, bold: Boolean?) {
        val text = SpannableString(title)
        color?.let {
            try {
                text.setSpan(ForegroundColorSpan(Color.parseColor(it)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: IllegalArgumentException) {
            }
        }
        if (bold == true) text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        menuEntries.add(MenuEntry(text, null, action))
        invalidateOptionsMenu()
    }

    fun removeMenu() {
        binding.btnImgMenu.visibility = View.GONE
        binding.btnImgMenu.setOnClickListener(null)
        menuEntries.clear()
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuEntries.forEachIndexed { index, entry ->
            menu.add(Menu.NONE, index, index, entry.title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val entry = menuEntries.getOrNull(item.itemId) ?: return super.onOptionsItemSelected(item)
        entry.url?.let { webFragment.loadUrl(it) }
        entry.action?.let { webFragment.webView.send(JSONObject().put("act", it).toString()) }
        return true
    }
}
