// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk): a failed challenge.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    private final HCaptchaError hCaptchaError;

    public HCaptchaException(HCaptchaError hCaptchaError) {
        super(hCaptchaError.name());
        this.hCaptchaError = hCaptchaError;
    }

    public HCaptchaError getHCaptchaError() { return hCaptchaError; }
}
