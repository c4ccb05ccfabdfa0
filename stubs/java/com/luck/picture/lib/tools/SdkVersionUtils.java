// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by Maven Central): SDK level checks.
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {
    private SdkVersionUtils() {
    }

    /** Running on Android 10 (Q) or later. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
