// Host service stand-in for the Stripe SDK's Kotlin extensions (com.stripe.android).
package com.stripe.android

import android.content.Intent

/**
 * Never suspends or reaches the network, unlike the SDK, which retrieves the intent from the API.
 */
suspend fun Stripe.getPaymentIntentResult(requestCode: Int, data: Intent): PaymentIntentResult =
    paymentIntentResult(requestCode, data)
