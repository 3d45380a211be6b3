package app.purchase2;

import android.app.Activity;
import android.content.Intent;

import app.purchase.ProductIdentifier;
import app.purchase.Sku;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * NoOpStore returns null from loadAd, so callers of loadAd must handle a null result.
 */
public interface Store2 {
    Sku loadAd(ProductIdentifier productIdentifier);

    void purchase(Activity activity, Product product);

    void setListener2(StoreListener listener);

    List<Product> getProducts2();

    int getState();

    boolean isReady();

    /** The details of the products loaded so far, for a screen that opens while the store is unreachable. */
    default List<Sku> getCachedProducts() {
        List<Sku> skus = new ArrayList<>();
        for (Product product : getProducts2()) {
            Sku sku = loadAd(product);
            if (sku != null) skus.add(sku);
        }
        return skus;
    }

    /**
     * Activity results forwarded by every screen; a store whose purchase flow does not answer
     * through onActivityResult ignores them.
     */
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
