/*
 * Turns a BLE scan record into a ToyInfo. parseUuids walks the advertisement's length-type-data
 * structures and collects 16-bit and 128-bit service UUIDs. parseToyInfo then looks for a UUID
 * ending in a fixed suffix, decodes a type code and a number from its leading groups, and builds
 * an auth code from them plus the device address. Both methods catch every exception: parseUuids
 * returns the UUIDs read so far, and parseToyInfo returns null.
 */
package com.allania.sdklibrary.ble;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdvertisementParser {

    public static ToyInfo parseToyInfo(String deviceAddress, byte[] scanRecord, String name) {
        try {
            List<UUID> uuids = parseUuids(scanRecord);
            if (uuids != null) {
                String type = "";
                String name_suffix = "";
                String lvsName = "";
                String authCode = "";
                for (UUID uuid : uuids) {
                    String uuidStr = uuid.toString();
                    // UUID.toString gives lowercase hex, so the string is uppercased before it is
                    // compared with the uppercase suffix. When several UUIDs match, the last one
                    // decides type and authCode.
                    if (uuidStr.toUpperCase().endsWith("-BBD5-A6920E4C5653")) {
                        // The first two hex pairs become characters: "5330..." gives 0x53 'S' and
                        // 0x30 '0'. A second character of '0' is dropped, so the type is "S".
                        int nn = Integer.valueOf(uuidStr.substring(0, 2), 16);
                        int nnn = Integer.valueOf(uuidStr.substring(2, 4), 16);
                        char nnChar = BleUtils.intToChar(nn);
                        char nnnChar = BleUtils.intToChar(nnn);
                        if (nnnChar == '0') {
                            type = nnChar + "";
                        } else {
                            type = nnChar + "" + nnnChar;
                        }
                        // The second group is read as hex and kept in decimal, so "1234" gives
                        // 4660. lvsName is then "LVS-S4660", and authCode is "S:4660:" plus the
                        // address without colons and a ";".
                        int mac_suffix = Integer.valueOf(uuidStr.substring(9, 13), 16);
                        name_suffix = mac_suffix + "";
                        lvsName = "LVS-" + type + name_suffix;
                        authCode = type + ":" + name_suffix + ":" + deviceAddress.replaceAll(":", "") + ";";
                    }
                }

                // lvsName is only checked for being non-empty. With no matching UUID, or with a
                // null deviceAddress (the exception is caught), the method returns null.
                if (!TextUtils.isEmpty(lvsName) && lvsName.length() > 0) {
                    return new ToyInfo(name, deviceAddress, authCode, true);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static List<UUID> parseUuids(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<UUID>();

        try {
            ByteBuffer buffer =
                    ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
            // Each structure is a length byte, a type byte and length-1 data bytes. A zero length
            // marks padding and ends the walk.
            while (buffer.remaining() > 2) {
                byte length = buffer.get();
                if (length == 0) break;

                byte type = buffer.get();
                switch (type) {
                    case 0x02:
                    case 0x03:
                        // length still counts the type byte. With length 3 one 16-bit value is
                        // read and the loop stops at 1; length 17 likewise gives one 128-bit UUID.
                        while (length >= 2) {
                            // A little-endian short is placed into the Bluetooth base UUID, so
                            // bytes 0D 18 give "0000180d-0000-1000-8000-00805f9b34fb".
                            uuids.add(UUID.fromString(String.format(
                                    "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                            length -= 2;
                        }
                        break;
                    case 0x06:
                    case 0x07:
                        while (length >= 16) {
                            // The 16 bytes are little-endian, so the first eight form the low half
                            // of the UUID.
                            long lsb = buffer.getLong();
                            long msb = buffer.getLong();
                            uuids.add(new UUID(msb, lsb));
                            length -= 16;
                        }
                        break;
                    default:
                        // Other types are skipped by moving past their length-1 data bytes. A
                        // position beyond the buffer throws and ends parsing with the UUIDs found
                        // so far.
                        buffer.position(buffer.position() + length - 1);
                        break;
                }
            }
        } catch (Exception e) {
        }
        return uuids;
    }

}
