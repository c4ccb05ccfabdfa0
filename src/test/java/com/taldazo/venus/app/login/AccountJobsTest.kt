/*
 * Runs the account flows end to end under Robolectric: onboarding through a scanned invite,
 * changing the phone, verifying email, adding and switching accounts, the ways a session ends,
 * deleting through the web page, web QR login and the negative-balance lock. Each test creates
 * users through StandIn and builds screens with Robolectric. It follows each started intent with
 * started and open, since Robolectric only records them. Results are checked both in
 * SessionPreferences on the device and in the server state from StandIn.state.
 */
package com.taldazo.venus.app.login

import android.app.Application
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.changephone.ChangePhoneActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.NegativeCoinInterceptActivity
import com.taldazo.venus.app.main.me.AccountActivity
import com.taldazo.venus.app.main.settings.SettingsActivity
import com.taldazo.venus.app.qrcode.QrcodeScanActivity
import com.taldazo.venus.app.splash.SplashActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.app.web.VenusWebFragment
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.VenusSocket
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 5-12: onboarding, the account screen, switching accounts, logging out, web QR login, negative balance. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A getter, so every use reads the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before every test; the scan screen is only usable when the device reports a camera.
     */
    @Before
    fun device() {
        // A phone with a camera, as the scan screen expects.
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_CAMERA })
    }

    /**
     * The extra pairs become the new user's fields, such as state or coins, and the user is signed
     * in before being returned.
     */
    private fun signedIn(vararg extra: Pair<String, Any?>): LoginData {
        val (dial, number) = StandIn.newPhone()
        return StandIn.user(dial + number, *extra).also { StandIn.signIn(it) }
    }

    /** The view [id] of the dialog or popup on screen now. */
    private fun dialogView(id: Int): View {
        // Polls until a showing dialog holds the view. The failure message names the view by its
        // resource entry name.
        var view: View? = null
        waitUntil("a dialog with ${app.resources.getResourceEntryName(id)}") {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** The rows of the switch-account popup, laid out. */
    private fun accountRows(count: Int): RecyclerView {
        // Robolectric does not lay views out by itself, so the list would have no children. Each
        // poll measures it at a fixed width of 720 and at most 1280 high, and lays it out again,
        // because rows can arrive after the popup shows.
        val list = dialogView(R.id.accountRecycler) as RecyclerView
        waitUntil("$count account rows, not ${list.childCount} of ${list.adapter?.itemCount}") {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 720, list.measuredHeight)
            list.childCount == count
        }
        return list
    }

    @Test
    fun job5_joinFirstGroupFromScannedInvite() {
        val owner = StandIn.user(StandIn.newPhone().let { it.first + it.second })
        val group = StandIn.post("__test/group", mapOf("owner" to owner.id, "name" to "Book club"))
        // The invite is created as the owner for the group; its link is what the scanner gets
        // below.
        val invite = StandIn.post("api/v1/core/invite/create/", mapOf("conversation_id" to group.getString("id"), "type" to 1), owner)
        val me = signedIn("state" to 6)

        // The ready screen is set up before the scan.
        Robolectric.buildActivity(ReadyActivity::class.java).setup()
        // The camera is the stand-in's part: the scanner is handed the code it would have read.
        val scanner = Robolectric.buildActivity(QrcodeScanActivity::class.java).setup().get()
        scanner.onScanQRCodeSuccess(invite.getString("invite_link"))

        // The scan ends by starting MainActivity with the joined group's id as conversation_id.
        val main = started(MainActivity::class.java)
        assertEquals(group.getString("id"), main.getStringExtra("conversation_id"))
        // The session state becomes 1 after joining.
        assertEquals(1, SessionPreferences.state)
        val joined = StandIn.state(me.id).getJSONArray("conversations")
        assertTrue((0 until joined.length()).any { joined.getJSONObject(it).getString("id") == group.getString("id") })
    }

    @Test
    fun job6_changeBoundPhone() {
        val me = signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.phoneNumberItem).performClick()
        val change = open<ChangePhoneActivity>(started(ChangePhoneActivity::class.java))
        val steps = change.supportFragmentManager
        // A step counts as shown only when its fragment is resumed and not hidden; the view
        // returned is that fragment's.
        fun step(tag: String): View {
            waitUntil(tag) { steps.findFragmentByTag(tag)?.let { it.isResumed && !it.isHidden } == true }
            return steps.findFragmentByTag(tag)!!.requireView()
        }

        change.findViewById<View>(R.id.btnSendCode).performClick()
        // Typing the old phone's passcode moves the flow to the new-phone step.
        step("verifyCodeOldCPFragment").findViewById<EditText>(R.id.passcodeInput).setText(StandIn.passcode(me.phone!!))
        val (dial, number) = StandIn.newPhone()
        step("NewPhoneCPFragment").apply {
            // Only the number is typed, not the dial code; the passcode below uses both.
            findViewById<EditText>(R.id.edtPhone).setText(number)
            findViewById<View>(R.id.btnSend).performClick()
        }
        step("VerifyCodeNewCPFragment").findViewById<EditText>(R.id.passcodeInput).setText(StandIn.passcode(dial + number))

        step("changePhoneSuccessFragment")
        // Both the device and the server store digits only, so the expected value drops every
        // other character.
        val digits = (dial + number).filter { it.isDigit() }
        assertEquals(digits, SessionPreferences.phone)
        assertEquals(digits, StandIn.state(me.id).getJSONObject("user").getString("mobile"))
    }

    @Test
    fun job7_verifyEmail() {
        val me = signedIn()
        val email = "ada${me.id}@example.com"
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.emailItem).performClick()
        // Tapping the email item opens an AlertDialog with a text field.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext)!!.setText(email)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The next dialog must be a different one that is showing, so the first dialog still being
        // on screen does not count.
        waitUntil("the check-your-email dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it !== dialog && it.isShowing } == true
        }

        // The user opens the link in the email; the account screen then shows the address.
        StandIn.post("__test/email_link", mapOf("user" to me.id))
        // Fetches the user again so the screen picks up the email that the server now marks as
        // verified.
        account.sharedViewModel.getMe()
        waitUntil("the verified email") { account.findViewById<TextView>(R.id.userEmail).text.toString() == email }
    }

    @Test
    fun invalidEmailIsNotSent() {
        val me = signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.emailItem).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext)!!.setText("not-an-email")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets any queued work run before the server is checked.
        idle()
        assertTrue(StandIn.state(me.id).getJSONObject("user").isNull("email"))
        // No follow-up dialog was shown: the email dialog is still the latest.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun job8_addAnotherAccountAndSwitchBack() {
        val first = signedIn("state" to 1)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.itemSwitchAccount).performClick()
        // Row 0 is the signed-in account, the last row adds another one.
        accountRows(2).getChildAt(1).performClick()
        val login = open<LoginActivity>(started(LoginActivity::class.java))
        assertEquals(3, login.intent.getIntExtra("extra_activity_type", 0))

        val (dial, number) = StandIn.newPhone()
        val second = StandIn.user(dial + number, "state" to 1)
        // Each login step is a fragment found by its tag; it must be resumed before its views are
        // used.
        waitUntil("the phone step") { login.supportFragmentManager.findFragmentByTag("login_fragment")?.isResumed == true }
        val phoneStep = login.supportFragmentManager.findFragmentByTag("login_fragment")!!.requireView()
        phoneStep.findViewById<EditText>(R.id.edt_phone).setText(number)
        phoneStep.findViewById<View>(R.id.btn_send).performClick()
        waitUntil("the passcode step") { login.supportFragmentManager.findFragmentByTag("phonePasscodeFragment")?.isResumed == true }
        login.supportFragmentManager.findFragmentByTag("phonePasscodeFragment")!!.requireView()
            .findViewById<EditText>(R.id.passcodeInput).setText(StandIn.passcode(dial + number))
        // Finishing the passcode starts MainActivity, and the session now belongs to the second
        // user.
        started(MainActivity::class.java)
        assertEquals(second.id, SessionPreferences.id)

        // Switch back to the first account from the account screen.
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.switchAccountItem).performClick()
        // Three rows are two accounts and the add row; only the first two are searched for the
        // first user's name.
        val rows = accountRows(3)
        (0 until 2).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.usernameTV).text.toString().contains(first.userName!!) }
            .performClick()
        // Switching asks for confirmation before MainActivity starts again.
        dialogView(R.id.btnConfirm).performClick()

        started(MainActivity::class.java)
        assertEquals(first.id, SessionPreferences.id)
    }

    @Test
    fun job9_logOut() {
        val me = signedIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.logOut).performClick()
        dialogView(R.id.btnLogout).performClick()

        // Logging out lands on NotLoginYetActivity with an empty session id.
        started(NotLoginYetActivity::class.java)
        assertEquals("", SessionPreferences.id)
        // The server no longer knows the session: it is among the logged-out ones.
        val other = StandIn.user(StandIn.newPhone().let { it.first + it.second })
        // Asked as another user, because the logged-out user no longer has a session to ask with.
        val check = StandIn.post("api/v1/core/appauth/switch/check/", mapOf("login_user_id_list" to JSONArray(listOf(me.id)).toString()), other)
        assertEquals(me.id, check.getJSONArray("logout_user_id_list").getString(0))
    }

    /**
     * As after a fresh start: no socket left from an earlier session in this process. A start
     * still in flight from an earlier test (or its delayed release) can race this one, so it is
     * tried again.
     */
    private fun appSocketOnline(me: LoginData) {
        // Up to three tries of 10 seconds each. Every try first releases any socket left over and
        // then starts a new one; success means the server counts the user as online.
        repeat(3) {
            VenusSocket.releaseSocket()
            VenusSocket.initSocket()
            if (runCatching { waitUntil("the app socket", 10_000) { StandIn.state(me.id).getJSONObject("user").getInt("online") > 0 } }.isSuccess) return
        }
        // Reached only when none of the tries saw the user online.
        fail("the app socket never came online")
    }

    @Test
    fun job9_serverSignsOutThisDevice() {
        val me = signedIn("state" to 6)
        Robolectric.buildActivity(ReadyActivity::class.java).setup()
        // The sign-out below reaches the app over the socket, so the socket must be online first.
        appSocketOnline(me)
        // The server-side sign-out carries the message text; confirming its dialog ends the
        // session.
        StandIn.post("__test/signout", mapOf("user" to me.id, "content" to "Signed in on another device"))
        dialogView(R.id.btnConfirm).performClick()

        started(NotLoginYetActivity::class.java)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job9_accountSignedInElsewhereIsSignedOutHere() {
        val me = signedIn("state" to 6)
        Robolectric.buildActivity(ReadyActivity::class.java).setup()
        appSocketOnline(me)
        // The switch_signout event is the other sign-out the server can send over the socket.
        StandIn.post("__test/signout", mapOf("user" to me.id, "event" to "switch_signout"))
        dialogView(R.id.btnConfirm).performClick()

        started(NotLoginYetActivity::class.java)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job9_loggedOutWhenTheSessionEnds() {
        val me = signedIn("state" to 6)
        Robolectric.buildActivity(ReadyActivity::class.java).setup()
        // The server ended the session: back in the app, the account check answers 1000.
        StandIn.post("__test/signout", mapOf("user" to me.id, "event" to "none", "expire" to 1))
        SessionHelper.accountListCheck()
        dialogView(R.id.btnConfirm).performClick()

        started(NotLoginYetActivity::class.java)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job10_deleteAccountThroughTheWebPage() {
        signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.deleteAccountItem).performClick()
        val web = open<TaldazoWebActivity>(started(TaldazoWebActivity::class.java))
        val page = web.supportFragmentManager.fragments.filterIsInstance<VenusWebFragment>().first()
        // The page's bridge call once the account is deleted.
        page.handler("""{"act":"delete_account"}""", null)

        started(NotLoginYetActivity::class.java)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job11_logInOnTheWebByQrCode() {
        val me = signedIn("state" to 1)
        val qr = StandIn.post("__test/qr_login")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val scanner = Robolectric.buildActivity(QrcodeScanActivity::class.java).setup().get()
        // The scanned QR code names a pending web login.
        scanner.onScanQRCodeSuccess(qr.getString("qr_code"))

        // The scanner closes as soon as the code is handled.
        assertTrue(scanner.isFinishing)
        // The server ties the QR token to this user once the app confirms the login.
        waitUntil("the web session") {
            StandIn.get("__test/qr_login", mapOf("qr_token" to qr.getString("qr_token"))).optString("user_id") == me.id
        }
    }

    @Test
    fun job12_negativeBalanceLocksUntilRecharged() {
        val me = signedIn("state" to 1, "coins" to -50)
        // Starting from the splash screen leads to the lock screen while the balance is negative.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val locked = open<NegativeCoinInterceptActivity>(started(NegativeCoinInterceptActivity::class.java))
        waitUntil("the balance") { locked.findViewById<TextView>(R.id.currentCoinTV).text.contains("-50") }

        // Recharged: the balance is positive again, and the next check lets the user in.
        StandIn.post("__test/users", mapOf("phone" to me.phone, "coins" to 100))
        // Runs the check again by hand; it now lets the user through to MainActivity and clears
        // the stored negative amount.
        locked.viewModel.appInterceptCheck()
        started(MainActivity::class.java)
        assertEquals(0, SessionPreferences.negCoinInt)
    }

    @Test
    fun scannedInviteLinkWithoutACodeIsRefused() {
        signedIn("state" to 1)
        val scanner = Robolectric.buildActivity(QrcodeScanActivity::class.java).setup().get()
        // A link with no code; the scanner stays open and shows the scan error toast.
        scanner.onScanQRCodeSuccess("https://club.example/invite?join")
        idle()

        assertTrue(!scanner.isFinishing)
        assertEquals(app.getString(R.string.fb_scan_error_link),
            org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString())
    }
}
