package app.purchase2;

import android.app.Activity;

import adapter.ListenerAdapter;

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

    void setListener2(ListenerAdapter listener);

    List getProducts2();

    int getState();

    boolean isReady();
}
