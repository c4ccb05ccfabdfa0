// Stand-in for the vendor BLE library's service (com.xtremeprog.sdk.ble.BleService, an obfuscated
// jar no registry serves). Bound by the toy SDK's BluetoothToyManager; its binder f hands out the
// service, whose c() is the BLE client g (Android's Bluetooth LE API, or a StandInToy where one is
// registered). Results go out as app-local broadcasts whose actions h(), i() and j() filter.
package com.xtremeprog.sdk.ble;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

public class BleService extends Service {

    static final String PREFIX = "com.xtremeprog.sdk.ble.";
    static final String DEVICE_FOUND = PREFIX + "device_found";
    static final String NOT_SUPPORTED = PREFIX + "not_supported";
    static final String NO_BT_ADAPTER = PREFIX + "no_bt_adapter";
    static final String GATT_CONNECTED = PREFIX + "gatt_connected";
    static final String GATT_DISCONNECTED = PREFIX + "gatt_disconnected";
    static final String SERVICE_DISCOVERED = PREFIX + "service_discovered";
    static final String REQUEST_FAILED = PREFIX + "request_failed";
    static final String CHARACTERISTIC_NOTIFICATION = PREFIX + "characteristic_notification";
    static final String CHARACTERISTIC_READ = PREFIX + "characteristic_read";
    static final String CHARACTERISTIC_WRITE = PREFIX + "characteristic_write";
    static final String CHARACTERISTIC_INDICATION = PREFIX + "characteristic_indication";
    static final String CHARACTERISTIC_CHANGED = PREFIX + "characteristic_changed";
    static final String READ_RSSI = PREFIX + "onread_rssi";
    static final String CONNECTION_STATE_CHANGE = PREFIX + "onConnectionStateChange";

    /** The binder handed to bindService callers. */
    public class f extends Binder {
        public BleService a() {
            return BleService.this;
        }
    }

    private final IBinder binder = new f();
    private g client;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new g(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The BLE client. */
    public com.xtremeprog.sdk.ble.f c() {
        return client;
    }

    /** Data-level events: characteristic read/write/notification/indication/changed, rssi, connection state, failures. */
    public static IntentFilter h() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CHARACTERISTIC_NOTIFICATION);
        filter.addAction(CHARACTERISTIC_READ);
        filter.addAction(CHARACTERISTIC_WRITE);
        filter.addAction(CHARACTERISTIC_INDICATION);
        filter.addAction(CHARACTERISTIC_CHANGED);
        filter.addAction(REQUEST_FAILED);
        filter.addAction(READ_RSSI);
        filter.addAction(CONNECTION_STATE_CHANGE);
        return filter;
    }

    /** Connection events: connected, disconnected, services discovered, failures. */
    public static IntentFilter i() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(GATT_CONNECTED);
        filter.addAction(GATT_DISCONNECTED);
        filter.addAction(SERVICE_DISCOVERED);
        filter.addAction(REQUEST_FAILED);
        return filter;
    }

    /** Scan events: a device found, BLE not supported, no Bluetooth adapter. */
    public static IntentFilter j() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DEVICE_FOUND);
        filter.addAction(NOT_SUPPORTED);
        filter.addAction(NO_BT_ADAPTER);
        return filter;
    }
}
