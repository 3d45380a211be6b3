// Stand-in for Google Play Billing (com.android.billingclient:billing 8), which no registry here serves.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
