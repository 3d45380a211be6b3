package com.zenrolio.foundation.android.userinteraction.purchase

import android.app.Activity
import android.content.Intent

/**
 * Opens the purchase screen (PurchaseActivity) by its class name, with the intent and request code
 * PurchaseActivity.start uses, so the purchase controllers do not need the screen's class to be
 * built.
 */
object PurchaseScreen {
    private const val ACTIVITY = "com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity"
    private const val REQUEST_CODE = 2546
    private const val KEY_CONFIG = "KEY_CONFIG"

    fun start(activity: Activity, config: PurchaseConfig) {
        val intent = Intent().setClassName(activity, ACTIVITY).putExtra(KEY_CONFIG, config)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }
}
