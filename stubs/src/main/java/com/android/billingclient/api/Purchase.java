// Stand-in for Google Play Billing's Purchase (not served here): called members only.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    final String productType;
    private final int purchaseState;
    private final long purchaseTime;

    Purchase(String productId, String productType, int purchaseState, long purchaseTime) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        // Always one product here, where Play Billing's Purchase can hold several.
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
