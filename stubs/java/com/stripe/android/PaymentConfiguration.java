// Host service stand-in for the Stripe SDK (com.stripe.android): the publishable key set at start-up.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) { this.publishableKey = publishableKey; }

    public String getPublishableKey() { return publishableKey; }

    /**
     * Key kept in memory only; the Stripe SDK also stores it in SharedPreferences.
     */
    public static synchronized void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    public static synchronized PaymentConfiguration getInstance(Context context) {
        if (instance == null) throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        return instance;
    }
}
