/*
 * An immutable PriceInfo holding one int, with equality and hashing based only on that int, so two
 * instances with the same value are interchangeable as map keys.
 */
package app.promotion;

import app.util.MiscUtils;

public final class DiscountValue implements PriceInfo {
    public final int value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscountValue)) {
            return false;
        }
        DiscountValue other = (DiscountValue) obj;
        return value == other.value;
    }
    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }
    @Override
    public final String toString() {
        // Builds the text from the prefix, the value and a closing parenthesis through
        // MiscUtils.appendIntAndJoin.
        return MiscUtils.appendIntAndJoin(new StringBuilder("Discount(value="), value, ")");
    }
    public DiscountValue(int value) {
        this.value = value;
    }
}
