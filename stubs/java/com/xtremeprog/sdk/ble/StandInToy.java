// Stand-in for a Bluetooth toy (the device itself), for machines without one: registered with
// add(), it advertises while the BLE client g scans (a 128-bit service UUID ending in
// -bbd5-a6920e4c5653 that carries its type letters and number, plus its name), accepts a GATT
// connection with one service (a write and a notify characteristic), and answers the text commands
// written to it through notifications once they are enabled: "DeviceType;" with
// "<type>:<version>:<id>;", "Battery;" with "<level>;", "GetLight;" / "GetAlight;" with
// "Light:<n>;" / "Alight:<n>;", any other command with "OK;". It keeps every command it received.
package com.xtremeprog.sdk.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInToy {

    static final UUID SERVICE = UUID.fromString("50300001-0024-4bbd-bbd5-a6920e4c5653");
    static final UUID WRITE = UUID.fromString("50300002-0024-4bbd-bbd5-a6920e4c5653");
    static final UUID NOTIFY = UUID.fromString("50300003-0024-4bbd-bbd5-a6920e4c5653");

    private static final Map<String, StandInToy> toys = new LinkedHashMap<>();

    /** Puts the toy in range: scans find it and connections to its address reach it. */
    public static void add(StandInToy toy) {
        synchronized (toys) {
            toys.put(toy.address, toy);
        }
    }

    /** Takes the toy out of range; a live connection to it drops. */
    public static void remove(String address) {
        StandInToy toy;
        synchronized (toys) {
            toy = toys.remove(address);
        }
        if (toy != null) {
            toy.powerOff();
        }
    }

    /** Takes every toy out of range. */
    public static void clear() {
        for (StandInToy toy : all()) {
            remove(toy.address);
        }
    }

    static List<StandInToy> all() {
        synchronized (toys) {
            return new ArrayList<>(toys.values());
        }
    }

    static StandInToy find(String address) {
        synchronized (toys) {
            return toys.get(address);
        }
    }

    final String address;
    final String name;
    final String type;
    final int number;
    final int version;
    final int rssi = -60;
    private volatile int battery;
    private int light;
    private int aidLight;
    private final List<String> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Session session;

    /**
     * @param address the toy's BLE address, e.g. "C4:4F:33:12:34:56"
     * @param name    the name it advertises, e.g. "LVS-S11"
     * @param type    its type letters as the SDK's ToyTypes reads them ("S" Lush, "C" Nora, ...), at
     *                most two
     * @param number  the number its advertisement carries next to the type
     * @param version the firmware version its device-type reply gives
     * @param battery the battery level its battery reply gives
     */
    public StandInToy(String address, String name, String type, int number, int version, int battery) {
        this.address = address;
        this.name = name;
        this.type = type.toUpperCase();
        this.number = number;
        this.version = version;
        this.battery = battery;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** The commands written to the toy so far, in order. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    public synchronized boolean isConnected() {
        return session != null;
    }

    /** Advertising data: flags, the 128-bit service UUID (little-endian) and the complete local name. */
    byte[] advertisement() {
        char first = type.charAt(0);
        char second = type.length() > 1 ? type.charAt(1) : '0';
        UUID uuid = UUID.fromString(String.format("%02x%02x0000-%04x-4bbd-bbd5-a6920e4c5653",
                (int) first, (int) second, number & 0xffff));
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // No length check: the data is 23 bytes plus the name, so a name longer than 8 bytes
        // exceeds the 31 bytes a legacy BLE advertisement holds.
        ByteBuffer buffer = ByteBuffer.allocate(3 + 18 + 2 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        buffer.put((byte) 17).put((byte) 0x07)
                .putLong(uuid.getLeastSignificantBits())
                .putLong(uuid.getMostSignificantBits());
        buffer.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        return buffer.array();
    }

    synchronized g.Link connect(g client) {
        final Session s = new Session(client);
        session = s;
        post(new Runnable() {
            @Override
            public void run() {
                s.client.connectionStateChanged(s, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
        return s;
    }

    private void powerOff() {
        final Session s;
        synchronized (this) {
            s = session;
            session = null;
        }
        if (s != null) {
            s.client.connectionStateChanged(s, 8, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** The reply to one command, or null for none. */
    private synchronized String answer(String command) {
        received.add(command);
        if (command.equals("DeviceType;")) {
            return type + ":" + version + ":" + address.replace(":", "") + ";";
        } else if (command.equals("Battery;")) {
            return battery + ";";
        } else if (command.equals("GetLight;")) {
            return "Light:" + light + ";";
        } else if (command.equals("GetAlight;")) {
            return "Alight:" + aidLight + ";";
        } else if (command.startsWith("Light:")) {
            light = command.equals("Light:on;") ? 1 : 0;
        } else if (command.startsWith("ALight:")) {
            aidLight = command.equals("ALight:On;") ? 1 : 0;
        }
        return "OK;";
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** One connection from the client to this toy. */
    private class Session implements g.Link {
        final g client;
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        volatile boolean notifying;

        Session(g client) {
            this.client = client;
            notify.addDescriptor(new BluetoothGattDescriptor(g.CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
        }

        private boolean live() {
            synchronized (StandInToy.this) {
                return session == this;
            }
        }

        @Override
        public String address() {
            return address;
        }

        @Override
        public boolean discoverServices() {
            if (!live()) {
                return false;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    client.servicesDiscovered(Session.this, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return true;
        }

        @Override
        public List<BluetoothGattService> getServices() {
            return Collections.singletonList(service);
        }

        @Override
        public boolean enableNotification(final BluetoothGattCharacteristic characteristic) {
            if (!live() || characteristic.getUuid() == null || !characteristic.getUuid().equals(NOTIFY)) {
                return false;
            }
            notifying = true;
            post(new Runnable() {
                @Override
                public void run() {
                    client.descriptorWritten(Session.this, characteristic, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return true;
        }

        @Override
        public boolean write(final BluetoothGattCharacteristic characteristic, byte[] value, boolean withResponse) {
            if (!live() || !characteristic.getUuid().equals(WRITE)) {
                return false;
            }
            final String reply = answer(new String(value, StandardCharsets.UTF_8));
            post(new Runnable() {
                @Override
                public void run() {
                    client.characteristicWritten(Session.this, characteristic, BluetoothGatt.GATT_SUCCESS);
                    if (reply != null && notifying) {
                        client.characteristicChanged(Session.this, notify, reply.getBytes(StandardCharsets.UTF_8));
                    }
                }
            });
            return true;
        }

        @Override
        public void disconnect() {
            synchronized (StandInToy.this) {
                if (session != this) {
                    return;
                }
                session = null;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    client.connectionStateChanged(Session.this, BluetoothGatt.GATT_SUCCESS,
                            BluetoothProfile.STATE_DISCONNECTED);
                }
            });
        }

        @Override
        public void close() {
            synchronized (StandInToy.this) {
                if (session == this) {
                    session = null;
                }
            }
        }
    }
}
