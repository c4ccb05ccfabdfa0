/*
 * Runs timed BLE scans through the shared client and turns each accepted device into an AllaniaToy
 * stored in manager.toys. startSearch starts a scan and schedules its stop after scanTimeoutMs.
 * scanReceiver handles device-found and adapter-error broadcasts while it is registered. Devices
 * without a parsed advertisement are kept only if their name starts with "lvs".
 */
package com.allania.sdklibrary.command;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.allania.sdklibrary.AllaniaToy;
import com.allania.sdklibrary.ble.AdvertisementParser;
import com.allania.sdklibrary.ble.ToyInfo;
import com.allania.sdklibrary.callBack.AllaniaError;
import com.allania.sdklibrary.callBack.OnSearchToyListener;
import com.xtremeprog.sdk.ble.BleService;

/**
 * Scans for toys, builds a AllaniaToy for each accepted device, and reports it to the search
 * listener.
 */
public class ToyScanner {

    private OnSearchToyListener searchListener;

    public OnSearchToyListener getSearchListener() {
        return searchListener;
    }

    public void setSearchListener(OnSearchToyListener searchListener) {
        this.searchListener = searchListener;
    }

    private BluetoothToyManager manager;
    private boolean scanning;
    /**
     * Delay in milliseconds before a timed scan is stopped and finishSearch is called.
     */
    private long scanTimeoutMs = 7000;

    public ToyScanner(BluetoothToyManager manager) {
        this.manager = manager;
    }

    /**
     * A missing client reports "7", and an unconnected manager reports "8". With startTimer true,
     * the stop is posted before the scan starts, so after 7000 ms c() is called and the listener
     * hears finishSearch. With false, the same c() is called at once, with no finishSearch
     * callback.
     */
    public void startSearch(boolean startTimer) {
        if (manager.bleClient == null) {
            searchListener.onError(new AllaniaError("7"));
            return;
        }
        if (!manager.isConnected()) {
            searchListener.onError(new AllaniaError("8"));
        } else {
            if (startTimer) {
                manager.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanning = false;
                        if (manager.bleClient != null) {
                            manager.bleClient.c();
                        }
                        if (searchListener != null) {
                            searchListener.finishSearch();
                        }
                    }
                }, scanTimeoutMs);
                if (manager.bleClient != null) {
                    manager.bleClient.a();
                }

            } else {
                manager.bleClient.c();
            }
        }
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.xtremeprog.sdk.ble.device_found".equals(action)) {

                Bundle extras = intent.getExtras();
                BluetoothDevice device = extras.getParcelable("DEVICE");
                if (device == null) {
                    return;
                }
                if (device.getAddress() == null) {
                    return;
                }
                // RSSI falls back to -1 when the broadcast carries none.
                int rssi = extras.getInt("RSSI", -1);
                byte[] scanRecord = extras.getByteArray("SCAN_RECORD");

                ToyInfo info = AdvertisementParser.parseToyInfo(device.getAddress(), scanRecord,
                        device.getName());
                // When parsing yields nothing, a non-advertised ToyInfo with an empty auth code is
                // built from the device name and address.
                if (info == null) {
                    info = new ToyInfo(device.getName(), device.getAddress(), "", false);
                }

                info.setLevel(rssi);
                if (!info.isAdvertised()) {
                    // The prefix check ignores case, so "LVS-01" passes, while a null or empty
                    // name is rejected.
                    if (info.getName() == null || info.getName().length() <= 0
                            || !info.getName().toLowerCase().startsWith("lvs")) {
                        return;
                    }
                }

                AllaniaToy toy = new AllaniaToy();
                toy.setDeviceName(info.getName());
                toy.setToyId(info.getAddress());
                toy.setRssi(rssi);
                // Status is 1 for a toy that is already connected and -1 otherwise.
                toy.setStatus(manager.isToyConnected(info.getAddress()) ? 1 : -1);

                if (!TextUtils.isEmpty(info.getAuthCode())) {
                    // The type is the normalized first colon field of the auth code; toys without
                    // an auth code get no type or uuid.
                    String[] split = info.getAuthCode().split(":");
                    String toyType = ToyTypes.normalizeToyType(split[0].toLowerCase());
                    toy.setType(toyType);
                    toy.setUuid(info.getExtra());
                }

                // Each report replaces any earlier entry for the address, so repeated
                // advertisements keep the latest RSSI and status.
                manager.toys.put(device.getAddress(), toy);
                if (searchListener != null) {
                    searchListener.onSearchToy(toy);
                }
            } else if ("com.xtremeprog.sdk.ble.not_supported".equals(action)) {
                if (searchListener == null) {
                    return;
                }
                // Unsupported BLE reports "5" and a missing adapter reports "6", but only to a
                // registered search listener.
                searchListener.onError(new AllaniaError("5"));
            } else if ("com.xtremeprog.sdk.ble.no_bt_adapter".equals(action)) {
                if (searchListener == null) {
                    return;
                }
                searchListener.onError(new AllaniaError("6"));
            }
        }
    };

    protected void registerReceiver() {
        // From Android 13 on, the receiver is registered as not exported.
        final IntentFilter f = BleService.j();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.application.registerReceiver(scanReceiver, f, Context.RECEIVER_NOT_EXPORTED);
        } else {
            manager.application.registerReceiver(scanReceiver, f);
        }
    }

    protected void unregisterReceiver() {
        manager.application.unregisterReceiver(scanReceiver);
    }
}
