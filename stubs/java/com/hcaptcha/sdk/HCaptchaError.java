// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk): why a challenge failed.
package com.hcaptcha.sdk;

public enum HCaptchaError {
    NETWORK_ERROR, INVALID_DATA, CHALLENGE_ERROR, INTERNAL_ERROR, SESSION_TIMEOUT,
    TOKEN_TIMEOUT, CHALLENGE_CLOSED, RATE_LIMITED, ERROR
}
