/*
 * No-op PurchaseObserver: canPurchase always answers false, and the change and consume callbacks
 * ignore their arguments.
 */
package app.purchase;

import com.zenrolio.foundation.applicationmanagement.market.Product;

public class NullPurchaseObserver implements PurchaseObserver {

    @Override
    public final boolean canPurchase(ProductIdentifier productIdentifier) {
        return false;
    }

    @Override
    public final void onProductChanged(Product product) {}

    @Override
    public final void onPurchaseConsumed(ProductIdentifier productIdentifier) {}
}
