/*
 * Static helpers with no shared state: one writes a per-toy record to private SharedPreferences,
 * the other two turn toy text messages into integers.
 */
package com.allania.sdklibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helpers for ToyCommandRouter: the record of toys that connected, and the values carried by the
 * toy's movement messages.
 */
public class SdkUtils {

    private static final String PREFS = "allania_sdk";

    /**
     * Records that a toy answered its device-type query, keyed by the toy's own id, with its
     * firmware version, its type letter and the time of the connect.
     */
    public static void recordToyConnect(Context context, String toyId, String version, String type) {
        if (context == null) {
            return;
        }
        // apply writes in the background; a later connect of the same toy replaces the value, and
        // a null type or version is stored as the text null.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putString("toy_" + toyId, type + ":" + version + ":" + System.currentTimeMillis())
                .apply();
    }

    /**
     * G-sensor message "G" + three signed 16-bit hex axes + ";" (e.g. "G0100FF000040;"). The level
     * is the length of the acceleration vector against full scale, as 0..20.
     */
    public static int toLevel(String message) {
        try {
            double sum = 0;
            for (int i = 0; i < 3; i++) {
                // Axes sit at offsets 1, 5 and 9; the short cast makes values from 8000 up
                // negative, so FF00 becomes -256.
                int axis = (short) Integer.parseInt(message.substring(1 + i * 4, 5 + i * 4), 16);
                sum += (double) axis * axis;
            }
            // For G400000000000; only x is set, at 16384, giving 16384*20/32768 = 10; all three
            // axes at 7FFF reach about 35 and are capped to 20.
            int level = (int) Math.round(Math.sqrt(sum) * 20 / 32768);
            return Math.min(20, level);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Speed message "M:S:n;" (the colon after S is optional); anything without a number gives 0.
     */
    public static int parseSpeed(String message) {
        // Needs at least three characters, since only NumberFormatException is caught: M:S:12;
        // gives 12, M:S12; gives 12, and M:S; gives 0.
        String value = message.substring(3).replace(";", "");
        if (value.startsWith(":")) {
            value = value.substring(1);
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
