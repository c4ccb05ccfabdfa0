// Host service stand-in for the Play Integrity API (com.google.android.play.core.integrity): a token response.
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}
