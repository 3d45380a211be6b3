// Stand-in for Google Play Billing (com.android.billingclient:billing 8), which no registry here serves.
// The stand-in connects at once, returns product details with a plain price for the ids asked,
// holds no purchases, and answers every purchase flow as cancelled by the user: nothing is paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores the params; the library's build() throws unless pending purchases for one-time
         * products were enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * Builds even with no listener set, where the library's build() throws.
         */
        public BillingClient build() {
            return new StandInClient(listener);
        }
    }

    static final class StandInClient extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private boolean ready;

        StandInClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            ready = true;
            // Calls back synchronously inside startConnection, while the library answers later on
            // the main thread; onBillingServiceDisconnected is never called here.
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
            responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), new QueryProductDetailsResult(details));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
            responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult cancelled = BillingResult.of(BillingResponseCode.USER_CANCELED, "Play Billing is not available in this build");
            if (listener != null) {
                // The listener hears the cancel before launchBillingFlow returns, whereas the
                // library returns OK once its purchase screen opens and reports the outcome later.
                listener.onPurchasesUpdated(cancelled, null);
            }
            return cancelled;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, ""));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
            responseListener.onConsumeResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, ""), params.purchaseToken);
        }
    }
}
