/*
 * Implements Store2 as a store with nothing to sell: it is never ready, lists no products, gives
 * no SKU and ignores purchases and listeners, so the inherited getCachedProducts yields an empty
 * list.
 */
package app.purchase2;

import android.app.Activity;

import app.purchase.ProductIdentifier;
import app.purchase.Sku;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.Collections;
import java.util.List;

public class NoOpStore implements Store2 {
    @Override
    public final Sku loadAd(ProductIdentifier productIdentifier) {
        return null;
    }

    @Override
    public final void purchase(Activity activity, Product product) {
    }

    @Override
    public final void setListener2(StoreListener listener) {
    }

    @Override
    public final List<Product> getProducts2() {
        // The returned empty list is immutable; copy it before adding.
        return Collections.emptyList();
    }

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
