/*
 * Pairs a connection, a toy address and a callback. From a GATT characteristic property mask, it
 * records whether the characteristic can notify and whether it can be written. execute hands the
 * address and callback to the connection; the two flags are only exposed through getters.
 */
package com.allania.sdklibrary.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.xtremeprog.sdk.ble.b;
import com.xtremeprog.sdk.ble.f;

public class BleRequest {
    private boolean notifyEnabled = false;
    private boolean writeEnabled = false;
    private f connection;
    private String key;
    private b callback;

    public BleRequest(f connection, String address, b callback, String name, String
            nickName, int property) {
        this.connection = connection;
        this.key = address;
        this.callback = callback;
        // Notify is set by the NOTIFY or INDICATE bit, and write is set by WRITE or
        // WRITE_NO_RESPONSE. For example, property 0x08 (WRITE) sets only writeEnabled.
        if ((property & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) > 0) {
            this.notifyEnabled = true;
        }
        if ((property & (BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE)) > 0) {
            this.writeEnabled = true;
        }
        if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            this.notifyEnabled = true;
        }
        if ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
            this.writeEnabled = true;
        }
    }

    public b getCallback() {
        return callback;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isWriteEnabled() {
        return writeEnabled;
    }

    public void execute() {
        connection.b(key, callback);
    }
}
