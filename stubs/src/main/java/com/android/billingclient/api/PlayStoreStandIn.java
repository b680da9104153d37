// Stand-in for the Play Store side of Google Play Billing: the purchases the store would report.
// It starts with none (unpaid); only a test's own call to recordPurchase adds one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStoreStandIn {
    /** Every subscription the stand-in describes renews monthly (ISO 8601 period). */
    static final String BILLING_PERIOD = "P1M";

    private static final List<Purchase> purchases = new ArrayList<>();

    private PlayStoreStandIn() {
    }

    static synchronized List<Purchase> purchases() {
        return new ArrayList<>(purchases);
    }

    /** For tests only: the store reports a purchase of productId made at purchaseTime. */
    public static synchronized void recordPurchase(String productId, String productType, long purchaseTime) {
        purchases.add(new Purchase(productId, productType, Purchase.PurchaseState.PURCHASED, purchaseTime));
    }

    /** For tests only: back to no purchase. */
    public static synchronized void clear() {
        purchases.clear();
    }
}
