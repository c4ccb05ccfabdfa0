// Stand-in for the vendor BLE library's characteristic wrapper (com.xtremeprog.sdk.ble.b, an
// obfuscated jar no registry serves), over android.bluetooth.BluetoothGattCharacteristic.
package com.xtremeprog.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class b {
    final BluetoothGattCharacteristic characteristic;
    private byte[] value;

    b(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /** The characteristic's UUID. */
    public UUID e() {
        return characteristic.getUuid();
    }

    /** Its BluetoothGattCharacteristic.PROPERTY_* bits. */
    public int d() {
        return characteristic.getProperties();
    }

    /** Sets the bytes the next write request of this characteristic sends. */
    public void a(byte[] value) {
        this.value = value;
    }

    byte[] value() {
        return value;
    }
}
