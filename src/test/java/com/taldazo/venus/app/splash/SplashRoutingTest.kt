/*
 * Checks where the launcher activity sends the user for three saved sessions: none at all, one
 * with state 6, and one with state 1. Each test writes SessionPreferences synchronously before
 * building SplashActivity. A shared helper then polls the splash's shadow for the next started
 * intent while draining the main looper, and the test compares that intent's component class name.
 */
package com.taldazo.venus.app.splash

import android.content.Intent
import android.os.Looper
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.login.ReadyActivity
import com.taldazo.venus.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1: the launcher routes by the saved session. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    /** Starts the splash and returns the activity it starts, waiting out its routing delay. */
    private fun routeFromSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val shadow = shadowOf(splash)
        var next: Intent? = shadow.nextStartedActivity
        // Routing gets up to 10 seconds of wall-clock time. The loop stops at the first started
        // intent or at the deadline, whichever comes first.
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            // The logged-in route waits 1 s off the main thread, then starts the next screen on it.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadow.nextStartedActivity
        }
        // Routing must both start a screen and finish the splash.
        assertNotNull("SplashActivity started no activity", next)
        assertTrue(splash.isFinishing)
        return next!!
    }

    @Test
    fun freshInstallGoesToLoginEntry() {
        // Nothing is saved before the splash runs, so this is the route taken with no session.
        assertEquals(NotLoginYetActivity::class.java.name, routeFromSplash().component?.className)
    }

    @Test
    fun sessionWithoutGroupGoesToReady() {
        // blocking = true makes the write complete before the splash reads it. An id and token
        // with state 6 must lead to ReadyActivity.
        SessionPreferences.edit(blocking = true) {
            id = "u100"
            token = "t100"
            state = 6
        }
        assertEquals(ReadyActivity::class.java.name, routeFromSplash().component?.className)
    }

    @Test
    fun onboardedSessionGoesToMain() {
        // The same id and token, but with state 1, must lead to MainActivity.
        SessionPreferences.edit(blocking = true) {
            id = "u100"
            token = "t100"
            state = 1
        }
        assertEquals(MainActivity::class.java.name, routeFromSplash().component?.className)
    }
}
