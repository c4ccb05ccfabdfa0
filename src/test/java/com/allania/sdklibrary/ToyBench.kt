/*
 * Sets up the Android conditions the toy SDK looks for, and supplies the waiting helpers its tests
 * use. prepare clears the SDK's static singletons and the StandInToy registry. It grants the
 * location and Bluetooth permissions, turns the adapter on, enables BLE and GPS, and binds
 * BleService to the app. Only then does it create Allania, so that state is in place when Allania
 * is made. addToy must come after prepare, which empties the registry. waitUntil and idle both
 * alternate a 50 ms step of the main looper's simulated clock with a 10 ms real sleep, so
 * main-thread work and the SDK's timer threads both move on.
 */
package com.allania.sdklibrary

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import com.allania.sdklibrary.command.BluetoothToyManager
import com.allania.sdklibrary.command.CommandQueue
import com.xtremeprog.sdk.ble.BleService
import com.xtremeprog.sdk.ble.StandInToy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Timer

/**
 * What a phone gives the toy SDK, under Robolectric: Bluetooth on, location on, the permissions,
 * the SDK started with its BLE service bound, and stand-in toys in range. The SDK's singletons are
 * dropped first, as a fresh process would have none.
 */
object ToyBench {

    fun prepare(app: Application) {
        resetSingletons()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Robolectric creates the service and its binder is registered, so a bindService call for
        // BleService from the app is answered with this instance.
        val service = Robolectric.setupService(BleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BleService::class.java), service.onBind(Intent())
        )
        Allania.getInstance(app)
        // Runs the main-thread work that is already posted, such as the bind callback, before the
        // tests start.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Puts a stand-in toy in range; its advertised name is what the phone's Bluetooth stack reports. */
    fun addToy(address: String, name: String, type: String, version: Int, battery: Int = 80): StandInToy {
        val toy = StandInToy(address, name, type, 1, version, battery)
        // The shadow device carries the advertised name that scans report; the StandInToy object
        // is registered separately in the next step.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName(name)
        StandInToy.add(toy)
        return toy
    }

    /** Runs the main looper (simulated time) and lets the SDK's timer threads run, until done. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The timeout is measured in real milliseconds, not simulated ones. With the default
            // of 15000, a condition still false after 15 s throws "timed out".
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets time pass (for checks that something did not happen). */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun resetSingletons() {
        StandInToy.clear()
        (field(CommandQueue::class.java, "instance").get(null) as CommandQueue?)?.let {
            (field(CommandQueue::class.java, "timer").get(it) as Timer).cancel()
        }
        // Nulling the static instance fields makes the next getInstance call build a new object;
        // field() opens these fields whatever their visibility.
        field(CommandQueue::class.java, "instance").set(null, null)
        field(BluetoothToyManager::class.java, "instance").set(null, null)
        field(Allania::class.java, "instance").set(null, null)
    }

    /**
     * getDeclaredField sees only fields declared on that class itself, not inherited ones, and
     * throws NoSuchFieldException when the name is absent.
     */
    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
}
