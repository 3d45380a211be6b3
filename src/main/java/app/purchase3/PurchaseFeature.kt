/*
 * Holds one feature row's title and summary, shown by FeatureAdapter.
 */
package app.purchase3

internal data class PurchaseFeature(val title: String, val summary: String)
