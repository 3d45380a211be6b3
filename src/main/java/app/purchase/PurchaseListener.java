/*
 * Callbacks for purchase results. Implementers must handle failures, updates and loaded lists; the
 * purchased and restored callbacks default to doing nothing and need overriding only when wanted.
 */
package app.purchase;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

public interface PurchaseListener {

    void onPurchaseFailed(PurchaseError purchaseError, String message, boolean flag);

    default void onProductPurchased(Product product) {}

    default void onProductRestored(Product product) {}

    void onPurchaseUpdated(ProductIdentifier productIdentifier);

    void onPurchasesLoaded(List list);
}
