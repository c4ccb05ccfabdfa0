/*
 * Reports whether Bluetooth is usable right now, meaning an adapter is present and switched on. A
 * missing service, a missing adapter and a SecurityException from the platform all give false.
 */
package com.taldazo.venus.utils

import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Bluetooth availability for the toy extension.
 */
object BluetoothUtils {

    /** True when the device has a Bluetooth adapter and it is switched on. */
    @JvmStatic
    fun checkBluetoothValid(context: Context): Boolean {
        return try {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            manager?.adapter?.isEnabled == true
        } catch (e: SecurityException) {
            false
        }
    }
}
