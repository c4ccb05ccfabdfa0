/*
 * Builds a scrolling screen of selectable text in code, with no layout file. The values come from
 * the session, the app and the network, and are gathered once in onCreate. Each entry is a "label:
 * value" line, and entries are separated by blank lines.
 */
package com.taldazo.venus.utils

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.RetrofitProvider
import com.taldazo.venus.app.SessionPreferences

/**
 * Hidden screen (six taps on the version in Settings) listing what support needs to know about
 * this install: ids, the agent string sent with requests and the time offset to the server.
 */
class DebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is 16dp in pixels, for example 48 at density 3.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val text = TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            // The text is selectable so the values can be copied.
            setTextIsSelectable(true)
            text = debugInfo()
        }
        setContentView(ScrollView(this).apply { addView(text) })
        title = "Debug"
    }

    private fun debugInfo(): String {
        val app = VenusApp.appInstance
        // Reading the agent can throw. In that case the exception text is shown in its place and
        // the screen still opens.
        val agent = try {
            RetrofitProvider.agent
        } catch (e: Exception) {
            e.toString()
        }
        return listOf(
            "user id: " + SessionPreferences.id,
            "device id: " + app.installDeviceId,
            "state: " + SessionPreferences.state,
            "time offset (ms): " + app.timeDiscrepancy,
            "timezone: " + SysUtils.getTimezone(),
            "language: " + SysUtils.getLanguageCode(),
            "network: " + NetworkUtils.getNetworkType(app),
            "agent: " + agent
        ).joinToString("\n\n")
    }
}
