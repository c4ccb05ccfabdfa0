// Stand-in for the vendor BLE library's GATT request type (com.xtremeprog.sdk.ble.d, an obfuscated
// jar no registry serves). The client g runs these one at a time; a failed one is broadcast as
// "request_failed" with its type (REQUEST) and the ordinal of its reason (REASON).
package com.xtremeprog.sdk.ble;

public class d {

    /** Request types; "REQUEST" carries one of these. */
    public enum b {
        CONNECT_GATT,
        DISCOVER_SERVICE,
        CHARACTERISTIC_NOTIFICATION,
        WRITE_CHARACTERISTIC
    }

    /** Failure reasons; "REASON" carries the ordinal (0 start failed, 1 time out, 2 result failed). */
    enum a {
        START_FAILED,
        TIMEOUT,
        RESULT_FAILED
    }

    final b type;
    final String address;
    final com.xtremeprog.sdk.ble.b characteristic;
    final byte[] value;
    final boolean withResponse;

    d(b type, String address, com.xtremeprog.sdk.ble.b characteristic, byte[] value, boolean withResponse) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.value = value;
        this.withResponse = withResponse;
    }
}
