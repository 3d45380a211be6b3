/*
 * States of a Purchase2 record; its equals compares these constants by identity.
 */
package app.purchase;

public enum PurchaseState {
    PENDING,
    PURCHASED,
    UNSPECIFIED_STATE;
}
