// Host service stand-in for Google Play services location (com.google.android.gms.location): the last known location, read
// from the platform LocationManager (GPS, then network, then passive provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) { this.context = context.getApplicationContext(); }

    /** Succeeds with null when no provider has a location. */
    public Task<Location> getLastLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return Tasks.forResult(best);
        } catch (SecurityException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
    }
}
