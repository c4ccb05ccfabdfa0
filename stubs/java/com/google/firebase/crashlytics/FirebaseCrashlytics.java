// Host service stand-in for Firebase Crashlytics (com.google.firebase.crashlytics): reports go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal exception", throwable);
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
