// Host service stand-in for the Stripe SDK (com.stripe.android). No payment is made here: the 3-D Secure
// step of handleNextActionForPayment fails at once, and its result comes back to the activity's
// onActivityResult as the SDK's own result screen would deliver it (read with getPaymentIntentResult).
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Stripe {
    public static final int PAYMENT_REQUEST_CODE = 50000;
    static final String EXTRA_CLIENT_SECRET = "client_secret";

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        // Only a blank key is refused here; the Stripe SDK also refuses a secret key, one starting
        // with sk_.
        if (publishableKey == null || publishableKey.trim().isEmpty()) throw new IllegalArgumentException("Invalid Publishable Key");
        this.publishableKey = publishableKey;
    }

    public void handleNextActionForPayment(Activity activity, String clientSecret) {
        Intent data = new Intent().putExtra(EXTRA_CLIENT_SECRET, clientSecret);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public boolean isPaymentResult(int requestCode, Intent data) {
        return requestCode == PAYMENT_REQUEST_CODE && data != null;
    }

    PaymentIntentResult paymentIntentResult(int requestCode, Intent data) {
        String secret = isPaymentResult(requestCode, data) ? data.getStringExtra(EXTRA_CLIENT_SECRET) : null;
        if (secret == null) throw new IllegalArgumentException("Invalid payment result data");
        return new PaymentIntentResult(com.stripe.android.model.PaymentIntent.authenticationFailed(secret), PaymentIntentResult.FAILED);
    }
}
