// Host service stand-in for Google Play Billing (com.android.billingclient.api): a purchase as Play
// reports it (its original JSON). Only a test creates one (see BillingClient.setTestPurchase).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub keeps Object's equals and hashCode, so two purchases with the same JSON and signature
 * are not equal; Play Billing's Purchase compares the original JSON and signature.
 */
public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public String getOrderId() {
        String id = json.optString("orderId");
        return id.isEmpty() ? null : id;
    }

    public String getPackageName() { return json.optString("packageName"); }

    public List<String> getProducts() {
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        } else if (json.has("productId")) {
            ids.add(json.optString("productId"));
        }
        return ids;
    }

    public long getPurchaseTime() { return json.optLong("purchaseTime"); }

    public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }

    /** The JSON's purchaseState 4 is pending; anything else is purchased, as Play reports it. */
    public int getPurchaseState() { return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
