/*
 * Drives the toy SDK from end to end under Robolectric. Each test puts StandInToy devices in range
 * through ToyBench, searches or connects through the Allania singleton and sends numeric commands.
 * It then checks the strings each toy received and the codes gathered in errors. setUp runs
 * ToyBench.prepare before Allania.getInstance so the singleton is built against fresh Bluetooth
 * state, then idles while the service binds. The search and connect helpers block on
 * ToyBench.waitUntil, so every later assertion sees the SDK's callbacks already delivered.
 */
package com.allania.sdklibrary

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.allania.sdklibrary.callBack.AllaniaError
import com.allania.sdklibrary.callBack.OnCallBackBatteryListener
import com.allania.sdklibrary.callBack.OnCallBackDeviceTypListener
import com.allania.sdklibrary.callBack.OnConnectListener
import com.allania.sdklibrary.callBack.OnSearchToyListener
import com.allania.sdklibrary.callBack.OnSendCommandErrorListener
import com.xtremeprog.sdk.ble.StandInToy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The toy SDK's rules, run against stand-in toys through the SDK's scanner, connector and router. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllaniaTest {

    private lateinit var app: Application
    private lateinit var sdk: Allania
    /**
     * Error codes from the per-toy command-error listener and the search listener. Tests that
     * expect no failures compare this list with an empty list.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        ToyBench.prepare(app)
        sdk = Allania.getInstance(app)
        ToyBench.idle(100) // the BLE service binds
    }

    private fun connect(toy: StandInToy) {
        val events = mutableListOf<String>()
        // The error listener is added before connecting, so a failure during the connection or
        // during any later command lands in errors.
        sdk.addListener(toy.address, OnSendCommandErrorListener { _, error -> errors += error.code })
        sdk.connectToy(toy.address, object : OnConnectListener {
            override fun onConnect(id: String?, status: String?) { events += status!! }
            override fun onError(error: AllaniaError?) { events += "error " + error?.code }
        })
        // The connection counts as done only when status "4" has been reported and the toy has
        // received "DeviceType;". By then the SDK's query after connecting has already gone out
        // when the caller sends commands.
        ToyBench.waitUntil { "4" in events && "DeviceType;" in toy.received }
        assertTrue(sdk.isConnected(toy.address))
    }

    private fun search(): List<AllaniaToy> {
        val found = mutableListOf<AllaniaToy>()
        var finished = false
        sdk.searchToys(object : OnSearchToyListener {
            override fun onSearchToy(t: AllaniaToy) { found += t }
            override fun finishSearch() { finished = true }
            override fun onError(error: AllaniaError) { errors += error.code }
        })
        // Blocks until finishSearch is called; the toys are kept in the order the callback
        // delivered them.
        ToyBench.waitUntil { finished }
        return found
    }

    @Test
    fun searchConnectAndReadTheToy() {
        val toy = ToyBench.addToy("C4:4F:33:00:00:01", "LVS-S1", "S", 110, battery = 73)
        val found = search()
        // The scan reports the type in lowercase, while the device-type callback after connecting
        // reports it capitalised; the test holds both spellings.
        assertEquals(listOf("LVS-S1"), found.map { it.deviceName })
        assertEquals("lush", found[0].type)

        var deviceType: AllaniaToy? = null
        var battery = -1
        sdk.addListener(toy.address, OnCallBackDeviceTypListener { _, t -> deviceType = t })
        sdk.addListener(toy.address, OnCallBackBatteryListener { _, level -> battery = level })
        connect(toy)
        sdk.sendCommand(toy.address, 2)
        // Command code 2 leads to both the device-type callback and the battery callback. The wait
        // needs both, not just one of them.
        ToyBench.waitUntil { deviceType != null && battery >= 0 }
        assertEquals("Lush", deviceType!!.type)
        assertEquals(110, deviceType!!.version)
        assertEquals(73, battery)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun commandsAreEncodedPerToyTypeAndVersion() {
        val flexer = ToyBench.addToy("C4:4F:33:00:00:02", "LVS-EI1", "EI", 120)
        val oldLush = ToyBench.addToy("C4:4F:33:00:00:03", "LVS-S1", "S", 30)
        connect(flexer)
        connect(oldLush)
        ToyBench.idle(300) // device-type replies give each toy its version

        // Both toys get the same command code 18. The assertions below expect "BM;" only on the
        // version-120 EI toy, and the G-sensor and StartMove strings only on the version-30 S toy,
        // so the encoding depends on type and version.
        sdk.sendCommand(flexer.address, 18)
        sdk.sendCommand(flexer.address, 24, 5)
        sdk.sendCommand(oldLush.address, 18)
        sdk.sendCommand(oldLush.address, 5, 7)
        // Waits on the last reply expected for each toy; the earlier replies are then checked with
        // plain assertions.
        ToyBench.waitUntil { "Mply:5:5:-1;" in flexer.received && "Rotate:True:7;" in oldLush.received }

        assertTrue("BM;" in flexer.received)
        assertTrue(oldLush.received.containsAll(listOf("Gsensor:0e02;", "StartMove:30;")))
        assertFalse("BM;" in oldLush.received)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun aCommandToADisconnectedToyIsRefused() {
        val toy = ToyBench.addToy("C4:4F:33:00:00:04", "LVS-S1", "S", 110)
        connect(toy)
        sdk.disconnect(toy.address)
        // Waits on the toy's own flag, so the disconnect has gone through before the command is
        // tried.
        ToyBench.waitUntil { !toy.isConnected }
        // The number of messages the toy has received so far; the refused command must add none.
        val before = toy.received.size

        sdk.sendCommand(toy.address, 3, 10)
        // Idles instead of waiting, because the expected outcome is that nothing reaches the toy.
        ToyBench.idle(500)

        assertFalse(sdk.isConnected(toy.address))
        // The refusal comes back as exactly one error, code "11", through the listener added in
        // connect.
        assertEquals(listOf("11"), errors)
        assertEquals(before, toy.received.size)
    }

    @Test
    fun aToyOfUnknownTypeGetsNoTypeAndNoVersionedCommands() {
        val toy = ToyBench.addToy("C4:4F:33:00:00:05", "LVS-K1", "K", 15)
        // The scan still reports a type for the "K" toy, as "k", although no device-type callback
        // follows for it.
        assertEquals(listOf("k"), search().map { it.type })
        var typeReported = false
        sdk.addListener(toy.address, OnCallBackDeviceTypListener { _, _ -> typeReported = true })
        connect(toy)
        ToyBench.idle(300)

        sdk.sendCommand(toy.address, 18)
        sdk.sendCommand(toy.address, 3, 4)
        // The vibrate command needs no version and still goes through; waiting for it also gives
        // the earlier command 18 time to be handled.
        ToyBench.waitUntil { "Vibrate:4;" in toy.received }

        assertFalse(typeReported)
        assertEquals(listOf("25"), errors) // start-move needs the version, which only known types give
        assertFalse(toy.received.any { it == "BM;" || it.startsWith("StartMove") })
    }
}
