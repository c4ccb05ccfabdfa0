// Host service stand-in for the Stripe SDK (com.stripe.android.model): a payment intent and its last error.
package com.stripe.android.model;

public final class PaymentIntent implements StripeIntent {
    private final String id;
    private final Status status;
    private final Error lastPaymentError;

    PaymentIntent(String id, Status status, Error lastPaymentError) {
        this.id = id;
        this.status = status;
        this.lastPaymentError = lastPaymentError;
    }

    /** The intent after a failed 3-D Secure step: its id is the part of the client secret before "_secret_". */
    public static PaymentIntent authenticationFailed(String clientSecret) {
        int i = clientSecret.indexOf("_secret_");
        return new PaymentIntent(i > 0 ? clientSecret.substring(0, i) : clientSecret, Status.RequiresPaymentMethod,
                new Error("payment_intent_authentication_failure", null,
                        "We are unable to authenticate your payment method. Please choose a different payment method and try again."));
    }

    @Override
    public String getId() { return id; }

    @Override
    public Status getStatus() { return status; }

    public Error getLastPaymentError() { return lastPaymentError; }

    /**
     * Keeps only code, decline code and message; the SDK's error also has type, param, doc URL,
     * charge and payment method.
     */
    public static final class Error {
        private final String code;
        private final String declineCode;
        private final String message;

        Error(String code, String declineCode, String message) {
            this.code = code;
            this.declineCode = declineCode;
            this.message = message;
        }

        public String getCode() { return code; }

        public String getDeclineCode() { return declineCode; }

        public String getMessage() { return message; }
    }
}
