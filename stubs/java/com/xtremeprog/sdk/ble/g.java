// Stand-in for the vendor BLE library's client (com.xtremeprog.sdk.ble.g, an obfuscated jar no
// registry serves), written over Android's Bluetooth LE API: BluetoothLeScanner for scans,
// BluetoothGatt for connections, discovery, notifications and writes. A StandInToy registered for
// an address takes the place of the radio for that address (it advertises while a scan runs and
// answers the connection), so the same code paths run with no Bluetooth hardware.
package com.xtremeprog.sdk.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public class g implements f {

    /** One GATT connection: Android's BluetoothGatt, or a StandInToy's session. */
    interface Link {
        String address();

        boolean discoverServices();

        List<BluetoothGattService> getServices();

        boolean enableNotification(BluetoothGattCharacteristic characteristic);

        boolean write(BluetoothGattCharacteristic characteristic, byte[] value, boolean withResponse);

        void disconnect();

        void close();
    }

    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_TIMEOUT_MS = 15000;
    private static final long REQUEST_TIMEOUT_MS = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, Boolean> connected = new ConcurrentHashMap<>();
    private final Map<String, ArrayList<c>> services = new ConcurrentHashMap<>();
    // requests run one at a time on the main thread, as a GATT link takes one operation at once
    private final LinkedList<d> requests = new LinkedList<>();
    private d current;
    private volatile boolean scanning;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            d request = current;
            if (request != null) {
                if (request.type == d.b.CONNECT_GATT || request.type == d.b.DISCOVER_SERVICE) {
                    drop(request.address);
                }
                fail(request, d.a.TIMEOUT);
            }
        }
    };

    g(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    // ----- f -----

    @Override
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = adapter();
                if (adapter == null) {
                    broadcast(new Intent(BleService.NO_BT_ADAPTER));
                    return;
                }
                if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    broadcast(new Intent(BleService.NOT_SUPPORTED));
                    return;
                }
                if (!adapter.isEnabled()) {
                    return;
                }
                scanning = true;
                try {
                    BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                    if (scanner != null) {
                        scanner.startScan(scanCallback);
                    }
                } catch (RuntimeException e) {
                    // no scan permission or scanner: only stand-in toys can be found
                }
                for (final StandInToy toy : StandInToy.all()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scanning) {
                                deviceFound(adapter().getRemoteDevice(toy.address), toy.rssi, toy.advertisement());
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public boolean b() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!scanning) {
                    return;
                }
                scanning = false;
                try {
                    BluetoothAdapter adapter = adapter();
                    BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
                    if (scanner != null) {
                        scanner.stopScan(scanCallback);
                    }
                } catch (RuntimeException e) {
                    // the scan was not running
                }
            }
        });
    }

    @Override
    public boolean c(String address) {
        return address != null && connected.containsKey(address);
    }

    @Override
    public void d(final String address) {
        if (address == null) {
            return;
        }
        connected.remove(address);
        services.remove(address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Link link = links.get(address);
                if (link != null) {
                    link.disconnect();
                }
            }
        });
    }

    @Override
    public ArrayList<c> e(String address) {
        return address != null ? services.get(address) : null;
    }

    @Override
    public boolean f(String address) {
        if (address == null) {
            return false;
        }
        enqueue(new d(d.b.CONNECT_GATT, address, null, null, false));
        return true;
    }

    @Override
    public boolean a(String address, b characteristic, String remark) {
        enqueue(new d(d.b.WRITE_CHARACTERISTIC, address, characteristic, characteristic.value(), true));
        return true;
    }

    @Override
    public boolean b(String address, b characteristic) {
        enqueue(new d(d.b.CHARACTERISTIC_NOTIFICATION, address, characteristic, null, false));
        return true;
    }

    /**
     * Writes the characteristic's value without waiting for the toy's write response (control
     * commands whose only answer, if any, comes as a notification).
     */
    public boolean d(String address, b characteristic) {
        enqueue(new d(d.b.WRITE_CHARACTERISTIC, address, characteristic, characteristic.value(), false));
        return true;
    }

    // ----- request queue (main thread) -----

    private void enqueue(final d request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requests.add(request);
                next();
            }
        });
    }

    private void next() {
        while (current == null && !requests.isEmpty()) {
            d request = requests.poll();
            current = request;
            if (start(request)) {
                handler.postDelayed(timeout, request.type == d.b.CONNECT_GATT ? CONNECT_TIMEOUT_MS : REQUEST_TIMEOUT_MS);
            } else {
                broadcastFailure(request, d.a.START_FAILED);
                current = null;
            }
        }
    }

    private boolean start(d request) {
        String address = request.address;
        if (request.type == d.b.CONNECT_GATT) {
            Link old = links.remove(address);
            if (old != null) {
                old.close();
            }
            BluetoothAdapter adapter = adapter();
            if (adapter == null || !adapter.isEnabled()) {
                return false;
            }
            Link link;
            StandInToy toy = StandInToy.find(address);
            if (toy != null) {
                link = toy.connect(this);
            } else {
                try {
                    link = new AndroidLink(adapter.getRemoteDevice(address));
                } catch (RuntimeException e) {
                    return false;
                }
            }
            links.put(address, link);
            return true;
        }
        Link link = links.get(address);
        if (link == null || (request.type != d.b.DISCOVER_SERVICE && !connected.containsKey(address))) {
            return false;
        }
        switch (request.type) {
            case DISCOVER_SERVICE:
                return link.discoverServices();
            case CHARACTERISTIC_NOTIFICATION:
                return link.enableNotification(request.characteristic.characteristic);
            default:
                return request.value != null
                        && link.write(request.characteristic.characteristic, request.value, request.withResponse);
        }
    }

    private void done(d request) {
        if (current == request) {
            handler.removeCallbacks(timeout);
            current = null;
            next();
        }
    }

    private void fail(d request, d.a reason) {
        broadcastFailure(request, reason);
        done(request);
    }

    private void broadcastFailure(d request, d.a reason) {
        broadcast(new Intent(BleService.REQUEST_FAILED)
                .putExtra("ADDRESS", request.address)
                .putExtra("REQUEST", request.type)
                .putExtra("REASON", reason.ordinal()));
    }

    private boolean isCurrent(d.b type, String address) {
        return current != null && current.type == type && current.address.equals(address);
    }

    /** Forgets the address's link and state and drops its queued requests. */
    private void drop(String address) {
        connected.remove(address);
        services.remove(address);
        Link link = links.remove(address);
        if (link != null) {
            link.close();
        }
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).address.equals(address)) {
                requests.remove(i);
            }
        }
    }

    // ----- link events (any thread; handled on the main thread, ignored once the link is replaced) -----

    void connectionStateChanged(final Link link, final int status, final int newState) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String address = link.address();
                if (links.get(address) != link) {
                    return;
                }
                broadcast(new Intent(BleService.CONNECTION_STATE_CHANGE)
                        .putExtra("ADDRESS", address)
                        .putExtra("VALUE", status)
                        .putExtra("SOURCE", newState));
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    connected.put(address, Boolean.TRUE);
                    broadcast(new Intent(BleService.GATT_CONNECTED).putExtra("ADDRESS", address));
                    if (isCurrent(d.b.CONNECT_GATT, address)) {
                        // discovery goes first, ahead of anything queued meanwhile
                        requests.addFirst(new d(d.b.DISCOVER_SERVICE, address, null, null, false));
                        done(current);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean connecting = isCurrent(d.b.CONNECT_GATT, address);
                    d request = current != null && current.address.equals(address) ? current : null;
                    drop(address);
                    broadcast(new Intent(BleService.GATT_DISCONNECTED)
                            .putExtra("ADDRESS", address)
                            .putExtra("STATUS", status));
                    if (request != null) {
                        if (connecting) {
                            fail(request, d.a.RESULT_FAILED);
                        } else {
                            done(request);
                        }
                    }
                }
            }
        });
    }

    void servicesDiscovered(final Link link, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String address = link.address();
                if (links.get(address) != link || !isCurrent(d.b.DISCOVER_SERVICE, address)) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS || !connected.containsKey(address)) {
                    fail(current, d.a.RESULT_FAILED);
                    return;
                }
                ArrayList<c> list = new ArrayList<>();
                for (BluetoothGattService service : link.getServices()) {
                    list.add(new c(service));
                }
                services.put(address, list);
                broadcast(new Intent(BleService.SERVICE_DISCOVERED).putExtra("ADDRESS", address));
                done(current);
            }
        });
    }

    void characteristicWritten(final Link link, final BluetoothGattCharacteristic characteristic, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String address = link.address();
                if (links.get(address) != link) {
                    return;
                }
                broadcast(new Intent(BleService.CHARACTERISTIC_WRITE)
                        .putExtra("ADDRESS", address)
                        .putExtra("UUID", characteristic.getUuid().toString())
                        .putExtra("STATUS", status));
                if (isCurrent(d.b.WRITE_CHARACTERISTIC, address)) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        done(current);
                    } else {
                        fail(current, d.a.RESULT_FAILED);
                    }
                }
            }
        });
    }

    void descriptorWritten(final Link link, final BluetoothGattCharacteristic characteristic, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String address = link.address();
                if (links.get(address) != link || !isCurrent(d.b.CHARACTERISTIC_NOTIFICATION, address)) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    broadcast(new Intent(BleService.CHARACTERISTIC_NOTIFICATION)
                            .putExtra("ADDRESS", address)
                            .putExtra("UUID", characteristic.getUuid().toString()));
                    done(current);
                } else {
                    fail(current, d.a.RESULT_FAILED);
                }
            }
        });
    }

    void characteristicChanged(final Link link, final BluetoothGattCharacteristic characteristic, final byte[] value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String address = link.address();
                if (links.get(address) != link || value == null) {
                    return;
                }
                broadcast(new Intent(BleService.CHARACTERISTIC_CHANGED)
                        .putExtra("ADDRESS", address)
                        .putExtra("UUID", characteristic.getUuid().toString())
                        .putExtra("VALUE", value));
            }
        });
    }

    private void deviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        broadcast(new Intent(BleService.DEVICE_FOUND)
                .putExtra("DEVICE", device)
                .putExtra("RSSI", rssi)
                .putExtra("SCAN_RECORD", scanRecord));
    }

    private void broadcast(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanning && result.getScanRecord() != null) {
                        deviceFound(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    }
                }
            });
        }
    };

    /** A connection over the phone's own radio. */
    private class AndroidLink extends BluetoothGattCallback implements Link {
        private final String address;
        private final BluetoothGatt gatt;

        AndroidLink(BluetoothDevice device) {
            address = device.getAddress();
            gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE)
                    : device.connectGatt(context, false, this);
        }

        @Override
        public String address() {
            return address;
        }

        @Override
        public boolean discoverServices() {
            return gatt != null && gatt.discoverServices();
        }

        @Override
        public List<BluetoothGattService> getServices() {
            return gatt != null ? gatt.getServices() : new ArrayList<BluetoothGattService>();
        }

        @Override
        public boolean enableNotification(BluetoothGattCharacteristic characteristic) {
            if (gatt == null || !gatt.setCharacteristicNotification(characteristic, true)) {
                return false;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                // no configuration descriptor: notifications need no enabling on the toy's side
                g.this.descriptorWritten(this, characteristic, BluetoothGatt.GATT_SUCCESS);
                return true;
            }
            byte[] value = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            if (Build.VERSION.SDK_INT >= 33) {
                return gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
            }
            descriptor.setValue(value);
            return gatt.writeDescriptor(descriptor);
        }

        @Override
        public boolean write(BluetoothGattCharacteristic characteristic, byte[] value, boolean withResponse) {
            if (gatt == null) {
                return false;
            }
            int writeType = !withResponse && (characteristic.getProperties()
                    & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                    : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
            if (Build.VERSION.SDK_INT >= 33) {
                return gatt.writeCharacteristic(characteristic, value, writeType) == BluetoothGatt.GATT_SUCCESS;
            }
            characteristic.setWriteType(writeType);
            characteristic.setValue(value);
            return gatt.writeCharacteristic(characteristic);
        }

        @Override
        public void disconnect() {
            if (gatt != null) {
                gatt.disconnect();
            }
        }

        @Override
        public void close() {
            if (gatt != null) {
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            g.this.connectionStateChanged(this, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            g.this.servicesDiscovered(this, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            g.this.characteristicWritten(this, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            g.this.descriptorWritten(this, descriptor.getCharacteristic(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            g.this.characteristicChanged(this, characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            g.this.characteristicChanged(this, characteristic, characteristic.getValue());
        }
    }
}
