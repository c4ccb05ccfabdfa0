/*
 * Lets tests reach the test HTTP server directly and wait on the app under Robolectric. StandIn
 * builds form-encoded GET and POST requests and sends them through call. call returns only the
 * response's data object and fails the test on any status of 400 or more. passcode, user and state
 * wrap its test-only endpoints. The top-level functions are shared by the tests: waitUntil drives
 * the main looper in a polling loop, and started and open together turn an activity the app asked
 * to start into a built, resumed one.
 */
package com.taldazo.venus.app.login

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.LoginData
import android.widget.TextView
import com.taldazo.venus.R
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import java.net.URLEncoder
import kotlin.random.Random

/** The stand-in server the app talks to in tests (-Dvenus.api), and waiting for the app's answers. */
object StandIn {
    /**
     * The address comes from the venus.api system property. Its trailing slash is trimmed, so
     * joining with "/" in call never gives a double slash.
     */
    private val base = System.getProperty("venus.api", "http://127.0.0.1:18080/").trimEnd('/')

    /** A phone number no earlier test used: dial code and digits, as the app sends it. */
    fun newPhone(): Pair<String, String> = "+1" to "55${Random.nextInt(10_000_000, 99_999_999)}"

    /**
     * Query values go through form, so nulls are dropped and the rest are URL-encoded; an empty
     * map sends the bare path.
     */
    fun get(path: String, query: Map<String, Any?> = emptyMap(), auth: LoginData? = null): JSONObject =
        call("GET", if (query.isEmpty()) path else "$path?${form(query)}", null, auth)

    fun post(path: String, params: Map<String, Any?> = emptyMap(), auth: LoginData? = null): JSONObject =
        call("POST", path, form(params), auth)

    /** The passcode the server last issued for this number (dial code and digits). */
    fun passcode(phone: String): String =
        get("__test/passcode", mapOf("phone" to phone)).optString("passcode").also {
            // A missing field gives an empty string, and a JSON null can come back as "null";
            // either one fails the test, naming the number.
            if (it.isEmpty() || it == "null") fail("no passcode issued for $phone")
        }

    /** A user on the server, logged in there: its LoginData as the app reads it. */
    fun user(phone: String, vararg extra: Pair<String, Any?>): LoginData =
        Gson().fromJson(post("__test/users", mapOf("phone" to phone, "login" to 1, *extra)).toString(), LoginData::class.java)

    fun state(user: String): JSONObject = get("__test/state", mapOf("user" to user))

    /** Saves [login] as the session on this device, as a finished login does. */
    fun signIn(login: LoginData) {
        // Saves through the app's shared view model, as a finished login does. idle then lets work
        // posted to the main looper run.
        VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java].saveLoginData(login)
        idle()
    }

    /**
     * Null values are dropped, never sent as "null"; only values are encoded, keys are not. For
     * phone +15512345678 this gives phone=%2B15512345678.
     */
    private fun form(params: Map<String, Any?>) = params.filterValues { it != null }.entries
        .joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }

    /**
     * Every request from the tests goes through here. When auth is given, the user's id and token
     * go in the X-FM-UI and X-FM-UT headers.
     */
    private fun call(method: String, path: String, body: String?, auth: LoginData?): JSONObject {
        val conn = URL("$base/$path").openConnection() as HttpURLConnection
        conn.requestMethod = method
        auth?.let {
            conn.setRequestProperty("X-FM-UI", it.id)
            conn.setRequestProperty("X-FM-UT", it.token)
        }
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        // Bodies of failed responses are read from errorStream, since HttpURLConnection's
        // inputStream throws for those codes.
        val text = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().use { it.readText() }
        val json = JSONObject(text)
        if (conn.responseCode >= 400) fail("$method /$path: $text")
        // Only the data object is returned; a response without one yields an empty object.
        return json.optJSONObject("data") ?: JSONObject()
    }
}

/** Runs the main looper until [done] holds (the app's requests run on other threads). */
fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
    // The timeout is wall-clock time, because the app's requests run on real threads, while idle
    // moves the looper's own clock separately.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        if (done()) return
        if (System.currentTimeMillis() > end) {
            // On timeout, the latest toast is added to the failure: the text of its toastMsg view
            // if it has one, otherwise its plain text.
            val toast = ShadowToast.getLatestToast()?.let { it.view?.findViewById<TextView>(R.id.toastMsg)?.text ?: ShadowToast.getTextOfLatestToast() }
            fail("timed out waiting for $what" + (toast?.let { " (last message: $it)" } ?: ""))
        }
        // A short sleep between polls lets the request threads make progress.
        Thread.sleep(30)
    }
}

/** Runs what the main looper has due, with its clock moved on a little (debounced clicks wait on it). */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/**
 * Waits until the app starts an activity of class [cls] and returns that intent. Robolectric keeps
 * one list of started activities for the whole app, so other screens started meanwhile are skipped.
 */
fun started(cls: Class<out Activity>, timeoutMs: Long = 15_000): Intent {
    val app = ApplicationProvider.getApplicationContext<Application>()
    var found: Intent? = null
    waitUntil(cls.simpleName, timeoutMs) {
        // nextStartedActivity removes each entry it returns, so every intent is looked at once.
        // The loop drains what is queued and keeps a match, and waitUntil repeats until a match
        // turns up or time runs out.
        while (found == null) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == cls.name) found = next
        }
        found != null
    }
    return found!!
}

/** Waits for the next activity the app starts (whichever screen starts it) and returns that intent. */
fun nextStarted(from: Activity, what: String = "the next screen", timeoutMs: Long = 15_000): Intent {
    var next: Intent? = null
    // Only activities started by from are read, unlike started, and the first one is returned
    // whatever its class.
    waitUntil(what, timeoutMs) { next = shadowOf(from).nextStartedActivity; next != null }
    return next!!
}

/** Opens the screen an intent names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T {
    // The intent must name a component. Its class is loaded by name and built with setup, which
    // runs create, start and resume.
    val cls = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(cls, intent).setup().get()
}
