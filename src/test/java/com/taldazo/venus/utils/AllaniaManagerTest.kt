/*
 * Exercises AllaniaManager under Robolectric against a toy added with ToyBench.addToy. A search
 * must list the toy's address and name. Connecting must report isConnected == 1 and put the
 * address in SessionPreferences.lastToyIds. COMMAND_VIBRATE with level 5 must show up in
 * toy.received as "Vibrate:5;". Disconnecting must clear both the connection and the saved
 * address. Each test calls ToyBench.prepare before adding its toy, and each asynchronous call is
 * followed by ToyBench.waitUntil on the flag or state it should change.
 */
package com.taldazo.venus.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.allania.sdklibrary.ToyBench
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.AllaniaToyStateData
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 54 as the settings / web bridge drive it: search lists the toy, connecting it caches it and
 * reports it connected, a vibrate command reaches the toy, disconnecting drops it.
 */
@RunWith(RobolectricTestRunner::class)
class AllaniaManagerTest {

    @Test
    fun findConnectVibrateAndDisconnectAToy() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToyBench.prepare(app)
        val toy = ToyBench.addToy("C4:4F:33:00:00:21", "LVS-S21", "S", 110)

        var list = ""
        var finished = false
        AllaniaManager.searchToys(object : AllaniaManager.OnMySearchToyListener {
            override fun onSearchToy(json: String) { list = json }
            override fun onFinished() { finished = true }
        })
        ToyBench.waitUntil { finished }
        // The listener's JSON is an object whose "data" field holds a JSON array encoded as a
        // string, hence the two parses. Only entry 0 is checked, so with one toy added it must be
        // this toy.
        val found = JSONArray(JSONObject(list).getString("data")).getJSONObject(0)
        assertEquals(toy.address, found.getString("identifier"))
        assertEquals("LVS-S21", found.getString("name"))

        // Connected and disconnected callbacks both append here, so the wait below looks for an
        // entry with isConnected == 1 rather than for any entry.
        val states = mutableListOf<AllaniaToyStateData>()
        val listener = object : AllaniaManager.OnToyConnectStateListener {
            override fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean) { states += data }
            override fun onDisconnected(reason: String?, data: AllaniaToyStateData) { states += data }
            override fun onCallBackBattery(data: AllaniaToyStateData) {}
            override fun commandError(msg: String) {}
        }
        AllaniaManager.addToyConnectStateListener(listener)
        AllaniaManager.connectToy(app, toy.address)
        // Waiting on the callback and on isConnected together means the lastToyIds check below
        // runs only after both report the connection.
        ToyBench.waitUntil { states.any { it.isConnected == 1 } && AllaniaManager.isConnected(toy.address) }
        assertTrue(toy.address in SessionPreferences.lastToyIds)

        AllaniaManager.sendCommand("COMMAND_VIBRATE", 5)
        // Passes once toy.received contains "Vibrate:5;", the text the command name and level 5
        // must turn into.
        ToyBench.waitUntil { "Vibrate:5;" in toy.received }

        AllaniaManager.disconnectToy(toy.address)
        ToyBench.waitUntil { !toy.isConnected }
        assertFalse(AllaniaManager.isConnected(toy.address))
        assertFalse(toy.address in SessionPreferences.lastToyIds)
        // AllaniaManager is reached statically and is shared with the other test, so the listener
        // is removed before this test ends.
        AllaniaManager.removeToyConnectStateListener(listener)
    }

    @Test
    fun aSecondSearchAlsoListsTheToy() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToyBench.prepare(app)
        // Stopping and clearing first means the result checked below can only come from this
        // test's searches, not from earlier state.
        AllaniaManager.stopSearchToys()
        AllaniaManager.clearSearchedToyData()
        val toy = ToyBench.addToy("C4:4F:33:00:00:22", "LVS-S21", "S", 110)

        var firstFinished = false
        AllaniaManager.searchToys(object : AllaniaManager.OnMySearchToyListener {
            override fun onSearchToy(json: String) {}
            override fun onFinished() { firstFinished = true }
        })
        ToyBench.waitUntil { firstFinished }

        // A second toy page searches while the first is still open: no stop in between.
        var list = ""
        var finished = false
        AllaniaManager.searchToys(object : AllaniaManager.OnMySearchToyListener {
            override fun onSearchToy(json: String) { list = json }
            override fun onFinished() { finished = true }
        })
        ToyBench.waitUntil { finished }
        // Only the second listener's JSON is checked; it must still name the toy although the
        // first search was never stopped.
        assertEquals(toy.address, JSONArray(JSONObject(list).getString("data")).getJSONObject(0).getString("identifier"))
        // Cleared again so search state does not carry over into later tests.
        AllaniaManager.stopSearchToys()
        AllaniaManager.clearSearchedToyData()
    }
}
