// Host service stand-in for Google Play Billing (com.android.billingclient.api): a product as the store describes it.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    /**
     * Gives the product id in this stub; Play Billing's getName gives the product's name as the
     * store lists it.
     */
    public String getName() { return productId; }

    /**
     * Also gives the product id in this stub; Play Billing's getTitle gives the product's title as
     * the store lists it.
     */
    public String getTitle() { return productId; }

    /** Null for one-time products. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerToken;

        SubscriptionOfferDetails(String basePlanId, String offerToken) {
            this.basePlanId = basePlanId;
            this.offerToken = offerToken;
        }

        public String getBasePlanId() { return basePlanId; }

        public String getOfferToken() { return offerToken; }
    }

    @Override
    public String toString() { return "ProductDetails{productId='" + productId + "', productType='" + productType + "'}"; }
}
