// Stand-in for the vendor BLE library's client interface (com.xtremeprog.sdk.ble.f, an obfuscated
// jar no registry serves). BleService.c() hands out its implementation g. Results arrive as the
// broadcasts BleService.h(), i() and j() filter.
package com.xtremeprog.sdk.ble;

import java.util.ArrayList;

public interface f {
    /** Starts a scan: each advertisement is broadcast as "device_found". */
    void a();

    /** True when the device has a Bluetooth adapter and it is on. */
    boolean b();

    /** Stops the scan. */
    void c();

    /** True while the device at this address is connected. */
    boolean c(String address);

    /** Drops the connection to this address (and its services). */
    void d(String address);

    /** The services discovered on this address, or null before discovery / when not connected. */
    ArrayList<c> e(String address);

    /** Queues a connect; "gatt_connected", then "service_discovered" follow (or "request_failed"). */
    boolean f(String address);

    /** Queues a write (with response) of the characteristic's value; remark is only a label. */
    boolean a(String address, b characteristic, String remark);

    /** Queues enabling notifications of the characteristic ("characteristic_changed" then follows). */
    boolean b(String address, b characteristic);
}
