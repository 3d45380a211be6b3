/*
 * Stateless placement provider whose one shared INSTANCE always reports AdPlacement.NON_SPECIFIED
 * and prints as Hide.
 */
package app.ads;

public final class HidePlacement implements PlacementProvider {
    public static final HidePlacement INSTANCE = new HidePlacement();
    public static final AdPlacement PLACEMENT;

    static {
        PLACEMENT = AdPlacement.NON_SPECIFIED;
    }

    @Override
    public boolean equals(Object object) {
        // Any HidePlacement equals any other, which matches the fixed hashCode, so a second
        // instance behaves exactly like INSTANCE.
        return this == object || object instanceof HidePlacement;
    }

    @Override
    public AdPlacement getPlacement() {
        return PLACEMENT;
    }

    @Override
    public int hashCode() {
        return 619302508;
    }

    @Override
    public String toString() {
        return "Hide";
    }
}
