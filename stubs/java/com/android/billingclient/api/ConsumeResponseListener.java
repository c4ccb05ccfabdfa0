// Host service stand-in for Google Play Billing (com.android.billingclient.api): the result of consuming a purchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
