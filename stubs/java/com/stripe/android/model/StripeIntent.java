// Host service stand-in for the Stripe SDK (com.stripe.android.model): the states of a payment intent.
package com.stripe.android.model;

public interface StripeIntent {
    String getId();

    Status getStatus();

    enum Status {
        Canceled("canceled"), Processing("processing"), RequiresAction("requires_action"),
        RequiresConfirmation("requires_confirmation"), RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded"), RequiresCapture("requires_capture");

        private final String code;

        Status(String code) { this.code = code; }

        @Override
        public String toString() { return code; }
    }
}
