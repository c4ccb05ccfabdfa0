// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk): why a challenge failed.
package com.hcaptcha.sdk;

public enum HCaptchaError {
    NETWORK_ERROR(7), INVALID_DATA(8), CHALLENGE_ERROR(9), INTERNAL_ERROR(10), SESSION_TIMEOUT(15),
    TOKEN_TIMEOUT(16), CHALLENGE_CLOSED(30), RATE_LIMITED(31), ERROR(29);

    private final int errorId;

    HCaptchaError(int errorId) { this.errorId = errorId; }

    public int getErrorId() { return errorId; }
}
