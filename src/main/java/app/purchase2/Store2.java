package app.purchase2;

import android.app.Activity;
import android.content.Intent;

import app.purchase.ProductIdentifier;
import app.purchase.Sku;

import com.zenrolio.foundation.applicationmanagement.market.Product;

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

    /**
     * Activity results forwarded by every screen; a store whose purchase flow does not answer
     * through onActivityResult ignores them.
     */
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
