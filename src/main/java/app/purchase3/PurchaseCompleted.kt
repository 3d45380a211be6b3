/*
 * Event payload emitted through AppEvents when a purchase completes, carrying its placement.
 */
package app.purchase3

internal data class PurchaseCompleted(val placement: String)
