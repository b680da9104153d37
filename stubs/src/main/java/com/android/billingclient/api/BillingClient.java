// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing is a Google
// Maven AAR, not served here; billing is not rebuilt). Only the members the app calls, with the
// library's public names. The Play Store side is PlayStoreStandIn: it holds no purchase, so every
// query answers unpaid, until a test's own call records one.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new StandInClient();
        }
    }

    /** Answers from PlayStoreStandIn, synchronously. */
    private static final class StandInClient extends BillingClient {
        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            List<Purchase> purchases = new ArrayList<>();
            // Every recorded purchase of the asked type is returned, however old; Play Billing
            // reports only active subscriptions and unconsumed one-time purchases.
            for (Purchase purchase : PlayStoreStandIn.purchases()) {
                if (params.productType.equals(purchase.productType)) {
                    purchases.add(purchase);
                }
            }
            listener.onQueryPurchasesResponse(BillingResult.ok(), purchases);
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            List<ProductDetails> details = new ArrayList<>();
            // A details entry is made for each requested product, whatever its id, unlike Play
            // Billing, which returns only products set up in the Play Console.
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType, PlayStoreStandIn.BILLING_PERIOD));
            }
            listener.onProductDetailsResponse(BillingResult.ok(), details);
        }
    }
}
