// Host service stand-in for the Play Integrity API (com.google.android.play.core.integrity): a token request with its nonce.
package com.google.android.play.core.integrity;

public class IntegrityTokenRequest {
    private final String nonce;

    private IntegrityTokenRequest(String nonce) { this.nonce = nonce; }

    public String nonce() { return nonce; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private String nonce;

        public Builder setNonce(String nonce) { this.nonce = nonce; return this; }

        public IntegrityTokenRequest build() {
            if (nonce == null) throw new IllegalStateException("Missing required properties: nonce");
            return new IntegrityTokenRequest(nonce);
        }
    }
}
