// Stand-in for the vendor BLE library's service wrapper (com.xtremeprog.sdk.ble.c, an obfuscated
// jar no registry serves), over android.bluetooth.BluetoothGattService.
package com.xtremeprog.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class c {
    private final BluetoothGattService service;
    private final List<b> characteristics = new ArrayList<>();

    c(BluetoothGattService service) {
        this.service = service;
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            characteristics.add(new b(characteristic));
        }
    }

    /** The service's characteristics (the same wrappers on every call). */
    public List<b> a() {
        return characteristics;
    }

    /** The service's UUID. */
    public UUID b() {
        return service.getUuid();
    }
}
