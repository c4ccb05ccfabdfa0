// Host service stand-in for the Stripe SDK (com.stripe.android): the outcome of a payment's next action.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public final class PaymentIntentResult {
    public static final int UNKNOWN = 0;
    public static final int SUCCEEDED = 1;
    public static final int FAILED = 2;
    public static final int CANCELED = 3;

    private final PaymentIntent intent;
    private final int outcome;

    PaymentIntentResult(PaymentIntent intent, int outcome) {
        this.intent = intent;
        this.outcome = outcome;
    }

    public PaymentIntent getIntent() { return intent; }

    public int getOutcome() { return outcome; }
}
