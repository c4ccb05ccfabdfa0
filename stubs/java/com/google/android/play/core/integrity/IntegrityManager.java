// Host service stand-in for the Play Integrity API (com.google.android.play.core.integrity): no Play Store here, so every token request fails with
// "API not available" (error -1), as it does on a device without the Play Store.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class IntegrityManager {
    IntegrityManager() {}

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        return Tasks.forException(new IllegalStateException("-1: Integrity API error (-1): Integrity API is not available."));
    }
}
