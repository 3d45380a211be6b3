// Stand-in for Google Play Billing (com.android.billingclient:billing 8), which no registry here serves.
// The stand-in never creates a purchase; the type exists for the listeners' lists.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private Purchase() {
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public List<String> getProducts() {
        throw new UnsupportedOperationException();
    }

    public long getPurchaseTime() {
        throw new UnsupportedOperationException();
    }

    public String getOrderId() {
        throw new UnsupportedOperationException();
    }

    public boolean isAutoRenewing() {
        throw new UnsupportedOperationException();
    }

    public String getPurchaseToken() {
        throw new UnsupportedOperationException();
    }

    public int getQuantity() {
        throw new UnsupportedOperationException();
    }

    public int getPurchaseState() {
        throw new UnsupportedOperationException();
    }

    public boolean isAcknowledged() {
        throw new UnsupportedOperationException();
    }
}
