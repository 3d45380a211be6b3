/*
 * Final-field description of one product's pricing: the product id, current and original price as
 * text and as micros, currency code, and trial days.
 */
package app.purchase;

public class Sku {

    public final String productId;
    public final String price;
    public final long priceMicros;
    public final String currencyCode;
    public final int trialDays;
    public final String originalPrice;
    public final long originalPriceMicros;

    /**
     * Parameter order differs from field order: originalPrice and originalPriceMicros come before
     * currencyCode, so positional callers must follow this signature, not the field list.
     */
    public Sku(String productId, String price, long priceMicros, String originalPrice, long originalPriceMicros, String currencyCode, int trialDays) {
        this.productId = productId;
        this.price = price;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
        this.trialDays = trialDays;
        this.originalPrice = originalPrice;
        this.originalPriceMicros = originalPriceMicros;
    }

    @Override
    public final String toString() {
        // Prints all seven fields and quotes only the strings. Sku defines no equals or hashCode,
        // so instances compare by identity, unlike Purchase2.
        StringBuilder sb = new StringBuilder("Sku{productId='");
        sb.append(this.productId);
        sb.append("', price='");
        sb.append(this.price);
        sb.append("', priceMicros=");
        sb.append(this.priceMicros);
        sb.append(", currencyCode='");
        sb.append(this.currencyCode);
        sb.append("', originalPrice='");
        sb.append(this.originalPrice);
        sb.append("', originalPriceMicros=");
        sb.append(this.originalPriceMicros);
        sb.append(", trialDays=");
        return sb.append(this.trialDays).append("}").toString();
    }
}
