/*
 * Final-field record of one purchase: its product identifiers, time, order id, renewal flag,
 * token, quantity and state. equals, hashCode and toString each cover all seven fields, so records
 * with equal values match as set members or map keys.
 */
package app.purchase;

import java.util.List;

public class Purchase2 {

    public final List products;
    public final long purchaseTime;
    public final String orderId;
    public final boolean isAutoRenewing;
    public final String purchaseToken;
    public final int quantity;
    public final PurchaseState purchaseState;

    public Purchase2(List<ProductIdentifier> products, long purchaseTime, String orderId, boolean isAutoRenewing, String purchaseToken, int quantity, PurchaseState purchaseState) {
        this.products = products;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
        this.isAutoRenewing = isAutoRenewing;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.purchaseState = purchaseState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Purchase2)) {
            return false;
        }
        Purchase2 purchase = (Purchase2) obj;
        // Primitives are compared first and cheaply. products, orderId and purchaseToken use
        // equals, which throws NullPointerException if this record holds null in any of them.
        // purchaseState is compared by identity, which works because enum constants are
        // singletons.
        return this.purchaseTime == purchase.purchaseTime && this.isAutoRenewing == purchase.isAutoRenewing && this.quantity == purchase.quantity && this.products.equals(purchase.products) && this.orderId.equals(purchase.orderId) && this.purchaseToken.equals(purchase.purchaseToken) && this.purchaseState == purchase.purchaseState;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.products.hashCode() * 31;
        long time = this.purchaseTime;
        // Folds the fields with multiplier 31 in the order products, purchaseTime, orderId,
        // isAutoRenewing (1 or 0), purchaseToken, quantity, then adds purchaseState's hash with no
        // final multiply, and int overflow wraps silently. purchaseTime is reduced by XORing its
        // high and low halves: for a time of 2^32 + 5, 1 XOR (2^32 + 5) keeps the low bits 4. Enum
        // hashCode is identity-based, so the total can differ between JVM runs.
        return this.purchaseState.hashCode() + ((((((((hashCode + ((int) (time ^ (time >>> 32)))) * 31) + this.orderId.hashCode()) * 31 + (this.isAutoRenewing ? 1 : 0)) * 31) + this.purchaseToken.hashCode()) * 31 + this.quantity) * 31);
    }

    @Override
    public final String toString() {
        // The output is labelled Purchase(...), not Purchase2. orderId and purchaseToken are
        // single-quoted, and a null list or state prints as null through String.valueOf.
        List list = this.products;
        PurchaseState purchaseState = this.purchaseState;
        long time = this.purchaseTime;
        String id = this.orderId;
        boolean autoRenewing = this.isAutoRenewing;
        String token = this.purchaseToken;
        int count = this.quantity;
        StringBuilder append = new StringBuilder("Purchase(products=").append(String.valueOf(list)).append(", purchaseTime=").append(time);
        append.append(", orderId='");
        append.append(id);
        append.append("', isAutoRenewing=");
        append.append(autoRenewing);
        append.append(", purchaseToken='");
        append.append(token);
        append.append("', quantity=");
        append.append(count);
        append.append(", purchaseState=");
        append.append(String.valueOf(purchaseState));
        append.append(")");
        return append.toString();
    }
}
