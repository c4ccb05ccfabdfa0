// Host service stand-in for the Play Integrity API (com.google.android.play.core.integrity).
package com.google.android.play.core.integrity;

import android.content.Context;

public class IntegrityManagerFactory {
    public static IntegrityManager create(Context context) { return new IntegrityManager(); }
}
