package com.taldazo.venus.app.login

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 5-12: onboarding, the account screen, switching accounts, logging out, web QR login, negative balance. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun signedIn(vararg extra: Pair<String, Any?>): LoginData {
        val (dial, number) = StandIn.newPhone()
        return StandIn.user(dial + number, *extra).also { StandIn.signIn(it) }
    }

    /** The view of the dialog or popup on screen now. */
    private fun dialogView(id: Int): View {
        var view: View? = null
        waitUntil("a dialog with ${app.resources.getResourceEntryName(id)}") {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** A started activity, from the activity's or the application's own start list. */
    private fun nextFromAnywhere(from: android.app.Activity, what: String): android.content.Intent {
        var next: android.content.Intent? = null
        waitUntil(what) {
            next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            next != null
        }
        return next!!
    }

    @Test
    fun job5_joinFirstGroupFromScannedInvite() {
        val owner = StandIn.user(StandIn.newPhone().let { it.first + it.second })
        val group = StandIn.post("__test/group", mapOf("owner" to owner.id, "name" to "Book club"))
        val invite = StandIn.post("api/v1/core/invite/create/", mapOf("conversation_id" to group.getString("id"), "type" to 1), owner)
        val me = signedIn("state" to 6)

        val ready = Robolectric.buildActivity(ReadyActivity::class.java).setup().get()
        // The camera is the stand-in's part: the scanner is handed the code it would have read.
        val scanner = Robolectric.buildActivity(QrcodeScanActivity::class.java).setup().get()
        scanner.onScanQRCodeSuccess(invite.getString("invite_link"))

        val main = nextStarted(ready, "MainActivity")
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(group.getString("id"), main.getStringExtra("conversation_id"))
        assertEquals(1, SessionPreferences.state)
        val joined = StandIn.state(me.id).getJSONArray("conversations")
        assertTrue((0 until joined.length()).any { joined.getJSONObject(it).getString("id") == group.getString("id") })
    }

    @Test
    fun job6_changeBoundPhone() {
        val me = signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.phoneNumberItem).performClick()
        val change = open<ChangePhoneActivity>(nextStarted(account, "ChangePhoneActivity"))

        change.findViewById<View>(R.id.btnSendCode).performClick()
        waitUntil("the old phone's code step") { change.supportFragmentManager.findFragmentByTag("verifyCodeOldCPFragment")?.isResumed == true }
        change.findViewById<EditText>(R.id.passcodeInput).setText(StandIn.passcode(me.phone!!))

        waitUntil("the new phone step") { change.supportFragmentManager.findFragmentByTag("NewPhoneCPFragment")?.isResumed == true }
        val (dial, number) = StandIn.newPhone()
        val newStep = change.supportFragmentManager.findFragmentByTag("NewPhoneCPFragment")!!.requireView()
        newStep.findViewById<EditText>(R.id.edtPhone).setText(number)
        newStep.findViewById<View>(R.id.btnSend).performClick()

        waitUntil("the new phone's code step") { change.supportFragmentManager.findFragmentByTag("VerifyCodeNewCPFragment")?.isResumed == true }
        change.supportFragmentManager.findFragmentByTag("VerifyCodeNewCPFragment")!!.requireView()
            .findViewById<EditText>(R.id.passcodeInput).setText(StandIn.passcode(dial + number))

        waitUntil("the success step") { change.supportFragmentManager.findFragmentByTag("changePhoneSuccessFragment")?.isResumed == true }
        val digits = (dial + number).filter { it.isDigit() }
        assertEquals(digits, SessionPreferences.phone)
        assertEquals(digits, StandIn.state(me.id).getJSONObject("user").getString("mobile"))
    }

    @Test
    fun job7_verifyEmail() {
        val me = signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.emailItem).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext)!!.setText("ada@example.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the check-your-email dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it !== dialog && it.isShowing } == true
        }

        // The user opens the link in the email; pulling the account screen down shows the address.
        StandIn.post("__test/email_link", mapOf("user" to me.id))
        account.sharedViewModel.getMe()
        waitUntil("the verified email") { account.findViewById<TextView>(R.id.userEmail).text.toString() == "ada@example.com" }
    }

    @Test
    fun invalidEmailIsNotSent() {
        val me = signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.emailItem).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext)!!.setText("not-an-email")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(StandIn.state(me.id).getJSONObject("user").isNull("email"))
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun job8_addAnotherAccountAndSwitchBack() {
        val first = signedIn("state" to 1)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.itemSwitchAccount).performClick()
        val list = dialogView(R.id.accountRecycler) as androidx.recyclerview.widget.RecyclerView
        waitUntil("the account rows") { list.childCount == 2 }
        // Row 0 is the signed-in account, the last row adds another one.
        list.getChildAt(1).performClick()
        val login = open<LoginActivity>(nextFromAnywhere(settings, "LoginActivity"))
        assertEquals(3, login.intent.getIntExtra("extra_activity_type", 0))

        val (dial, number) = StandIn.newPhone()
        val second = StandIn.user(dial + number, "state" to 1)
        val phoneStep = login.supportFragmentManager.findFragmentByTag("login_fragment")!!.requireView()
        phoneStep.findViewById<EditText>(R.id.edt_phone).setText(number)
        phoneStep.findViewById<View>(R.id.btn_send).performClick()
        waitUntil("the passcode step") { login.supportFragmentManager.findFragmentByTag("phonePasscodeFragment")?.isResumed == true }
        login.supportFragmentManager.findFragmentByTag("phonePasscodeFragment")!!.requireView()
            .findViewById<EditText>(R.id.passcodeInput).setText(StandIn.passcode(dial + number))
        open<MainActivity>(nextStarted(login, "MainActivity"))
        assertEquals(second.id, SessionPreferences.id)

        // Switch back to the first account from the account screen.
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.switchAccountItem).performClick()
        val rows = dialogView(R.id.accountRecycler) as androidx.recyclerview.widget.RecyclerView
        waitUntil("both accounts") { rows.childCount == 3 }
        val firstRow = (0 until 2).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.usernameTV).text.toString().contains(first.userName!!) }
        firstRow.performClick()
        dialogView(R.id.btnConfirm).performClick()

        val next = nextFromAnywhere(account, "MainActivity")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(first.id, SessionPreferences.id)
    }

    @Test
    fun job9_logOut() {
        val me = signedIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.logOut).performClick()
        dialogView(R.id.btnLogout).performClick()

        assertEquals(NotLoginYetActivity::class.java.name, nextFromAnywhere(settings, "NotLoginYetActivity").component?.className)
        assertEquals("", SessionPreferences.id)
        val check = StandIn.post("api/v1/core/appauth/switch/check/", mapOf("login_user_id_list" to JSONArray(listOf(me.id)).toString()), me)
        assertEquals(me.id, check.getJSONArray("logout_user_id_list").getString(0))
    }

    @Test
    fun job9_serverSignsOutThisDevice() {
        val me = signedIn("state" to 6)
        val ready = Robolectric.buildActivity(ReadyActivity::class.java).setup().get()
        VenusSocket.initSocket()
        waitUntil("the app socket") { StandIn.state(me.id).getJSONObject("user").getInt("online") > 0 }
        StandIn.post("__test/signout", mapOf("user" to me.id, "content" to "Signed in on another device"))
        dialogView(R.id.btnConfirm).performClick()

        assertEquals(NotLoginYetActivity::class.java.name, nextFromAnywhere(ready, "NotLoginYetActivity").component?.className)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job9_loggedOutWhenTheSessionEnds() {
        val me = signedIn("state" to 6)
        val ready = Robolectric.buildActivity(ReadyActivity::class.java).setup().get()
        // The server ended the session: back in the app, the account check answers 1000.
        StandIn.post("__test/signout", mapOf("user" to me.id, "event" to "none", "expire" to 1))
        SessionHelper.accountListCheck()
        dialogView(R.id.btnConfirm).performClick()

        assertEquals(NotLoginYetActivity::class.java.name, nextFromAnywhere(ready, "NotLoginYetActivity").component?.className)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job10_deleteAccountThroughTheWebPage() {
        signedIn()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.id.deleteAccountItem).performClick()
        val intent = nextStarted(account, "the delete page")
        val web = open<TaldazoWebActivity>(intent)
        val page = web.supportFragmentManager.fragments.filterIsInstance<VenusWebFragment>().first()
        // The page's bridge call once the account is deleted.
        page.handler("""{"act":"delete_account"}""", null)

        assertEquals(NotLoginYetActivity::class.java.name, nextFromAnywhere(web, "NotLoginYetActivity").component?.className)
        assertEquals("", SessionPreferences.id)
    }

    @Test
    fun job11_logInOnTheWebByQrCode() {
        val me = signedIn("state" to 1)
        val qr = StandIn.post("__test/qr_login")
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scanner = Robolectric.buildActivity(QrcodeScanActivity::class.java).setup().get()
        scanner.onScanQRCodeSuccess(qr.getString("qr_code"))

        assertTrue(scanner.isFinishing)
        waitUntil("the web session") {
            StandIn.get("__test/qr_login", mapOf("qr_token" to qr.getString("qr_token"))).optString("user_id") == me.id
        }
    }

    @Test
    fun job12_negativeBalanceLocksUntilRecharged() {
        val me = signedIn("state" to 1, "coins" to -50)
        SessionPreferences.negCoinInt = 1
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val lock = nextStarted(splash, "the lock screen")
        assertEquals(NegativeCoinInterceptActivity::class.java.name, lock.component?.className)
        val locked = open<NegativeCoinInterceptActivity>(lock)
        waitUntil("the balance") { locked.findViewById<TextView>(R.id.currentCoinTV).text.contains("-50") }

        // Recharged: the balance is positive again, and the next check lets the user in.
        StandIn.post("__test/users", mapOf("phone" to me.phone, "coins" to 100))
        locked.viewModel.appInterceptCheck()
        assertEquals(MainActivity::class.java.name, nextStarted(locked, "MainActivity").component?.className)
        assertEquals(0, SessionPreferences.negCoinInt)
    }
}
