// Host service stand-in for the hCaptcha SDK (com.hcaptcha.sdk): site key and look of the challenge.
package com.hcaptcha.sdk;

public class HCaptchaConfig {
    private final String siteKey;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;

    private HCaptchaConfig(Builder b) {
        siteKey = b.siteKey;
        size = b.size;
        theme = b.theme;
    }

    public String getSiteKey() { return siteKey; }

    public HCaptchaSize getSize() { return size; }

    public HCaptchaTheme getTheme() { return theme; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private String siteKey;
        private HCaptchaSize size = HCaptchaSize.INVISIBLE;
        private HCaptchaTheme theme = HCaptchaTheme.LIGHT;

        public Builder siteKey(String siteKey) { this.siteKey = siteKey; return this; }

        public Builder size(HCaptchaSize size) { this.size = size; return this; }

        public Builder theme(HCaptchaTheme theme) { this.theme = theme; return this; }

        public HCaptchaConfig build() {
            if (siteKey == null) throw new NullPointerException("siteKey is marked non-null but is null");
            return new HCaptchaConfig(this);
        }
    }
}
