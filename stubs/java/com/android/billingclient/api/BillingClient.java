// Host service stand-in for Google Play Billing (com.android.billingclient.api). It connects, describes
// every product it is asked about (a subscription with one base plan, named by its product id's last
// "_" part: plus_monthly has "monthly"), and answers "unpaid": the user owns nothing and a purchase flow
// ends with USER_CANCELED. Only a test's own call to setTestPurchase gives the user a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Purchases a test gave the user, by product type. */
    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    /**
     * Test hook: the user has bought this purchase of a product of the given type. queryPurchasesAsync
     * lists it until it is consumed, and a purchase flow for its product completes with it.
     */
    public static void setTestPurchase(String productType, Purchase purchase) {
        synchronized (owned) {
            owned.computeIfAbsent(productType, k -> new ArrayList<>()).add(purchase);
        }
    }

    /** Test hook: the user owns nothing again. */
    public static void clearTestPurchases() {
        synchronized (owned) {
            owned.clear();
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub, whereas Play Billing uses it to reach the Play Store
     * app.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { pendingPurchases = true; return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Setup always succeeds here, and nothing ever sets ready back to false. Play Billing can
     * answer BILLING_UNAVAILABLE and can lose its connection later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        if (!ready) {
            detailsListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        // Every requested id gets details here: a SUBS id gets one offer named by its text after
        // the last "_" (plus_monthly gives "monthly"; an id without "_" gives the whole id). Play
        // Billing omits ids not set up for the app.
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            List<ProductDetails.SubscriptionOfferDetails> offers = null;
            if (ProductType.SUBS.equals(p.getProductType())) {
                String plan = p.getProductId().substring(p.getProductId().lastIndexOf('_') + 1);
                offers = new ArrayList<>();
                offers.add(new ProductDetails.SubscriptionOfferDetails(plan, p.getProductId() + ":" + plan));
            }
            details.add(new ProductDetails(p.getProductId(), p.getProductType(), offers));
        }
        // The listener runs before this method returns, whereas Play Billing answers
        // asynchronously.
        detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /**
     * No purchase screen is shown and nothing is charged here. The outcome depends only on
     * setTestPurchase, whereas Play Billing opens Play's purchase dialog.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        Purchase bought = null;
        synchronized (owned) {
            List<Purchase> list = owned.get(product.getProductType());
            if (list != null) {
                for (int i = 0; i < list.size() && bought == null; i++) {
                    if (list.get(i).getProducts().contains(product.getProductId())) {
                        bought = withAccount(list.get(i), params.getObfuscatedAccountId());
                        list.set(i, bought);
                    }
                }
            }
        }
        final Purchase purchase = bought;
        mainHandler.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No payment was made."), null);
            } else {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    /** Play records the flow's obfuscated account id in the purchase. */
    private static Purchase withAccount(Purchase purchase, String accountId) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson());
            if (accountId == null || json.has("obfuscatedAccountId")) return purchase;
            json.put("obfuscatedAccountId", accountId);
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            return purchase;
        }
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        if (!ready) {
            purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<Purchase> purchases;
        synchronized (owned) {
            List<Purchase> list = owned.get(params.getProductType());
            purchases = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        if (!ready) {
            consumeListener.onConsumeResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), params.getPurchaseToken());
            return;
        }
        boolean removed = false;
        synchronized (owned) {
            for (List<Purchase> list : owned.values()) {
                removed |= list.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            }
        }
        consumeListener.onConsumeResponse(removed ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.getPurchaseToken());
    }
}
