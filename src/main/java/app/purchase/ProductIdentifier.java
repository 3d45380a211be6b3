/*
 * Anything that exposes a product id string; purchase records and observer callbacks refer to
 * products through it.
 */
package app.purchase;

public interface ProductIdentifier {

    String getProductId();
}
