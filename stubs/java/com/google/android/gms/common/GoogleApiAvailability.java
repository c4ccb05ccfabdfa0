// Host service stand-in for Google Play services (com.google.android.gms.common). The services the app uses are answered by
// the stand-ins in this tree, so they are reported available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() { return INSTANCE; }

    public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
}
