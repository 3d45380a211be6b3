/*
 * Builds a fixed catalog of store product identifiers once, when the class is loaded: monthly and
 * annual subscriptions and one-time purchases, with discounted and no-trial variants. Three of the
 * instances are also exposed as their own static fields, and all twelve go into allProducts in a
 * fixed order. A separate one-time purchase is paired with that list in productSet.
 */
package app.billing.products;

import app.purchase2.InAppProducts;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ProductCatalog {
    /**
     * Points at the same instance that sits at index 6 of allProducts.
     */
    public static final Product.Purchase foreverProduct;
    public static final InAppProducts productSet;
    /**
     * Both this and monthlyProduct are the same instances as entries 4 and 5 of allProducts, not
     * copies.
     */
    public static final Product.Subscription.Annual annualProduct;
    public static final Product.Subscription.Monthly monthlyProduct;
    public static final List allProducts;

    static {
        Product.Subscription.Monthly monthly = new Product.Subscription.Monthly("com.zenrolio.timerplus.pro.monthly.base");
        Product.Subscription.Annual annual = new Product.Subscription.Annual("com.zenrolio.timerplus.pro.yearly.base");
        Product.Subscription.Monthly monthly2 = new Product.Subscription.Monthly("com.zenrolio.timer.monthly.discout30");
        Product.Subscription.Annual annual2 = new Product.Subscription.Annual("com.zenrolio.timer.yearly.discount30");
        monthlyProduct = new Product.Subscription.Monthly("com.da.timerplus.pro.monthly.base");
        annualProduct = new Product.Subscription.Annual("com.da.timerplus.pro.yearly.base");
        Product.Purchase purchase = new Product.Purchase("com.zenrolio.timerplus.pro.forever.base");
        foreverProduct = purchase;
        Product.Subscription.Monthly monthly3 = new Product.Subscription.Monthly("timerplus.pro.monthly.base.notrial");
        Product.Subscription.Annual annual3 = new Product.Subscription.Annual("timerplus.pro.yearly.base.notrial");
        // Twelve products in this order: the four local variables, the three static instances,
        // three unnamed discounted variants, then the two no-trial subscriptions.
        allProducts = CollectionsKt.listOf(new Product[]{monthly, annual, monthly2, annual2, monthlyProduct, annualProduct, purchase, new Product.Subscription.Monthly("com.da.timerplus.pro.monthly.discount30"), new Product.Subscription.Annual("com.da.timerplus.pro.yearly.discount30"), new Product.Purchase("com.zenrolio.timerplus.pro.forever.discount30"), monthly3, annual3});
        Product.Purchase removeAdsPurchase = new Product.Purchase("com.zenrolio.timerplus.removeads.forever.base");
        // The remove-ads purchase goes in the first argument, kept out of allProducts, and the
        // third argument gets an empty array, so no further products are passed there.
        productSet = new InAppProducts(removeAdsPurchase, allProducts, new Product[0]);
    }
}
