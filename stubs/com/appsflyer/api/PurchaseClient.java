// Stand-in for com.appsflyer.api.PurchaseClient of the AppsFlyer purchase connector (not served
// here): observing starts and stops, but no transaction is reported.
package com.appsflyer.api;

import android.content.Context;

public interface PurchaseClient {
    void startObservingTransactions();

    void stopObservingTransactions();

    final class Builder {
        private final Context context;
        private final Store store;

        public Builder(Context context, Store store) {
            this.context = context;
            this.store = store;
        }

        public PurchaseClient build() {
            return new PurchaseClient() {
                @Override
                public void startObservingTransactions() {
                }

                @Override
                public void stopObservingTransactions() {
                }
            };
        }
    }
}
