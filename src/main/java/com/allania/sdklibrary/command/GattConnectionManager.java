/*
 * Tracks GATT connections per device address and turns the BLE library's connection broadcasts
 * into OnConnectListener callbacks. connect or markConnecting marks an address as pending and asks
 * the client to connect. gattReceiver then reports connection, disconnection, service discovery
 * and failed connect requests. On service discovery, cacheCharacteristics picks a writable
 * characteristic per address, and getWriteCharacteristic later hands it out for sending commands.
 * The shared BluetoothToyManager supplies the BLE client, the handler and the application context,
 * and registerReceiver must be called before any of these broadcasts can be seen.
 */
package com.allania.sdklibrary.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.allania.sdklibrary.callBack.AllaniaError;
import com.allania.sdklibrary.callBack.OnConnectListener;
import com.xtremeprog.sdk.ble.BleService;
import com.xtremeprog.sdk.ble.b;
import com.xtremeprog.sdk.ble.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GattConnectionManager {

    /**
     * Used as a set: the stored value is always 1. Entries are added by connect and markConnecting
     * and removed only by disconnect, since clearAll leaves this map alone.
     */
    private Map<String, Integer> pendingAddresses = new ConcurrentHashMap<String, Integer>();
    /**
     * Also used as a set, holding addresses with a live GATT link; filled on the connected
     * broadcast and emptied on disconnect.
     */
    private Map<String, Integer> connectedAddresses = new ConcurrentHashMap<String, Integer>();
    private Map<String, OnConnectListener> connectListeners = new HashMap<String, OnConnectListener>();
    /**
     * Holds at most one BleRequest per address, so a later writable characteristic replaces an
     * earlier one.
     */
    private Map<String, BleRequest> writeTargets = new HashMap<String, BleRequest>();
    private BluetoothToyManager manager;

    public GattConnectionManager(BluetoothToyManager manager) {
        this.manager = manager;
    }

    /**
     * Walks every service and characteristic the client reports for the address and builds a
     * BleRequest for each. Only requests that checkReady accepts are stored, so afterwards the map
     * holds the last writable characteristic found, or nothing new if none was writable.
     */
    private void cacheCharacteristics(String address) {
        if (manager.bleClient == null) {
            return;
        }

        if (TextUtils.isEmpty(address)){
            return;
        }

        ArrayList<c> gattServices = manager.bleClient.e(address);
        if (gattServices == null) {
            return;
        }

        for (final c gattService : gattServices) {

            // Service and characteristic UUIDs are upper-cased so each BleRequest gets them in one
            // consistent case.
            String str_bs = gattService.b().toString().toUpperCase();

            for (final b gattCharacter : gattService.a()) {

                String str_c = gattCharacter.e().toString().toUpperCase();

                BleRequest bleRequest = new BleRequest(manager.bleClient, address, gattCharacter, str_bs, str_c, gattCharacter.d());
                if (checkReady(bleRequest)) {
                    writeTargets.put(address, bleRequest);
                }
            }
        }
    }

    /**
     * Drops listeners, cached write targets and connected addresses, but keeps the pending set.
     */
    public void clearAll() {
        try {
            connectListeners.clear();
            writeTargets.clear();
            connectedAddresses.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void disconnect(String address) {
        try {
            // The pending mark is removed even without a client; the connected and write-target
            // entries are cleared only after the client has been told to disconnect.
            pendingAddresses.remove(address);
            if (manager.bleClient != null) {
                manager.bleClient.d(address);
                connectedAddresses.remove(address);
                writeTargets.remove(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The address is marked pending before the client check, so with no client it stays pending
     * while no listener is stored and no connect is issued.
     */
    protected void connect(String address, OnConnectListener listener) {
        pendingAddresses.put(address, 1);
        if (manager.bleClient == null)
            return;
        connectListeners.put(address, listener);
        manager.bleClient.f(address);
    }

    /**
     * Returns null when no writable characteristic was cached for the address, for example before
     * services were discovered or after a disconnect.
     */
    protected b getWriteCharacteristic(String address) {
        BleRequest bleRequest = writeTargets.get(address);
        if (bleRequest == null) {
            return null;
        }
        return bleRequest.getCallback();
    }

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String address = extras.getString("ADDRESS");
            String action = intent.getAction();
            // Broadcasts whose address fails isTrackedAddress are ignored.
            if (!isTrackedAddress(address)) {
                return;
            }
            if ("com.xtremeprog.sdk.ble.gatt_connected".equals(action)) {
                connectedAddresses.put(address, 1);
                OnConnectListener onConnectListener = connectListeners.get(address);
                if (onConnectListener != null) {
                    onConnectListener.onConnect(address, "1");
                }
            } else if ("com.xtremeprog.sdk.ble.gatt_disconnected".equals(action)) {
                // A missing STATUS falls back to -1, which is then passed along with error code
                // "29".
                int status = extras.getInt("STATUS", -1);
                OnConnectListener onConnectListener = connectListeners.get(address);
                if (onConnectListener != null) {
                    onConnectListener.onError(new AllaniaError("29", status, address));
                }
                connectedAddresses.remove(address);
                // The cached write target is dropped along with the connection, so commands can't
                // be written through the closed link.
                writeTargets.remove(address);
            } else if ("com.xtremeprog.sdk.ble.service_discovered".equals(action)) {
                // The cache is filled before the listener hears "4", so getWriteCharacteristic
                // already works inside that callback.
                cacheCharacteristics(address);
                OnConnectListener onConnectListener = connectListeners.get(address);
                if (onConnectListener != null) {
                    onConnectListener.onConnect(address, "4");
                }

                manager.getDeviceType(address, true);
            } else if ("com.xtremeprog.sdk.ble.request_failed".equals(action)) {
                com.xtremeprog.sdk.ble.d.b request = (com.xtremeprog.sdk.ble.d.b) extras.get("REQUEST");
                int ordinal = extras.getInt("REASON");

                Log.d("test", "onReceive  ordinal: " + ordinal);
                OnConnectListener onConnectListener = connectListeners.get(address);
                if (onConnectListener != null) {
                    if (request == com.xtremeprog.sdk.ble.d.b.CONNECT_GATT) {
                        // Only failed connect requests are reported here. REASON 0 maps to "14", 1
                        // to "15", 2 to "17" and anything else to "13", so REASON 5 gives "13".
                        onConnectListener.onError(ordinal == 0
                                ? new AllaniaError("14")
                                : ordinal == 1
                                ? new AllaniaError("15")
                                : ordinal == 2
                                ? new AllaniaError("17")
                                : new AllaniaError("13"));
                    }
                }
            }
        }
    };

    protected void registerReceiver() {
        final IntentFilter f = BleService.i();
        // From Android 13 on, the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
        // can't deliver these broadcasts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.application.registerReceiver(gattReceiver, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            manager.application.registerReceiver(gattReceiver, f);
        }
    }

    public void setConnectListener(String address, OnConnectListener listener) {
        connectListeners.put(address, listener);
    }

    public OnConnectListener getConnectListener(String address) {
        return connectListeners.get(address);
    }

    protected void unregisterReceiver() {
        manager.application.unregisterReceiver(gattReceiver);
    }

    /**
     * True only when a client exists, it reports at least one service for the address, and
     * Bluetooth is enabled.
     */
    protected boolean hasServices(String address) {
        if (manager == null || manager.bleClient == null) {
            return false;
        }
        ArrayList<c> services = manager.bleClient.e(address);
        if (services == null)
            return false;
        if (services.size() == 0) {
            return false;
        }
        if (!manager.isBluetoothEnabled(manager.application)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only for write-enabled requests. A request that is only notify-enabled is
     * executed 100 ms later on the manager's handler and still returns false, so it is never
     * cached as a write target.
     */
    private boolean checkReady(final BleRequest bleRequest) {

        if (bleRequest.isWriteEnabled()) {
            return true;
        } else if (bleRequest.isNotifyEnabled()) {
            manager.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleRequest.execute();
                }
            }, 100);
        }
        return false;
    }

    /**
     * Same as connect but leaves any stored listener as it is.
     */
    protected void markConnecting(String address) {
        pendingAddresses.put(address, 1);
        if (manager.bleClient != null) {
            manager.bleClient.f(address);
        }
    }

    /**
     * Null and empty addresses are rejected before the pending set is consulted.
     */
    protected boolean isTrackedAddress(String address) {
        if (pendingAddresses == null){
            return false;
        }
        if (TextUtils.isEmpty(address)){
            return false;
        }
        boolean hasAddress = pendingAddresses.keySet().contains(address);
        if (!hasAddress) {
            return true;
        }
        return hasAddress;
    }
}
