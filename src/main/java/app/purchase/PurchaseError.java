/*
 * Failure categories passed to PurchaseListener.onPurchaseFailed together with a message and a
 * flag.
 */
package app.purchase;

public enum PurchaseError {
    FailedToConnect,
    FailedToQuery,
    AlreadyPurchased,
    PurchaseFlowCanceled,
    FailedToPurchase,
    NothingToRestore;
}
