// Host service stand-in for Google Play Billing (com.android.billingclient.api): what a purchase flow buys and for which account.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final String obfuscatedAccountId;
    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(String obfuscatedAccountId, List<ProductDetailsParams> productDetailsParamsList) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.productDetailsParamsList = productDetailsParamsList;
    }

    String getObfuscatedAccountId() { return obfuscatedAccountId; }

    List<ProductDetailsParams> getProductDetailsParamsList() { return productDetailsParamsList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String obfuscatedAccountId;
        private List<ProductDetailsParams> productDetailsParamsList;

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) { this.obfuscatedAccountId = obfuscatedAccountId; return this; }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { this.productDetailsParamsList = new ArrayList<>(list); return this; }

        public BillingFlowParams build() {
            if (productDetailsParamsList == null || productDetailsParamsList.isEmpty()) throw new IllegalArgumentException("Details of the products must be provided.");
            return new BillingFlowParams(obfuscatedAccountId, productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        ProductDetails getProductDetails() { return productDetails; }

        String getOfferToken() { return offerToken; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }

            public Builder setOfferToken(String offerToken) { this.offerToken = offerToken; return this; }

            public ProductDetailsParams build() {
                if (productDetails == null) throw new IllegalArgumentException("ProductDetails is required");
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
