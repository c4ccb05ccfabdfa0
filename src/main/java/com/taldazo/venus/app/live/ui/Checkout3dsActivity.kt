/*
 * Runs Stripe's next-action step (such as 3D Secure) for a payment intent whose client secret
 * comes in the launching intent, then reports the outcome as a PayResult3dsEvent on the
 * LiveEventBus "default" channel and closes. onCreate reads the secret and an "rf_source" tag and
 * hands the secret to Stripe. onActivityResult gets Stripe's result, loads the payment intent
 * result in a coroutine, maps its status to a numeric code and posts it. Each path through both
 * methods ends in finish().
 */
package com.taldazo.venus.app.live.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.model.PayResult3dsEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.getPaymentIntentResult
import com.stripe.android.model.StripeIntent
import kotlinx.coroutines.launch

class Checkout3dsActivity : AppCompatActivity() {
    private lateinit var stripe: Stripe
    /**
     * Echoed unchanged in every posted event so listeners can tell which flow a result belongs to;
     * a missing extra becomes the text "null" through toString().
     */
    private lateinit var rfSource: String;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val secret = intent.getStringExtra("pay_public_secret")
        rfSource = intent.getStringExtra("rf_source").toString()
        // With no secret there is nothing to handle, so code 3 is posted and the activity closes
        // before stripe is assigned.
        if (secret == null) {
            LiveEventBus.get<Any>("default")
                .post(
                    PayResult3dsEvent(
                        3,
                        rfSource,
                        "secret is null"
                    )
                )
            finish()
            return
        }
        // Reuses the publishable key already stored in PaymentConfiguration rather than one passed
        // in the intent.
        val stripePublicKey = PaymentConfiguration.getInstance(applicationContext).publishableKey

        stripe = Stripe(applicationContext, stripePublicKey)
        // Stripe opens its own screen for the next action, and its result returns through
        // onActivityResult.
        stripe.handleNextActionForPayment(
            this,
            secret
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that Stripe does not recognize as its payment result just close the activity.
        if (stripe.isPaymentResult(requestCode, data)) {
            // getPaymentIntentResult suspends, so it runs in lifecycleScope; runCatching turns any
            // thrown exception, a null data included, into code 7.
            lifecycleScope.launch {
                runCatching {
                    stripe.getPaymentIntentResult(requestCode, data!!)
                }.fold(
                    onSuccess = { paymentIntentResult ->
                        val paymentIntent = paymentIntentResult.intent
                        val status = paymentIntent.status
                        if (status == StripeIntent.Status.Succeeded) {
                            // Success posts code 2 with the payment intent id; the other codes are
                            // 3 for failed authentication, 1 for insufficient funds, 8 for other
                            // errors, 4 for needing confirmation, 5 for canceled, 6 for any other
                            // status and 7 for an exception.
                            LiveEventBus.get<Any>("default").post(
                                PayResult3dsEvent(
                                    2,
                                    rfSource,
                                    paymentIntent.id
                                )
                            )
                        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                            // RequiresPaymentMethod means the attempt failed, and
                            // lastPaymentError's code and then its declineCode choose which
                            // failure is reported.
                            if (paymentIntent.lastPaymentError?.code == "payment_intent_authentication_failure") {
                                LiveEventBus.get<Any>("default").post(
                                    PayResult3dsEvent(
                                        3,
                                        rfSource,
                                        paymentIntent.lastPaymentError!!.message ?: ""
                                    )
                                )
                            } else if (paymentIntent.lastPaymentError?.declineCode == "insufficient_funds") {
                                // Sends a localized message instead of Stripe's text.
                                LiveEventBus.get<Any>("default").post(
                                    PayResult3dsEvent(
                                        1,
                                        rfSource,
                                        getString(R.string.fb_insufficient_balance)
                                    )
                                )
                            } else {
                                // Any other error posts code 8 with Stripe's message, or an empty
                                // string when there is none.
                                LiveEventBus.get<Any>("default").post(
                                    PayResult3dsEvent(
                                        8,
                                        rfSource,
                                        paymentIntent.lastPaymentError!!.message ?: ""
                                    )
                                )
                            }
                        } else if (status == StripeIntent.Status.RequiresConfirmation) {
                            // Carries the id so the listener can act on an intent that still needs
                            // confirmation.
                            LiveEventBus.get<Any>("default").post(
                                PayResult3dsEvent(
                                    4,
                                    rfSource,
                                    paymentIntent.id
                                )
                            )
                        } else if (status == StripeIntent.Status.Canceled) {
                            LiveEventBus.get<Any>("default").post(
                                PayResult3dsEvent(
                                    5,
                                    rfSource,
                                    "canceled"
                                )
                            )
                        } else {
                            // For example, a Processing status posts code 6 with "unhandled
                            // status: " followed by the status.
                            LiveEventBus.get<Any>("default").post(
                                PayResult3dsEvent(
                                    6,
                                    rfSource,
                                    "unhandled status: " + status
                                )
                            )
                        }
                        finish()
                    },
                    onFailure = { e ->
                        LiveEventBus.get<Any>("default").post(
                            PayResult3dsEvent(
                                7,
                                rfSource,
                                e.toString()
                            )
                        )
                        finish()
                    }
                )
            }
        } else {
            finish()
        }
    }


}
