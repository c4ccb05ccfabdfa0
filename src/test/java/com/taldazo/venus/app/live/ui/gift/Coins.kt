/*
 * Shared set-up and probes for the call and coin tests. signedIn creates a user, signs in, grants
 * microphone and camera, loads the app's init data and connects billing, waiting after each step
 * that finishes asynchronously. host and show give the dialogs a screen and put them on it. pay
 * and get read the server directly over HTTP, and toast and dialogView read what the app last put
 * on screen.
 */
package com.taldazo.venus.app.live.ui.gift

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.login.waitUntil
import com.taldazo.venus.app.main.settings.SettingsActivity
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.utils.BillingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Test set-up for the call and coin jobs, on top of [StandIn]. */
object Coins {
    /** A signed-in user with [coins], the app's init data loaded and the microphone and camera allowed. */
    fun signedIn(name: String, coins: Int = 1000): LoginData = user(name, coins).also {
        // Signing in comes first; the init data and billing connection below follow it.
        StandIn.signIn(it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val init = VenusApp.appInstance.appInitData
        // Cleared to null so the wait below sees a freshly loaded value rather than one left from
        // an earlier test.
        init.value = null
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { DataRepository.init(3, null, null, init, MutableLiveData(), null) }
        waitUntil("the init data") { init.value != null }
        // As MainActivity does on start: connects to Play and settles purchases left from before.
        BillingHelper.checkUnconsumedTransactions()
        // checkUnconsumedTransactions is also what connects the client; the wait holds until it
        // reports being online.
        waitUntil("the billing connection") { BillingHelper.billingClientOnline }
    }

    /**
     * The user's phone is the dial code followed by the number, both from newPhone.
     */
    fun user(name: String, coins: Int = 1000): LoginData {
        val (dial, number) = StandIn.newPhone()
        return StandIn.user(dial + number, "nickname" to name, "coins" to coins)
    }

    /** A GET of the app's API as [who]. */
    fun get(path: String, query: Map<String, Any?>, who: LoginData): JSONObject {
        // Values are URL-encoded but keys are not; a null value is sent as the text "null".
        val q = query.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        // The base URL comes from the venus.api system property, with a local default. Trailing
        // slashes are trimmed so the path is joined with a single slash, and the path gets a
        // trailing slash before the query.
        val conn = URL("${System.getProperty("venus.api", "http://127.0.0.1:18080/").trimEnd('/')}/$path/?$q").openConnection() as HttpURLConnection
        // The user id and token headers make the request act as that user.
        conn.setRequestProperty("X-FM-UI", who.id)
        conn.setRequestProperty("X-FM-UT", who.token)
        // Error responses are read too, so a status of 400 or above still yields its JSON body; a
        // body that is not JSON makes JSONObject throw.
        val text = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().use { it.readText() }
        return JSONObject(text)
    }

    /** The user's coins, payments and calls as the server has them. */
    fun pay(who: LoginData): JSONObject = StandIn.get("__test/pay", mapOf("user" to who.id))

    /**
     * The newest call is the last one in the server's list; the result is null when there are
     * none.
     */
    fun lastCall(who: LoginData): JSONObject? = pay(who).getJSONArray("calls").let { if (it.length() == 0) null else it.getJSONObject(it.length() - 1) }

    /** A screen to host the dialogs. */
    fun host(): Activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Destroy-on-dismiss means a dismissed popup cannot be shown again. The wait makes the popup
     * visible before the caller looks up its views.
     */
    fun show(activity: Activity, popup: BasePopupView) {
        XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(popup).show()
        waitUntil("the popup") { popup.isShow }
    }

    /** The text of the app's latest toast (its own toast layout). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString()

    /** A view of the newest dialog or popup on screen that has it. */
    fun dialogView(id: Int, what: String = "a dialog with view $id"): View {
        // Polls because the dialog may appear later. The last showing dialog that contains the id
        // wins, so a newer dialog hides an older one with the same view.
        var view: View? = null
        waitUntil(what) {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }
}
