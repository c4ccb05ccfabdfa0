/*
 * Drives the login flow end to end under Robolectric against the test server. Each test seeds the
 * server through StandIn, opens the welcome screen, clicks through the LoginActivity steps as a
 * user would, and then reads back the saved session and the server's state. openLogin opens the
 * LoginActivity that the welcome screen asked for. step waits until a tagged fragment is resumed
 * and shown, type and click act on that fragment's views, and sendCode goes from the phone step to
 * the passcode step. Passcodes are read from the server for the number just sent, so a test must
 * send the code before asking for it.
 */
package com.taldazo.venus.app.login

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.luck.picture.lib.PictureSelectorActivity
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.reset.VerifyCodeEmailFragment
import com.taldazo.venus.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Jobs 2-4: log in with a phone passcode, register, and recover a lost phone by email. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /** From the welcome screen to the phone step of LoginActivity. */
    private fun openLogin(): LoginActivity {
        // Notifications were allowed before, so the welcome screen asks for nothing.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // setup() runs create, start and resume, so the join button exists and its click listener
        // is attached.
        val welcome = Robolectric.buildActivity(NotLoginYetActivity::class.java).setup().get()
        // The click only records a LoginActivity start. started() picks that intent out of the
        // app's list and open() builds it, since Robolectric launches no activity on its own.
        welcome.findViewById<View>(R.id.joinNow).performClick()
        return open(started(LoginActivity::class.java))
    }

    /**
     * Because F is reified, the cast to the expected fragment class happens at run time; a
     * fragment with this tag but another class counts as not there yet.
     */
    private inline fun <reified F : Fragment> LoginActivity.step(tag: String): F {
        var fragment: F? = null
        // The check polls because fragment transactions, and the server answers that trigger them,
        // finish on later looper turns. A fragment that is added but hidden behind the next step
        // does not count, so a stale earlier step is never returned.
        waitUntil("the $tag step") {
            fragment = supportFragmentManager.findFragmentByTag(tag) as? F
            fragment?.let { it.isResumed && !it.isHidden } == true
        }
        // Non-null here: waitUntil returns only after the block has seen a resumed, visible
        // fragment, and it fails the test otherwise.
        return fragment!!
    }

    /**
     * setText fires the field's text watchers, so a step that reacts to input, such as the
     * passcode field, behaves as if the text were typed.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    /** Taps a view as a user does: only one that is shown at a size on the step's screen. */
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).let { view ->
        idle()
        // Fails, naming the view's resource entry, when the view is hidden or has zero size;
        // performClick alone would still fire on such a view.
        assertTrue("${resources.getResourceEntryName(id)} is not shown at a size", view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
    }
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Types the number on the phone step and returns the passcode step it leads to. */
    private fun LoginActivity.sendCode(number: String): PhonePasscodeFragment {
        // The phone step is tagged login_fragment. Only the local digits are typed here, while the
        // passcode is later looked up for the dial code plus the number.
        val phoneStep = step<PhoneLoginFragment>("login_fragment")
        phoneStep.type(R.id.edt_phone, number)
        phoneStep.click(R.id.btn_send)
        // Returns once the passcode step is resumed and shown, so the caller can then read the
        // issued passcode from the server.
        return step("phonePasscodeFragment")
    }

    @Test
    fun job2_logInWithPhoneAndPasscode() {
        // A fresh random number each run, so a user left on the server by an earlier run is
        // unlikely to match.
        val (dial, number) = StandIn.newPhone()
        // The user exists on the server before login, so the passcode leads to MainActivity rather
        // than to the sign-up steps. The extra state field is sent to the server as given.
        val user = StandIn.user(dial + number, "state" to 1)
        val login = openLogin()
        val passcodeStep = login.sendCode(number)
        // No button is tapped after this: entering the full passcode is what moves the step on.
        passcodeStep.type(R.id.passcodeInput, StandIn.passcode(dial + number))

        // Waits for a MainActivity start among all started activities; other screens started on
        // the way are skipped.
        started(MainActivity::class.java)
        assertEquals(user.id, SessionPreferences.id)
        // Login is expected to finish itself once the main screen starts.
        assertTrue(login.isFinishing)
    }

    @Test
    fun job2_accountWithoutGroupGoesToReady() {
        val (dial, number) = StandIn.newPhone()
        // Same flow as above, but with state 6, which this test expects to lead to ReadyActivity
        // instead of MainActivity.
        StandIn.user(dial + number, "state" to 6)
        val login = openLogin()
        login.sendCode(number).type(R.id.passcodeInput, StandIn.passcode(dial + number))

        started(ReadyActivity::class.java)
    }

    @Test
    fun wrongPasscodeIsShownAndKeepsTheUserOut() {
        val (dial, number) = StandIn.newPhone()
        StandIn.user(dial + number)
        val login = openLogin()
        val passcodeStep = login.sendCode(number)
        val right = StandIn.passcode(dial + number)
        // Picks a code sure to differ from the right one: 000000, unless that is the right code,
        // in which case 111111.
        passcodeStep.type(R.id.passcodeInput, if (right == "000000") "111111" else "000000")

        // The error label is polled because the server's refusal arrives from another thread.
        waitUntil("the error") { passcodeStep.requireView().findViewById<View>(R.id.errText).visibility == View.VISIBLE }
        assertEquals("The verification code is incorrect", passcodeStep.text(R.id.errText))
        // The session id must still be empty: a refused passcode saves no login.
        assertEquals("", SessionPreferences.id)
    }


    @Test
    fun job3_registerNewAccount() {
        // No user is made on the server for this number, so the number is unknown and the passcode
        // step leads to sign-up.
        val (dial, number) = StandIn.newPhone()
        val login = openLogin()
        login.sendCode(number).type(R.id.passcodeInput, StandIn.passcode(dial + number))

        // An unknown number leads to the sign-up steps, each checked by the server.
        val fullName = login.step<FullNameFragment>("fullNameFragment")
        fullName.type(R.id.fullNameInput, "Ada Lovelace")
        fullName.click(R.id.next)

        val birthday = login.step<BirthdayFragment>("birthdayFragment")
        // The birthday step opens its date dialog by itself. Its confirm button is tapped without
        // changing the date, and idle lets the step take the date before Next is tapped.
        waitUntil("the date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        birthday.click(R.id.next)

        val username = login.step<SetUsernameFragment>("setUserNameFragment")
        // The last six digits make the user name differ between runs: for the number 5512345678 it
        // gives ada_345678.
        val name = "ada_${number.takeLast(6)}"
        username.type(R.id.edtUserName, name)
        username.click(R.id.txtNext)

        val portrait = login.step<UploadPortraitFragment>("uploadPortraitFragment")
        // The upload runs in the background; portrait is only set on LoginActivity once it is
        // done, hence the wait before tapping Next.
        choosePortraitFromGallery(portrait)
        waitUntil("the uploaded portrait") { login.portrait != null }
        portrait.click(R.id.txtNext)

        started(ReadyActivity::class.java)
        // Reads the account back by the id the app saved, so the checks cover what reached the
        // server rather than what the screens show.
        val account = StandIn.state(SessionPreferences.id).getJSONObject("user")
        assertEquals(name, account.getString("user_name"))
        assertEquals("Ada Lovelace", account.getString("nickname"))
        assertTrue(account.getString("portrait").isNotEmpty())
    }

    /**
     * Gallery (photo access already allowed), then the system's picker hands back a picture: the
     * system's parts of choosing a portrait.
     */
    private fun choosePortraitFromGallery(step: UploadPortraitFragment) {
        // Photo permissions are granted first, so choosing the gallery goes to the picker without
        // a permission prompt.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The device's document picker.
        val documents = ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        // Robolectric's package manager knows no apps. Registering this activity with a
        // GET_CONTENT filter for images lets the picker's request for an image document resolve to
        // it.
        shadowOf(app.packageManager).addActivityIfNotPresent(documents)
        shadowOf(app.packageManager).addIntentFilterForActivity(documents, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_OPENABLE)
            addDataType("image/*")
        })
        // The selector asks for a source in a list dialog, and position 1 is the gallery entry
        // that the doc comment names.
        step.click(R.id.imageSelector)
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        choice.listView.performItemClick(null, 1, 1)
        idle()
        // The app hands off to PictureSelectorActivity. Its intent is built into a real activity
        // here, so that the start it makes for the system picker can be caught.
        val request = started(PictureSelectorActivity::class.java)
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, request).setup().get()
        // A 64 by 64 single-colour PNG in the cache dir serves as the chosen photo.
        val file = File(app.cacheDir, "portrait.png")
        file.outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The picker's start-for-result is read back, so its exact request intent can be answered.
        val gallery = shadowOf(picker).nextStartedActivityForResult
        // receiveResult matches the result to that request and delivers RESULT_OK with a file Uri,
        // as the system picker does when a file is chosen.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun nameTheServerRefusesIsShown() {
        val (dial, number) = StandIn.newPhone()
        // A second fresh number registers the user whose name the new account then tries to take.
        // The first number stays unknown to the server, so it still goes through sign-up.
        val taken = StandIn.user(StandIn.newPhone().let { it.first + it.second })
        val login = openLogin()
        login.sendCode(number).type(R.id.passcodeInput, StandIn.passcode(dial + number))
        login.step<FullNameFragment>("fullNameFragment").apply {
            type(R.id.fullNameInput, "Ada Lovelace")
            click(R.id.next)
        }
        login.step<BirthdayFragment>("birthdayFragment").apply {
            waitUntil("the date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
            idle()
            click(R.id.next)
        }
        val username = login.step<SetUsernameFragment>("setUserNameFragment")
        // Uses the existing user's name exactly as the server returned it, so the server's answer
        // is what the step has to show.
        username.type(R.id.edtUserName, taken.userName!!)
        username.click(R.id.txtNext)

        waitUntil("the refusal") { username.requireView().findViewById<View>(R.id.errText).visibility == View.VISIBLE }
        assertEquals("This username is already taken", username.text(R.id.errText))
        // The username step stays shown: a refused name does not move on to the portrait step.
        assertTrue(username.isVisible)
    }

    @Test
    fun job4_recoverLostPhoneByEmail() {
        val (dial, old) = StandIn.newPhone()
        val user = StandIn.user(dial + old, "email" to "ada${old.takeLast(6)}@example.com", "state" to 1)
        val login = openLogin()
        // Only the old number is typed. No code is sent; the flow goes through the lost-access
        // link instead.
        val phoneStep = login.step<PhoneLoginFragment>("login_fragment")
        phoneStep.type(R.id.edt_phone, old)
        // The lost-access link under the number.
        val link = phoneStep.requireView().findViewById<TextView>(R.id.sign_up_desc)
        (link.text as android.text.Spanned).getSpans(0, link.text.length, android.text.style.ClickableSpan::class.java)[0].onClick(link)

        // The recovery step opened by the span must show the number that was typed on the phone
        // step.
        val original = login.step<OriginalPhoneFragment>("originalPhoneFragment")
        assertEquals(old, original.requireView().findViewById<EditText>(R.id.edt_phone).text.toString())
        original.click(R.id.btn_send)

        val email = login.step<VerifyCodeEmailFragment>("verifyCodeEmailFragment")
        // The email shows masked, keeping only its first letter and its domain.
        assertTrue(email.text(R.id.subTitle).contains("a***@example.com"))
        // The email passcode comes from its own test endpoint, keyed by the old phone number
        // rather than by the email.
        email.type(R.id.passcodeInput, StandIn.get("__test/email_passcode", mapOf("phone" to dial + old)).getString("passcode"))

        // Its dial code is dropped: newPhone always returns +1, so dial still applies to the new
        // number.
        val (_, fresh) = StandIn.newPhone()
        val newPhone = login.step<NewPhoneLoginFragment>("newPhoneLoginFragment")
        newPhone.type(R.id.edt_phone, fresh)
        newPhone.click(R.id.btn_send)
        // The new number's passcode step has its own tag, newPhonePasscodeFragment, but the same
        // fragment class.
        login.step<PhonePasscodeFragment>("newPhonePasscodeFragment")
            .type(R.id.passcodeInput, StandIn.passcode(dial + fresh))

        started(MainActivity::class.java)
        assertEquals(user.id, SessionPreferences.id)
        // The stored mobile is compared as digits only: dial +1 with 5512345678 gives 15512345678.
        assertEquals(("$dial$fresh").filter { it.isDigit() }, StandIn.state(user.id).getJSONObject("user").getString("mobile"))
    }
}
