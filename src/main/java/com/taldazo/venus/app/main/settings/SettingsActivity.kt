/*
 * Settings screen: it shows or hides rows from launch extras and app-wide config, sends row taps
 * to other activities or web pages, and shows a cache size that it can clear. `initData` asks the
 * view model for call settings, and an observer turns each result into the price label. `onResume`
 * fetches them again only when the user comes back from the call settings page, which
 * `isGotoCallSettings` marks. The live extension row first checks the location permission, then
 * Bluetooth and location services, then the Bluetooth permission. After that, saved toy ids pick
 * the web page to open.
 */
package com.taldazo.venus.app.main.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.LogoutDialog
import com.taldazo.venus.app.login.SwitchAccountDialog
import com.taldazo.venus.app.main.me.AccountActivity
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivitySettingsBinding
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.DebugActivity
import com.taldazo.venus.utils.FileUtils
import com.taldazo.venus.utils.SysUtils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.checkBluetoothState
import com.taldazo.venus.utils.checkLocServiceState
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.requestBluetoothPermission
import com.taldazo.venus.utils.showLocationInstructionsDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.allania.sdklibrary.Allania
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.intents.intent
import splitties.permissions.hasPermission

class SettingsActivity : BaseActivity<SettingsViewModel, ActivitySettingsBinding>() {

    /**
     * Set only by the call settings row and cleared in `onResume`, so the price is fetched again
     * only after a visit to that page, not on every resume.
     */
    private var isGotoCallSettings = false
    override fun initViewModel(): SettingsViewModel =
        getActivityViewModel(SettingsViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_settings, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The rate-us click passes this name to `XLogManager.guideReview`, so its empty-string
        // fallback applies only if this is later set to null.
        screenName = "settings_view"
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<Toolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(false)
            supportActionBar?.title = ""
        }

        // All four extras default to false, so a caller that leaves one out sets that binding flag
        // to false.
        binding.settingsIncomeEnabled =
            intent.getBooleanExtra("income_enabled", false)
        binding.showCoins =
            intent.getBooleanExtra("coins_enabled", false)
        binding.showPaymentCards =
            intent.getBooleanExtra("cards_enabled", false)
        binding.settingsMyMembership =
            intent.getBooleanExtra("membership_enabled", false)
        viewModel.getCallSettings()
        // The price is turned into a Long and grouped by thousands before it fills the
        // `fb_price_min` string.
        viewModel.callSettingsData.observe(this) { callSettings ->
            findViewById<TextView>(R.id.callPrice).text =
                getString(R.string.fb_price_min, VenusNumberFormatter.formatThousand(callSettings.price.toLong()))
        }
        // Only the second element of the error pair (the message) reaches the user; any progress
        // indicator is hidden first.
        viewModel.errorInfo.observe(this) {
            hideCommonProgress()
            commonToast(it.second)
        }
        // These rows show only when the flag is exactly 1. A null config or feature object hides
        // them, and visibility is set once here, not when the config changes.
        findViewById<LinearLayout>(R.id.callSettings).visibility =
            if (VenusApp.appInstance.appInitData.value?.appFeature?.PCALL == 1) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.liveExtensionSettings).visibility =
            if (VenusApp.appInstance.showSettingsData.value?.LETS == 1) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.helpCenter).visibility =
            if (VenusApp.appInstance.showSettingsData.value?.helpCenterSwitch == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

        //click event
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.editProfile).setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.accountItem).setOnClickListener {
            startActivity(Intent(this, AccountActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.adminModSettings).debounceClick {
            startActivity(TaldazoWebActivity.intent { _, extrasSpec ->
                extrasSpec.url = "https://web.example/group/admin_mod"
            })
        }

        findViewById<TextView>(R.id.itemSwitchAccount).debounceClick {
            showSwitchAccountDialog()
        }

        findViewById<LinearLayout>(R.id.liveExtensionSettings).setOnClickListener {
            // The red-dot flag is saved before the permission check, so the dot counts as seen
            // even if the user then backs out of the location dialog.
            SESSION.setSpValue(this, SESSION.liveExtensionDotShown(), true, false)
            // Without coarse location the instructions dialog is shown first, and its callback
            // continues to the same `toLiveExtensionSetting` step.
            if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                toLiveExtensionSetting()
            } else {
                showLocationInstructionsDialog {
                    toLiveExtensionSetting()
                }
            }
        }

        findViewById<LinearLayout>(R.id.callSettings).setOnClickListener {
            isGotoCallSettings = true
            // `onResume` reads this flag to hide `privateCallRedDot` once the user has opened this
            // page.
            SESSION.setSpValue(this, SESSION.privateCallDotShown(), true, false)
            startActivity(TaldazoWebActivity.intent { _, extrasSpec ->
                extrasSpec.url = "https://web.example/private-video-call/timeToll"
            })
        }

        //about
        findViewById<LinearLayout>(R.id.aboutTaldazo).setOnClickListener {
            startActivity(TaldazoWebActivity.intent { _, extrasSpec ->
                extrasSpec.url = "https://web.example/setting/about"
            })
        }

        //rate us
        findViewById<LinearLayout>(R.id.rateUs).setOnClickListener {
            XLogManager.guideReview(screenName ?: "", "settings")
            SysUtils.showPlayReview(this)
        }

        findViewById<LinearLayout>(R.id.helpCenter).setOnClickListener {
            startActivity(TaldazoWebActivity.intent { _, extrasSpec ->
                extrasSpec.url = "https://web.example/setting/help-center"
            })
        }

        //block list
        findViewById<LinearLayout>(R.id.blockList).setOnClickListener {
            startActivity(TaldazoWebActivity.intent { _, extrasSpec -> extrasSpec.url = "https://web.example/block-list" })
        }
        // log out
        findViewById<LinearLayout>(R.id.logOut).debounceClick {
            showLogoutDialog()
        }

        findViewById<TextView>(R.id.version).text = "4.16.3(159)"
        // The Ref holders let every tap share one counter and one reset job across calls, since
        // `onVersionClicked` cannot change plain local variables.
        val versionClickedCount = Ref.IntRef()
        val versionJob = Ref.ObjectRef<Job?>()
        findViewById<TextView>(R.id.version).setOnClickListener { onVersionClicked(versionClickedCount, versionJob) }
        // The size is worked out once here, on the calling thread, and again only after a clear.
        findViewById<TextView>(R.id.cacheSize).text = Formatter.formatShortFileSize(this, countSize())
        findViewById<LinearLayout>(R.id.clearCache).setOnClickListener {
            // `clearCache` does its deletes on the IO dispatcher and resumes here, so the label is
            // updated with the size measured after deletion.
            lifecycleScope.launch {
                clearCache()
                findViewById<TextView>(R.id.cacheSize).text = Formatter.formatShortFileSize(this@SettingsActivity, countSize())
            }
        }
        // The account dot is visible while the profile email is null or empty, and hidden once one
        // is set.
        sharedViewModel.meData.observe(this) {
            findViewById<View>(R.id.accountItemRedDot)?.visibility =
                if (isNeitherNullNorEmpty(it.email)) View.GONE else View.VISIBLE
        }
    }

    // Opens the debug screen after repeated clicks; the counter resets one second after the first click.
    private fun onVersionClicked(clickedCount: Ref.IntRef, versionJob: Ref.ObjectRef<Job?>) {
        // Five taps in the window raise the count to 5, and the sixth opens the debug screen.
        // Further taps before the reset open it again, because the count stays at 5.
        if (clickedCount.element >= 5) {
            startActivity(Intent(this, DebugActivity::class.java))
            return
        }
        clickedCount.element++
        if (versionJob.element == null) {
            // Only the first tap of a window starts the timer, so later taps do not extend it.
            // When it fires, the count and the job holder are both cleared, and the next tap opens
            // a new window.
            versionJob.element = lifecycleScope.launch {
                delay(1000L)
                clickedCount.element = 0
                versionJob.element = null
            }
        }
    }

    private fun showLogoutDialog() {
        // Logout removes the account with the current session id, and the dialog's switch option
        // reuses the same switch-account dialog as the settings row.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                LogoutDialog(
                    this,
                    onLogout = {
                        removeCurrentAccount(SessionPreferences.id, null)
                    },
                    onSwitchAccount = { showSwitchAccountDialog() }
                )
            ).show()
    }

    override fun onResume() {
        super.onResume()
        if (isGotoCallSettings) {
            isGotoCallSettings = false
            viewModel.getCallSettings()
        }
        // Recomputed on every resume; the stored flag defaults to false, so the dot stays visible
        // until the call settings row has been tapped once.
        findViewById<View>(R.id.privateCallRedDot).visibility =
            if (SESSION.getSpValue(this, SESSION.privateCallDotShown(), false))
                View.GONE
            else
                View.VISIBLE
    }

    /**
     * Adds up three folders. The `music_path` and `taldazo_cache` folders under the app's external
     * files directory are skipped when that directory is null, while the push video folder is
     * always counted.
     */
    private fun countSize(): Long {
        var cacheSize = 0L
        VenusApp.appInstance.getExternalFilesDir(null)?.let {
            cacheSize += FileUtils.getFolderSize(File("$it/music_path"))
            cacheSize += FileUtils.getFolderSize(File("$it/taldazo_cache"))
        }
        val dirPath = FileUtils.getPushVideoPath(this).absolutePath
        cacheSize += FileUtils.getFolderSize(File(dirPath))
        return cacheSize
    }

    /** Deletes what countSize counts: the music and media caches and the push notification videos. */
    private suspend fun clearCache() {
        // The booleans from `deleteRecursively` are ignored, so a partial delete leaves files
        // behind that the next `countSize` still counts.
        withContext(Dispatchers.IO) {
            VenusApp.appInstance.getExternalFilesDir(null)?.let {
                File("$it/music_path").deleteRecursively()
                File("$it/taldazo_cache").deleteRecursively()
            }
            FileUtils.getPushVideoPath(this@SettingsActivity).deleteRecursively()
        }
    }

    private fun showSwitchAccountDialog() {
        // The dialog is given the current session id.
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .asCustom(SwitchAccountDialog(this, SessionPreferences.id))
            .show()
    }

    /**
     * The Allania connection checks run only inside the requestBluetoothPermission callback.
     */
    @SuppressLint("MissingPermission")
    fun toLiveExtensionSetting() {
        // If either the Bluetooth or the location service check returns false, this method opens
        // nothing.
        if (checkBluetoothState() && checkLocServiceState()) {
            requestBluetoothPermission {
                // `lastToyIds` is read as a JSON array of strings.
                val toys: List<String> =
                    Gson().fromJson(
                        SessionPreferences.lastToyIds,
                        object : TypeToken<List<String>>() {}.type
                    )
                // True as soon as one saved toy reports connected to the Allania SDK instance.
                val connectedState = toys.any {
                    Allania.getInstance(application).isConnected(it)
                }
                // The general page opens when no toys are saved, when the saved toy state is
                // false, or when none are connected. For example, ids ["a","b"] with "b" connected
                // and a true state go to the detail page.
                if (toys.isEmpty() || !SessionPreferences.lastToyState || !connectedState) {
                    startActivity(TaldazoWebActivity.intent { _, extrasSpec -> extrasSpec.url = "https://web.example/live/extension" })
                } else {
                    // Joins the ids with commas and no trailing comma, so ["a","b","c"] becomes
                    // "a,b,c" in the `toyId` parameter.
                    var toysRequest = ""
                    toys.forEachIndexed { index, item ->
                        toysRequest += item
                        if (index < toys.size - 1) toysRequest += ","
                    }
                    startActivity(
                        TaldazoWebActivity.intent { _, extrasSpec ->
                            extrasSpec.url =
                                "https://web.example/live/extension/detail?toyId=${toysRequest}"
                        }
                    )
                }
            }
        }
    }
}
