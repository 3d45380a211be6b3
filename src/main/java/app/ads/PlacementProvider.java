/*
 * Supplies an AdPlacement; HidePlacement implements it and returns NON_SPECIFIED.
 */
package app.ads;

public interface PlacementProvider {
    AdPlacement getPlacement();
}
