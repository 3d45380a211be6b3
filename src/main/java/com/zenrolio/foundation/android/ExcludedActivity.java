package com.zenrolio.foundation.android;

/**
 * Marks an activity that counts as the app's own for the ad SDKs although its class lies outside the
 * app's packages (IronSource forwards its resume and pause).
 */
public interface ExcludedActivity {
}
