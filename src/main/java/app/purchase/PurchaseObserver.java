/*
 * Observer asked whether an identified product can be bought, and told when a product changes or a
 * purchase is consumed.
 */
package app.purchase;

import com.zenrolio.foundation.applicationmanagement.market.Product;

public interface PurchaseObserver {

    boolean canPurchase(ProductIdentifier productIdentifier);

    void onProductChanged(Product product);

    void onPurchaseConsumed(ProductIdentifier productIdentifier);
}
