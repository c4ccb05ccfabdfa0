// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk): a passed challenge's token.
package com.hcaptcha.sdk;

public class HCaptchaTokenResponse {
    private final String tokenResult;

    public HCaptchaTokenResponse(String tokenResult) { this.tokenResult = tokenResult; }

    public String getTokenResult() { return tokenResult; }
}
